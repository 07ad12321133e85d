/*
 * Loads bitmaps into image views off the main thread, with a memory and disk cache in front of a
 * subclass's processBitmap. loadImage tries the memory cache first; on a miss it cancels any older
 * task on the view, puts an AsyncDrawable holding a weak link to a new BitmapWorkerTask into the
 * view, and runs the task on KpAsyncTask.DUAL_THREAD_EXECUTORkp. The task waits while work is
 * paused, tries the disk cache and then processBitmap, caches the result, and draws it only if the
 * view still points back to that task. Cache setup, clearing, flushing and closing are queued as
 * CacheAsyncTask jobs keyed by message codes.
 */
package com.tellara.arrangefiles.cleanup_kp.duplicates_kp;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tellara.arrangefiles.cleanup_kp.util_kp.KpGlobalData;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpImageUtil;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpUtil;

import java.lang.ref.WeakReference;

public abstract class KpImageWorker {
    private static final String TAGkp = "ImageWorker";
    private static final int FADE_IN_TIMEkp = 200;

    private KpImageCache mImageCachekp;
    private KpImageCache.ImageCacheParams mImageCacheParamskp;
    private Bitmap mLoadingBitmapkp;
    private boolean mFadeInBitmapkp = true;
    /**
     * Set through setExitTasksEarly; while true, tasks skip the disk cache and processBitmap and
     * drop any result in onPostExecute.
     */
    private boolean mExitTasksEarlykp = false;
    /**
     * Guarded by mPauseWorkLockkp; while true, task threads block at the start of doInBackground
     * until setPauseWorkkp(false) or cancellation wakes them.
     */
    protected boolean mPauseWorkkp = false;
    private final Object mPauseWorkLockkp = new Object();

    protected Resources mResourceskp;
    /**
     * Side length of the loading image: 23% of the device width in KpGlobalData, e.g. 248 pixels
     * on a 1080-wide screen; it is read when the instance is built, so it is 0 if the width was
     * not yet known.
     */
    int W = KpGlobalData.deviceWidthkp * 23 / 100;
    Context contextkp;
    String id;

    /**
     * Codes passed to CacheAsyncTask to choose the cache job; any other value does nothing.
     */
    private static final int MESSAGE_CLEARkp = 0;
    private static final int MESSAGE_INIT_DISK_CACHEkp = 1;
    private static final int MESSAGE_FLUSHkp = 2;
    private static final int MESSAGE_CLOSEkp = 3;

    private int scaledHeight;

    protected KpImageWorker(Context context) {
        mResourceskp = context.getResources();
    }

    public void loadImage(Object data, KpRecyclingImageView imageView, Context context) {
        contextkp = context;
        // Width over height times 23, truncated: 1080/1920*23 is 12.94, so scaledHeight is 12; it
        // is recomputed on each call and also used when a task later draws its result.
        scaledHeight = (int) ((float) KpGlobalData.deviceWidthkp / (float) KpGlobalData.deviceHeightkp * 23);

        // id is the string form of data, and the task below needs it parsed as an int, so data
        // must print as an integer or Integer.parseInt throws.
        id = data + "";
        if (data == null) {
            return;
        }
        BitmapDrawable value = null;
        if (mImageCachekp != null) {
            // The memory cache is keyed by String.valueOf(data), the same key the worker task
            // stores under.
            value = mImageCachekp.getBitmapFromMemCache(String.valueOf(data));
        }
        if (value != null) {
            // Bitmap found in memory cache
            KpImageUtil.setScalledBackground(imageView, context, value.getBitmap(), 23, scaledHeight, 3);
        } else if (cancelPotentialWork(data, imageView)) {
            // cancelPotentialWork returned true, so no task for equal data is pending on this view
            // and a new one is started.
            final BitmapWorkerTask task = new BitmapWorkerTask(data, imageView, context, Integer.parseInt(id));
            // The placeholder drawable carries the task, which is how cancelPotentialWork and
            // getAttachedImageView later find the task that owns this view.
            final AsyncDrawable asyncDrawable = new AsyncDrawable(mResourceskp, mLoadingBitmapkp, task);
            imageView.setImageDrawable(asyncDrawable);
            task.executeOnExecutor(KpAsyncTask.DUAL_THREAD_EXECUTORkp);
        }
    }

    public void setLoadingImage(Bitmap bitmap) {
        mLoadingBitmapkp = bitmap;
    }

    public void setLoadingImagekp(int resId) {
        mLoadingBitmapkp = BitmapFactory.decodeResource(mResourceskp, resId);
        if (W == 0)
            W = 100;
        // Scales the decoded resource to a W by W square; W falls back to 100 when the width was
        // unknown.
        mLoadingBitmapkp = Bitmap.createScaledBitmap(mLoadingBitmapkp, W, W, false);
    }

    public void addImageCachekp(FragmentManager fragmentManager, KpImageCache.ImageCacheParams cacheParams) {
        mImageCacheParamskp = cacheParams;
        mImageCachekp = KpImageCache.getInstance(fragmentManager, mImageCacheParamskp);
        // Disk cache setup is handed to a CacheAsyncTask instead of running inline.
        new CacheAsyncTask().execute(MESSAGE_INIT_DISK_CACHEkp);
    }

    public void addImageCache(FragmentActivity activity, String diskCacheDirectoryName) {
        mImageCacheParamskp = new KpImageCache.ImageCacheParams(activity, diskCacheDirectoryName);
        mImageCachekp = KpImageCache.getInstance(activity.getSupportFragmentManager(), mImageCacheParamskp);
        new CacheAsyncTask().execute(MESSAGE_INIT_DISK_CACHEkp);
    }

    public void setImageFadeIn(boolean fadeIn) {
        mFadeInBitmapkp = fadeIn;
    }

    public void setExitTasksEarly(boolean exitTasksEarly) {
        mExitTasksEarlykp = exitTasksEarly;
        // Also lifts any pause so waiting tasks wake and see the exit flag.
        setPauseWorkkp(false);
    }

    protected KpImageCache getImageCache() {
        return mImageCachekp;
    }

    public static void cancelWork(ImageView imageView) {
        final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
        if (bitmapWorkerTask != null) {
            bitmapWorkerTask.cancel(true);
        }
    }

    public static boolean cancelPotentialWork(Object data, ImageView imageView) {
        final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

        if (bitmapWorkerTask != null) {
            final Object bitmapData = bitmapWorkerTask.mDatakp;
            // A task for different or null data is cancelled and true tells loadImage to start a
            // new one; a task for equal data is left running and false stops a duplicate.
            if (bitmapData == null || !bitmapData.equals(data)) {
                bitmapWorkerTask.cancel(true);
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns null for a null view, a view whose drawable is not an AsyncDrawable, or one whose
     * task has been garbage-collected.
     */
    private static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.getBitmapWorkerTask();
            }
        }
        return null;
    }

    /**
     * Subclasses build the bitmap here on a worker thread; a null return means nothing is cached
     * or drawn.
     */
    protected abstract Bitmap processBitmap(Object data, Context context, int id);

    private class BitmapWorkerTask extends KpAsyncTask<Void, Void, BitmapDrawable> {
        private Object mDatakp;
        /**
         * Weak so a pending task does not keep a discarded view alive; getAttachedImageView then
         * returns null.
         */
        private final WeakReference<ImageView> imageViewReferencekp;
        private final Context contextkp;
        private final int idkp;

        public BitmapWorkerTask(Object data, ImageView imageView, Context context, int id) {
            mDatakp = data;
            contextkp = context;
            idkp = id;
            imageViewReferencekp = new WeakReference<ImageView>(imageView);
        }

        @Override
        protected BitmapDrawable doInBackground(Void... params) {
            final String dataString = String.valueOf(mDatakp);
            Bitmap bitmap = null;
            BitmapDrawable drawable = null;

            // Wait here if work is paused and the task is not cancelled
            synchronized (mPauseWorkLockkp) {
                // Loops rather than waiting once, since notifyAll wakes every waiter and the pause
                // may still be on; an interrupt is ignored and the check repeats.
                while (mPauseWorkkp && !isCancelled()) {
                    try {
                        mPauseWorkLockkp.wait();
                    } catch (InterruptedException e) {
                    }
                }
            }

            // If the image cache is available and this task has not been cancelled by another
            // thread and the ImageView that was originally bound to this task is still bound back
            // to this task and our "exit early" flag is not set then try and fetch the bitmap from
            // the cache
            if (mImageCachekp != null && !isCancelled() && getAttachedImageView() != null
                    && !mExitTasksEarlykp) {
                bitmap = mImageCachekp.getBitmapFromDiskCache(dataString);
            }

            // If the bitmap was not found in the cache and this task has not been cancelled by
            // another thread and the ImageView that was originally bound to this task is still
            // bound back to this task and our "exit early" flag is not set, then call the main
            // process method (as implemented by a subclass)
            if (bitmap == null && !isCancelled() && getAttachedImageView() != null
                    && !mExitTasksEarlykp) {
                bitmap = processBitmap(mDatakp, contextkp, idkp);
            }


            // If the bitmap was processed and the image cache is available, then add the processed
            // bitmap to the cache for future use. Note we don't check if the task was cancelled
            // here, if it was, and the thread is still running, we may as well add the processed
            // bitmap to our cache as it might be used again in the future
            if (bitmap != null) {
                // Wraps the bitmap in a BitmapDrawable or a KpRecyclingBitmapDrawable depending on
                // KpUtil.hasHoneycomb, and stores it under the same key loadImage looks up.
                if (KpUtil.hasHoneycomb()) {
                    drawable = new BitmapDrawable(mResourceskp, bitmap);
                } else {
                    drawable = new KpRecyclingBitmapDrawable(mResourceskp, bitmap);
                }

                if (mImageCachekp != null) {
                    mImageCachekp.addBitmapToCachekp(dataString, drawable);
                }
            }

            return drawable;
        }

        @Override
        protected void onPostExecute(BitmapDrawable valuekp) {
            // if cancel was called on this task or the "exit early" flag is set then we're done
            if (isCancelled() || mExitTasksEarlykp) {
                // Dropping the value here is what keeps cancelled or exiting tasks from drawing.
                valuekp = null;
            }

            final ImageView imageView = getAttachedImageView();
            // The result is drawn only if the view still holds this task's AsyncDrawable, so a
            // view rebound to other data keeps its newer image.
            if (valuekp != null && imageView != null) {
                setImageDrawablekp(imageView, valuekp);
            }
        }

        @Override
        protected void onCancelled(BitmapDrawable value) {
            super.onCancelled(value);
            // Wakes threads waiting in doInBackground so a cancelled task can leave the pause
            // loop.
            synchronized (mPauseWorkLockkp) {
                mPauseWorkLockkp.notifyAll();
            }
        }

        private ImageView getAttachedImageView() {
            final ImageView imageView = imageViewReferencekp.get();

            final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

            // Compares identities: if the view was reused for another load, its drawable points at
            // a different task and this one gets null.
            if (this == bitmapWorkerTask) {
                return imageView;
            }

            return null;
        }

    }

    private static class AsyncDrawable extends BitmapDrawable {
        /**
         * Weak so the view's drawable does not keep a finished task alive.
         */
        private final WeakReference<BitmapWorkerTask> bitmapWorkerTaskReference;

        public AsyncDrawable(Resources res, Bitmap bitmap, BitmapWorkerTask bitmapWorkerTask) {
            super(res, bitmap);
            bitmapWorkerTaskReference = new WeakReference<BitmapWorkerTask>(
                    bitmapWorkerTask);
        }

        public BitmapWorkerTask getBitmapWorkerTask() {
            return bitmapWorkerTaskReference.get();
        }
    }

    /**
     * Draws through KpImageUtil.setScalledBackground with 23, scaledHeight and 3, the same call
     * loadImage makes on a memory-cache hit.
     */
    private void setImageDrawablekp(ImageView imageView, Drawable drawable) {
        if (mFadeInBitmapkp) {
            KpImageUtil.setScalledBackground(imageView, contextkp, ((BitmapDrawable) drawable).getBitmap(), 23, scaledHeight, 3);
        } else {
            KpImageUtil.setScalledBackground(imageView, contextkp, ((BitmapDrawable) drawable).getBitmap(), 23, scaledHeight, 3);
        }
    }

    public void setPauseWorkkp(boolean pauseWork) {
        synchronized (mPauseWorkLockkp) {
            mPauseWorkkp = pauseWork;
            // Only unpausing notifies; pausing just sets the flag, which tasks see when they next
            // reach the wait loop.
            if (!mPauseWorkkp) {
                mPauseWorkLockkp.notifyAll();
            }
        }
    }

    protected class CacheAsyncTask extends KpAsyncTask<Object, Void, Void> {

        @Override
        protected Void doInBackground(Object... params) {
            // params[0] must be an Integer; the public cache methods pass the message codes boxed.
            switch ((Integer) params[0]) {
                case MESSAGE_CLEARkp:
                    clearCacheInternalkp();
                    break;
                case MESSAGE_INIT_DISK_CACHEkp:
                    initDiskCacheInternalkp();
                    break;
                case MESSAGE_FLUSHkp:
                    flushCacheInternalkp();
                    break;
                case MESSAGE_CLOSEkp:
                    closeCacheInternalkp();
                    break;
            }
            return null;
        }
    }

    protected void initDiskCacheInternalkp() {
        if (mImageCachekp != null) {
            mImageCachekp.initDiskCachekp();
        }
    }

    protected void clearCacheInternalkp() {
        if (mImageCachekp != null) {
            mImageCachekp.clearCachekp();
        }
    }

    protected void flushCacheInternalkp() {
        if (mImageCachekp != null) {
            mImageCachekp.flush();
        }
    }

    protected void closeCacheInternalkp() {
        if (mImageCachekp != null) {
            mImageCachekp.closekp();
            // Nulling the field makes later loads and cache jobs skip caching altogether.
            mImageCachekp = null;
        }
    }

    /**
     * Each public cache call queues its job as a new CacheAsyncTask carrying the matching message
     * code.
     */
    public void clearCache() {
        new CacheAsyncTask().execute(MESSAGE_CLEARkp);
    }

    public void flushCache() {
        new CacheAsyncTask().execute(MESSAGE_FLUSHkp);
    }

    public void closeCache() {
        new CacheAsyncTask().execute(MESSAGE_CLOSEkp);
    }

}
