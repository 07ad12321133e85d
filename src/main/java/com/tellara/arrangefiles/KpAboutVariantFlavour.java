/*
 * Supplies an empty initAdkp hook that KpAboutActivity.onCreate calls.
 */
package com.tellara.arrangefiles;

import com.tellara.arrangefiles.common_kp.KpActionBarActivity;

public abstract class KpAboutVariantFlavour extends KpActionBarActivity {
    protected void initAdkp() {

    }
}
