// Stand-in for the com.c.a HTTP client's error (com.c.a.c.c): wraps the cause of a failed request.
package com.c.a.c;

public class c extends Exception {
    public c(Throwable cause) {
        super(cause);
    }
}
