/*
 * Runs request tasks on one shared cached thread pool, reached through post. If handing a task to
 * the pool throws, the failure is logged and passed to the task's listener as an unknown error, so
 * the exception does not reach the caller.
 */
package dsp.ads.sdk.core.request;

import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import dsp.ads.sdk.core.thread.NamedThreadFactory;
import dsp.ads.sdk.core.error.AdError;
import dsp.ads.sdk.core.task.RequestTask;

public class RequestExecutor {
    /**
     * A cached pool creates threads as needed and reuses idle ones, so requests run at the same
     * time with no fixed limit.
     */
    public final Executor executor = Executors.newCachedThreadPool(new NamedThreadFactory("ExampleSdk-ad"));

    public RequestExecutor() {
    }

    public static void post(RequestTask task) {
        Holder.getInstance().execute(task);
    }

    public final void execute(RequestTask task) {
        try {
            executor.execute(task);
        } catch (Throwable e) {
            Log.w(task.TAG, "unexpected req error", e);
            // With no listener the failure is only logged. Otherwise the listener gets code 10001
            // from unknownError, along with the caught throwable.
            if (null != task.listener) {
                AdError adError = AdError.unknownError();
                task.listener.onError(adError.code, adError.message, e);
            }
        }
    }

    // Holds the shared instance, created on first use.
    public static class Holder {
        public static final RequestExecutor INSTANCE = new RequestExecutor();

        public static RequestExecutor getInstance() {
            return INSTANCE;
        }
    }

}
