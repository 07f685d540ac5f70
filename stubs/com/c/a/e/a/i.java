// Stand-in for the com.c.a library's task status (com.c.a.e.a.i).
package com.c.a.e.a;

public enum i {
    PENDING, RUNNING, FINISHED
}
