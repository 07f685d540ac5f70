// Stand-in for the com.c.a library's background task (com.c.a.e.a.a_2), as TaskHolder uses it:
// c() its status, a(mayInterrupt) cancels it. The app creates none.
package com.c.a.e.a;

public abstract class a_2 {
    protected volatile i status = i.PENDING;
    protected volatile boolean cancelled;

    public i c() {
        return status;
    }

    public boolean a(boolean mayInterrupt) {
        cancelled = true;
        return status != i.FINISHED;
    }
}
