/*
 * Pairs a name with an ignore flag that starts false.
 */
package com.tellara.arrangefiles.cleanup_kp.notificationcleaner_kp;

public class KpIgnoreWrapper {
    public String namekp;
    public boolean ignorekp = false;

}
