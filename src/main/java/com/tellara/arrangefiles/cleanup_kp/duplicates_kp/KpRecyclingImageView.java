/*
 * An ImageView subtype with the code and XML constructors; it adds no behaviour of its own.
 */
package com.tellara.arrangefiles.cleanup_kp.duplicates_kp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The ImageView KpImageWorker loads thumbnails into.
 */
public class KpRecyclingImageView extends ImageView {
    public KpRecyclingImageView(Context context) {
        super(context);
    }

    public KpRecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
