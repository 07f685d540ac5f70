// Stand-in for the outside HTTP library's request handle (com.netkit.http.request.RequestHandle):
// cancelling stops the worker and drops every callback not yet delivered.
package com.netkit.http.request;

import java.util.concurrent.Future;

public class RequestHandle implements com.framework.core.request.RequestHandle {
    volatile boolean cancelled;
    volatile Future<?> future;

    public void cancel() {
        cancelled = true;
        if (future != null) future.cancel(true);
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
