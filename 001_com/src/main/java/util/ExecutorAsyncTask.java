/*
 * Runs a task's work on a shared thread pool and hands the result to the main looper, in that
 * order.
 */
package util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A background task in the shape of AsyncTask: doInBackground runs on a pooled worker
 * thread, onPostExecute then on the main thread.
 */
public abstract class ExecutorAsyncTask<Params, Progress, Result> {

    /**
     * One cached pool is shared by all tasks. Idle threads are reused and new ones started when
     * none is free, so tasks run concurrently with no fixed limit.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so onPostExecute runs on the main thread whichever worker produced
     * the result.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final void execute(final Params... params) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // If doInBackground throws, the worker's runnable ends there and onPostExecute is
                // never posted.
                final Result result = doInBackground(params);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
    }
}
