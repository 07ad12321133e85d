/*
 * Divides bytes by 1,048,576; 3,145,728 bytes gives 3.0.
 */
package com.tellara.arrangefiles.scan_kp.utils_kp;

public class MathUtils {

    public static double convertBytesToMB(long bytes) {
        return bytes / (1024.0 * 1024.0);
    }
}
