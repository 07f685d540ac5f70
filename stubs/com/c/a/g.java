// Stand-in for the outside HTTP client library the app imports as com.c.a: a(method, url, params,
// callback) runs the request on a worker thread (HttpSupport) and calls the callback on the main
// thread. It is also the com.netkit.http client, which SearchActivity hands out as one.
package com.c.a;

import com.c.a.d.a.d;
import com.c.a.d.c;
import com.c.a.d.h;
import com.netkit.http.HttpClient;
import com.netkit.http.exception.HttpError;
import com.netkit.http.request.HttpResult;
import com.netkit.http.request.HttpSupport;
import com.netkit.http.request.RequestParams;
import com.netkit.http.request.callback.ResponseHandler;
import com.netkit.http.request.method.HttpMethod;

public class g extends HttpClient {
    public c a(HttpMethod method, String url, RequestParams params, final d callback) {
        c handle = new c();
        callback.bind(handle);
        return HttpSupport.send(method.name(), url, params, new ResponseHandler() {
            public void onStart() {
                callback.a();
            }

            public void onFailure(HttpError error, String message) {
                callback.a(new com.c.a.c.c(error), message);
            }

            public void onSuccess(HttpResult result) {
                callback.a(new h(result.result));
            }
        }, handle);
    }
}
