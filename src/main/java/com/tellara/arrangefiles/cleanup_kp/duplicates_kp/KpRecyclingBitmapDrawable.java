package com.tellara.arrangefiles.cleanup_kp.duplicates_kp;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A bitmap drawable made by KpImageWorker for cached thumbnails.
 */
public class KpRecyclingBitmapDrawable extends BitmapDrawable {
    public KpRecyclingBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }
}
