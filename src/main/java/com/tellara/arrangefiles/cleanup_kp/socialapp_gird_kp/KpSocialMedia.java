package com.tellara.arrangefiles.cleanup_kp.socialapp_gird_kp;

import java.util.ArrayList;

/**
 * One social app with the media lists found in its folders.
 */
public class KpSocialMedia {
    public String namekp;
    public ArrayList<KpMediaList> arrContentskp = new ArrayList<>();

    public KpSocialMedia(String name) {
        namekp = name;
    }
}
