// Stand-in for Google Play services' Task (com.google.android.gms.tasks): the stand-ins' tasks are
// complete when made; completion listeners are called on the main Looper, like the real library.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {
    private final TResult result;
    private final Exception exception;

    Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public TResult getResult() {
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }

    public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        if (exceptionType.isInstance(exception)) {
            throw exceptionType.cast(exception);
        }
        return getResult();
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }
}
