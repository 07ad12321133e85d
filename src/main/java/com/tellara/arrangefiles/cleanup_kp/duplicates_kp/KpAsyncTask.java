package com.tellara.arrangefiles.cleanup_kp.duplicates_kp;

import android.os.AsyncTask;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The platform AsyncTask plus a two-thread executor, so image loads can run two at a time beside
 * the serial default.
 */
public abstract class KpAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    public static final Executor DUAL_THREAD_EXECUTORkp = Executors.newFixedThreadPool(2);
}
