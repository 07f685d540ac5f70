// Stand-in for the outside HTTP library's result (com.netkit.http.request.HttpResult): result holds
// the response body as a String.
package com.netkit.http.request;

public class HttpResult {
    public Object result;

    HttpResult(Object result) {
        this.result = result;
    }
}
