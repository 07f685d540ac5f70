// Stand-in for the com.c.a HTTP client's callback (com.c.a.d.a.d), called on the main thread:
// a() on start, a(error, message) on failure, a(response) on success; c() is the handle of the
// request it was last given to.
package com.c.a.d.a;

import com.c.a.c.c;
import com.c.a.d.h;

public abstract class d {
    private com.c.a.d.c handle;

    public final void bind(com.c.a.d.c handle) {
        this.handle = handle;
    }

    public com.c.a.d.c c() {
        return handle;
    }

    public abstract void a();

    public abstract void a(c error, String message);

    public abstract void a(h response);
}
