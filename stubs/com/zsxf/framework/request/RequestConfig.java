// Stands in for the maker's framework (com.zsxf.framework): the remote config request.
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqConfig;

public class RequestConfig {

    public static void getData(ReqConfig bean, StringCallback callback) {
        HttpSender.post("/api/config", bean, callback);
    }
}
