// Stand-in for the com.c.a HTTP client's request parameters (com.c.a.d.f): a(name, value) adds a pair.
package com.c.a.d;

import com.netkit.http.request.RequestParams;

public class f extends RequestParams {
    public void a(String name, String value) {
        addParameter(name, value);
    }
}
