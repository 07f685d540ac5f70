// Stand-in for the outside HTTP library's method enum (com.netkit.http.request.method.HttpMethod).
package com.netkit.http.request.method;

public enum HttpMethod {
    GET, POST
}
