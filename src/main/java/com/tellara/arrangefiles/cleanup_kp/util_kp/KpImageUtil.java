package com.tellara.arrangefiles.cleanup_kp.util_kp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.widget.ImageView;

/**
 * Shows a bitmap scaled to a share of the screen: widthPercent of the screen width by
 * heightPercent of the screen height. Mode 3 sets it as the image, other modes as the background.
 */
public class KpImageUtil {

    public static void setScalledBackground(ImageView imageView, Context context, Bitmap bitmap,
                                            int widthPercent, int heightPercent, int mode) {
        if (imageView == null || bitmap == null) {
            return;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int w = Math.max(1, dm.widthPixels * widthPercent / 100);
        int h = Math.max(1, dm.heightPixels * heightPercent / 100);
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
        if (mode == 3) {
            imageView.setImageBitmap(scaled);
        } else {
            imageView.setBackground(new BitmapDrawable(context.getResources(), scaled));
        }
    }
}
