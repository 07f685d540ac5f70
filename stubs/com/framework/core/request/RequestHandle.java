// Stand-in for the outside framework's request handle (com.framework.core.request.RequestHandle):
// anything CancelRegistry can cancel.
package com.framework.core.request;

public interface RequestHandle {
    boolean isCancelled();

    void cancel();
}
