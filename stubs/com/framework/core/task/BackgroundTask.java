// Stand-in for the outside framework's background task (com.framework.core.task.BackgroundTask), as
// TaskHolder uses it: getStatus() its status, cancel(mayInterrupt) cancels it. The app creates none.
package com.framework.core.task;

public abstract class BackgroundTask {
    protected volatile TaskStatus status = TaskStatus.PENDING;
    protected volatile boolean cancelled;

    public TaskStatus getStatus() {
        return status;
    }

    public boolean cancel(boolean mayInterrupt) {
        cancelled = true;
        return status != TaskStatus.FINISHED;
    }
}
