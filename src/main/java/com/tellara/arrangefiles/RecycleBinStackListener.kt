/*
 * Selection listener for an AdapterView whose two callbacks are empty, so selecting or clearing an
 * item triggers nothing.
 */
package com.tellara.arrangefiles

import android.view.View
import android.widget.AdapterView

class RecycleBinStackListener : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
    }
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }


}
