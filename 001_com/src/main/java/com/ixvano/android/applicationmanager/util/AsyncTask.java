package com.ixvano.android.applicationmanager.util;

/**
 * The program's background task: the platform's task under the program's own name.
 *
 * @param <Params> parameters handed to the background work
 * @param <Progress> progress units
 * @param <Result> result of the background work
 */
@SuppressWarnings("deprecation")
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
