package com.tellara.arrangefiles.cleanup_kp.duplicates_kp;

/**
 * One photo found by the duplicate scan.
 */
public class KpImageDetail {
    public int idkp;
    public String namekp;
    public String pathkp;
    public int widthkp;
    public int heightkp;
    public long sizekp;
    /** When the photo was taken, in ms (0 when unknown). */
    public long datekp;
    /** Where the photo was taken; both 0 when unknown. */
    public double latitudekp;
    public double longitudekp;
    /** 64-bit difference hash of the picture. */
    public long hashkp;
    /** Marked for delete. */
    public boolean ischecked;
}
