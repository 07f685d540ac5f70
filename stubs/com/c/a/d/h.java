// Stand-in for the com.c.a HTTP client's response (com.c.a.d.h): field a holds the body as a String.
package com.c.a.d;

public class h {
    public Object a;

    public h(Object a) {
        this.a = a;
    }
}
