/*
 * Holds a list of KpSocialMedia entries and sums the selected size, selected count and total size
 * of every KpMediaList inside them into its own totals.
 */
package com.tellara.arrangefiles.cleanup_kp.socialapp_gird_kp;

import com.tellara.arrangefiles.cleanup_kp.util_kp.KpGlobalData;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpUtil;

import java.util.ArrayList;

public class KpSocialmediaModule {

    public String TAGkp = "SocialmediaModule";
    /**
     * Each KpSocialMedia carries its own arrContentskp of KpMediaList, which updateSelfkp walks.
     */
    public ArrayList<KpSocialMedia> arrContentskp = null;
    public KpMediaList currentListkp;
    public long selectedSizekp;
    public int selectedCountkp;
    public long totalSizekp;

    public long recoveredSizekp;

    public KpSocialmediaModule() {
        KpUtil.appendLogcleanupmaster(TAGkp, " Constractor calling SocialmediaModule", KpGlobalData.FILE_NAMEkp);
        arrContentskp = new ArrayList<>();
        currentListkp = null;
    }

    /**
     * Sums over both list levels: two media lists with selected sizes 100 and 50 leave
     * selectedSizekp at 150.
     */
    public void updateSelfkp() {
        KpUtil.appendLogcleanupmaster(TAGkp, "  method updateSelf call ", KpGlobalData.FILE_NAMEkp);
        // Totals are cleared first so a repeated call recomputes them instead of adding onto the
        // last result.
        selectedSizekp = 0;
        selectedCountkp = 0;
        totalSizekp = 0;
        for (int i = 0; i < arrContentskp.size(); i++) {
            KpSocialMedia socialMedia = arrContentskp.get(i);
            for (int j = 0; j < socialMedia.arrContentskp.size(); j++) {
                KpMediaList mediaList = socialMedia.arrContentskp.get(j);
                selectedSizekp = selectedSizekp + mediaList.selectedSizekp;
                selectedCountkp = selectedCountkp + mediaList.selectedCountkp;
                totalSizekp = totalSizekp + mediaList.totalSizekp;
            }
        }
    }
}
