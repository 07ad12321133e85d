/*
 * Wraps a file found as junk together with the rules it matched. Its size is the file's byte
 * length, which the KpJunkDir subclass replaces with the sum of its children.
 */
package com.tellara.arrangefiles.scan_kp.scan_kp.junk_kp;

import com.tellara.arrangefiles.scan_kp.KpStorageItem;
import com.tellara.arrangefiles.scan_kp.scan_kp.junk_kp.rule_kp.KpJunkFileRule;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KpJunkFile extends KpStorageItem implements Serializable {
    /**
     * Rules are appended in call order with no duplicate check, and getRules hands out this same
     * list.
     */
    private List<KpJunkFileRule> ruleskp = new ArrayList<>();
    private final File filekp;

    public KpJunkFile(File filekp) {
        this.filekp = filekp;
    }

    public void addRulekp(KpJunkFileRule kpJunkFileRule) {
        ruleskp.add(kpJunkFileRule);
    }

    public List<KpJunkFileRule> getRules() {
        return ruleskp;
    }


    public File getFile() {
        return filekp;
    }


    @Override
    protected long getSize() {
        // File.length returns 0 for a missing file, so a deleted entry counts as empty.
        return filekp.length();
    }
}
