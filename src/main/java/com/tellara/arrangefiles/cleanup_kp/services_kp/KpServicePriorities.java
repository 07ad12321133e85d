/*
 * Defines four consecutive integer priorities, 1 through 4, each one above the previous.
 */
package com.tellara.arrangefiles.cleanup_kp.services_kp;

public class KpServicePriorities {
    public static final int JUNKkp = 1;
    public static final int RAMkp = JUNKkp +1;
    public static final int DUPkp = RAMkp +1;
    public static final int SPACEkp = DUPkp +1;
}
