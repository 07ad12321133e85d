package com.tellara.arrangefiles.directory_kp;

import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.widget.TextView;

import java.io.File;

/**
 * Works out the size of a folder off the main thread and writes it into the row's size view. The
 * task is kept as the tag of that view; preempt() stops it when the row is recycled.
 */
public class KpFolderSizeAsyncTask {
    private final TextView sizeViewkp;
    private final String pathkp;
    private volatile boolean preemptedkp;

    public KpFolderSizeAsyncTask(TextView sizeView, String path) {
        sizeViewkp = sizeView;
        pathkp = path;
    }

    public void execute() {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final long size = sizeOf(new File(pathkp));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!preemptedkp && sizeViewkp.getTag() == KpFolderSizeAsyncTask.this) {
                            sizeViewkp.setText(Formatter.formatFileSize(sizeViewkp.getContext(), size));
                        }
                    }
                });
            }
        }).start();
    }

    public void preempt() {
        preemptedkp = true;
    }

    private long sizeOf(File file) {
        if (preemptedkp) return 0;
        if (file.isFile()) return file.length();
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }
}
