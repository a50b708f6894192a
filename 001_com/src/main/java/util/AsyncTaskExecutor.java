/*
 * Maps the base class's two hooks onto the subclass's abstract methods, so subclasses implement
 * only those two.
 */
package util;

/**
 * ExecutorAsyncTask under the method names its subclasses use: requestInBackground on the worker
 * thread, handlePostExecute on the main thread.
 */
public abstract class AsyncTaskExecutor<Params, Progress, Result> extends ExecutorAsyncTask<Params, Progress, Result> {

    protected abstract Result requestInBackground(Params... params);

    protected abstract void handlePostExecute(Result result);

    /**
     * Final, so a subclass cannot bypass requestInBackground by overriding doInBackground
     * directly.
     */
    @Override
    protected final Result doInBackground(Params... params) {
        return requestInBackground(params);
    }

    /**
     * Also final: results reach handlePostExecute only through this forward, which the base class
     * posts to the main thread.
     */
    @Override
    protected final void onPostExecute(Result result) {
        handlePostExecute(result);
    }
}
