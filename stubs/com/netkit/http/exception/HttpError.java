// Stand-in for the outside HTTP library's error (com.netkit.http.exception.HttpError): wraps the cause
// of a failed request.
package com.netkit.http.exception;

public class HttpError extends Exception {
    public HttpError(Throwable cause) {
        super(cause);
    }
}
