package com.tellara.arrangefiles.cleanup_kp.toolbox_module_kp;

import android.content.Context;

/**
 * Icon and thumbnail holder of a file list: remembers its context and whether thumbnails of
 * images and of videos are wanted.
 */
public class KpIconHolder {
    private final Context contextkp;
    private final boolean showImageThumbskp;
    private final boolean showVideoThumbskp;

    public KpIconHolder(Context context, boolean showImageThumbs, boolean showVideoThumbs) {
        contextkp = context;
        showImageThumbskp = showImageThumbs;
        showVideoThumbskp = showVideoThumbs;
    }
}
