package com.tellara.arrangefiles.cleanup_kp.duplicates_kp;

import java.util.ArrayList;

/**
 * Result of the last duplicate scan: the groups of similar photos, the group open in the viewer and
 * the photos marked for delete.
 */
public class KpDuplicatesData {
    public boolean fromCamera;
    public boolean fromselectedFolder;
    public ArrayList<ArrayList<KpImageDetail>> groupskp = new ArrayList<>();
    public ArrayList<KpImageDetail> currentList = new ArrayList<>();
    public int currentGroupIndex;
    public int currentGroupChildIndex;
    public ArrayList<KpImageDetail> selectedkp = new ArrayList<>();

    public void selectNode(KpImageDetail detail) {
        if (!selectedkp.contains(detail)) {
            selectedkp.add(detail);
        }
    }

    public void unselectNode(KpImageDetail detail) {
        selectedkp.remove(detail);
    }
}
