// Stand-in for the outside HTTP library's client (com.netkit.http.HttpClient): send runs the request
// on a worker thread and calls the handler on the main thread.
package com.netkit.http;

import com.netkit.http.request.HttpSupport;
import com.netkit.http.request.RequestHandle;
import com.netkit.http.request.RequestParams;
import com.netkit.http.request.callback.ResponseHandler;
import com.netkit.http.request.method.HttpMethod;

public class HttpClient {
    public RequestHandle send(HttpMethod method, String url, RequestParams params, ResponseHandler handler) {
        return HttpSupport.send(method.name(), url, params, handler, new RequestHandle());
    }
}
