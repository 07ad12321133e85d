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
    /** Colours of the picture's 8x8 thumbnail. */
    public int[] hashkp;
    /** Marked for delete. */
    public boolean ischecked;
}
