// Stand-in for the outside HTTP library's request parameters (com.netkit.http.request.RequestParams):
// name/value pairs, sent form-encoded.
package com.netkit.http.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    private final Map<String, String> values = new LinkedHashMap<String, String>();

    public void addParameter(String name, String value) {
        values.put(name, value);
    }

    String encode() throws UnsupportedEncodingException {
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> e : values.entrySet()) {
            if (s.length() > 0) s.append('&');
            s.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
        }
        return s.toString();
    }
}
