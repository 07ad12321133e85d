/*
 * Runs doInBackground inside a FutureTask on an executor and posts the outcome to a main-looper
 * Handler, where finish calls onPostExecute, or onCancelled if cancel was called. Each instance
 * runs once: status moves from PENDING to RUNNING on execute and to FINISHED after the final
 * callback. onPreExecute runs synchronously on the thread that calls execute. The static executors
 * are shared by every task. The serial executor hands its queued tasks to the thread pool one at a
 * time.
 */
package com.tellara.arrangefiles.misc_kp;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Work on a background thread with its start and its result on the main thread:
 * onPreExecute, doInBackground, onProgressUpdate, then onPostExecute or onCancelled.
 * {@link #execute} runs tasks one after another; {@link #executeOnExecutor} on the given executor.
 */
public abstract class KpAsyncTask<Params, Progress, Result> {

    public enum Status {PENDING, RUNNING, FINISHED}

    /**
     * Threads are daemons and are numbered from 1 in creation order across every executor that
     * shares this factory.
     */
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            final Thread thread = new Thread(r, "KpAsyncTask #" + mCount.getAndIncrement());
            thread.setDaemon(true);
            return thread;
        }
    };

    /**
     * The pool keeps 4 core threads, grows to 16 and queues up to 128 tasks. When it is saturated,
     * DiscardOldestPolicy drops the oldest queued task without notice, so that task's callbacks
     * never run.
     */
    public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(4, 16, 1,
            TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(128), sThreadFactory,
            new ThreadPoolExecutor.DiscardOldestPolicy());

    public static final Executor SERIAL_EXECUTOR = new SerialExecutor();

    /** Two tasks at a time. */
    public static final Executor DUAL_THREAD_EXECUTORkp = new ThreadPoolExecutor(2, 2, 1,
            TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), sThreadFactory);

    /**
     * Every result and progress callback is posted here, so it runs on the main thread.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private static class SerialExecutor implements Executor {
        /**
         * Each submitted runnable is wrapped so that its completion, normal or thrown, pulls the
         * next one. mActive is non-null while a wrapped task is in the pool, which keeps at most
         * one running at a time.
         */
        final ArrayDeque<Runnable> mTasks = new ArrayDeque<>();
        Runnable mActive;

        public synchronized void execute(final Runnable r) {
            mTasks.offer(new Runnable() {
                public void run() {
                    try {
                        r.run();
                    } finally {
                        scheduleNext();
                    }
                }
            });
            // Only an idle executor starts work here; otherwise the running task's finally block
            // schedules the next one.
            if (mActive == null) {
                scheduleNext();
            }
        }

        protected synchronized void scheduleNext() {
            if ((mActive = mTasks.poll()) != null) {
                THREAD_POOL_EXECUTOR.execute(mActive);
            }
        }
    }

    private volatile Status mStatus = Status.PENDING;
    private final AtomicBoolean mCancelled = new AtomicBoolean();
    private final AtomicBoolean mTaskInvoked = new AtomicBoolean();
    private Params[] mParams;

    private final FutureTask<Result> mFuture = new FutureTask<Result>(new Callable<Result>() {
        @Override
        public Result call() {
            // This flag is set before the work starts, so that done() knows the result was already
            // posted by call and does not post it a second time.
            mTaskInvoked.set(true);
            return postResult(doInBackground(mParams));
        }
    }) {
        @Override
        protected void done() {
            try {
                // This posts only when call never ran, for example after cancellation before
                // start. get() then throws CancellationException, and null is delivered so that
                // onCancelled still fires.
                postResultIfNotInvoked(get());
            } catch (InterruptedException e) {
                // nothing to deliver
            } catch (ExecutionException e) {
                // A doInBackground failure is rethrown on the executor thread, and no callback is
                // posted.
                throw new RuntimeException("An error occurred while executing doInBackground()", e.getCause());
            } catch (CancellationException e) {
                postResultIfNotInvoked(null);
            }
        }
    };

    private void postResultIfNotInvoked(Result result) {
        if (!mTaskInvoked.get()) {
            postResult(result);
        }
    }

    /**
     * The result is returned as well as posted, so that call() yields it as the future's value.
     */
    private Result postResult(final Result result) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                finish(result);
            }
        });
        return result;
    }

    public final Status getStatus() {
        return mStatus;
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    /**
     * By default, the overload that takes a result delegates to the one without a result.
     */
    protected void onCancelled(Result result) {
        onCancelled();
    }

    protected void onCancelled() {
    }

    public final boolean isCancelled() {
        return mCancelled.get();
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        // The flag is set before the future is cancelled, so finish chooses onCancelled even if
        // doInBackground had already returned.
        mCancelled.set(true);
        return mFuture.cancel(mayInterruptIfRunning);
    }

    public final Result get() throws InterruptedException, ExecutionException {
        return mFuture.get();
    }

    @SafeVarargs
    public final KpAsyncTask<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(SERIAL_EXECUTOR, params);
    }

    @SafeVarargs
    public final KpAsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec, Params... params) {
        // A second call throws. If the task is running, the message says so; if it is finished, it
        // says the task was already executed.
        if (mStatus != Status.PENDING) {
            throw new IllegalStateException("Cannot execute task: the task is "
                    + (mStatus == Status.RUNNING ? "already running." : "already executed."));
        }
        mStatus = Status.RUNNING;
        // onPreExecute runs before the params are stored and before the task is submitted, so it
        // sees no params.
        onPreExecute();
        mParams = params;
        exec.execute(mFuture);
        return this;
    }

    @SafeVarargs
    protected final void publishProgress(final Progress... values) {
        // Progress published after cancel is dropped. Progress already posted still reaches
        // onProgressUpdate.
        if (!isCancelled()) {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    onProgressUpdate(values);
                }
            });
        }
    }

    private void finish(Result result) {
        if (isCancelled()) {
            onCancelled(result);
        } else {
            onPostExecute(result);
        }
        // Status becomes FINISHED only after the callback returns.
        mStatus = Status.FINISHED;
    }
}
