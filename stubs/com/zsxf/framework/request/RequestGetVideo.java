// Stands in for the maker's framework (com.zsxf.framework): the video list request.
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqVideoBean;

public class RequestGetVideo {

    public static void getData(ReqVideoBean bean, StringCallback callback) {
        HttpSender.post("/api/video/list", bean, callback);
    }
}
