// Stand-in for the com.c.a HTTP client's request handle (com.c.a.d.c): a() cancels the request.
package com.c.a.d;

import com.netkit.http.request.RequestHandle;

public class c extends RequestHandle {
    public void a() {
        cancel();
    }
}
