/*
 * A serializable record of one captured notification, saved in "notification_list" and matched by
 * keykp. It is sorted by pkgkp; namekp and intentkp stay unset by the listener.
 */
package com.tellara.arrangefiles.cleanup_kp.notificationcleaner_kp;

import java.io.Serializable;

public class KpNotifcationWrapper implements Serializable {
    public String appnamekp;
    public String namekp;
    public String pkgkp;
    public String textkp;
    public String titlekp;
    public int idkp;

    public long postTimekp;
    public String intentkp;
    public String keykp;

}
