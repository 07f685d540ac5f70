// Stand-in for the outside HTTP library's callback (com.netkit.http.request.callback.ResponseHandler):
// all three are called on the main thread; getRequestHandle() is the handle of the request it was
// last given to.
package com.netkit.http.request.callback;

import com.netkit.http.exception.HttpError;
import com.netkit.http.request.HttpResult;
import com.netkit.http.request.RequestHandle;

public abstract class ResponseHandler {
    private RequestHandle requestHandle;

    public RequestHandle getRequestHandle() {
        return requestHandle;
    }

    public void setRequestHandle(RequestHandle requestHandle) {
        this.requestHandle = requestHandle;
    }

    public abstract void onStart();

    public abstract void onFailure(HttpError error, String message);

    public abstract void onSuccess(HttpResult result);
}
