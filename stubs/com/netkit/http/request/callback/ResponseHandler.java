// Stand-in for the outside HTTP library's callback (com.netkit.http.request.callback.ResponseHandler):
// all three are called on the main thread.
package com.netkit.http.request.callback;

import com.netkit.http.exception.HttpError;
import com.netkit.http.request.HttpResult;

public abstract class ResponseHandler {
    public abstract void onStart();

    public abstract void onFailure(HttpError error, String message);

    public abstract void onSuccess(HttpResult result);
}
