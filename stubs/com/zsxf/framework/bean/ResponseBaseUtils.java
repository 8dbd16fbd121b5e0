// Stands in for the maker's framework (com.zsxf.framework): unwraps a raw reply body.
package com.zsxf.framework.bean;

import com.google.gson.JsonParser;

public class ResponseBaseUtils {

    /** The body trimmed; "" when it is null, blank or not a JSON object. */
    public static String getRealResponse(String raw) {
        if (raw == null || raw.trim().isEmpty()) {
            return "";
        }
        String body = raw.trim();
        try {
            return JsonParser.parseString(body).isJsonObject() ? body : "";
        } catch (RuntimeException e) {
            return "";
        }
    }
}
