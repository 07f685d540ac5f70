// Stand-in for the com.c.a HTTP client's method enum (com.c.a.d.b.b_2).
package com.c.a.d.b;

public enum b_2 {
    GET, POST
}
