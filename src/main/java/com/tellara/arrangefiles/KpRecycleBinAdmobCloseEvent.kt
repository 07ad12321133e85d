/*
 * Implements the ad close callback with an empty body, so closing triggers nothing.
 */
package com.tellara.arrangefiles

import com.tellara.arrangefiles.leopard_kp.interfaces_kp.KpadmobCloseEvent

class KpRecycleBinAdmobCloseEvent :
    KpadmobCloseEvent {
    override fun setAdmobCloseEventkp() {


    }
}
