// Stand-in for the outside HTTP client library the app imports as com.c.a: a(method, url, params,
// callback) runs the request on a worker thread (HttpSupport) and calls the callback on the main
// thread. It is also the com.netkit.http client, which SearchActivity hands out as one.
package com.c.a;

import com.c.a.d.c;
import com.netkit.http.HttpClient;
import com.netkit.http.request.HttpSupport;
import com.netkit.http.request.RequestParams;
import com.netkit.http.request.callback.ResponseHandler;
import com.netkit.http.request.method.HttpMethod;

public class g extends HttpClient {
    public c a(HttpMethod method, String url, RequestParams params, ResponseHandler callback) {
        return HttpSupport.send(method.name(), url, params, callback, new c());
    }
}
