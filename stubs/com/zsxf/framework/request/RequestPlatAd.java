// Stands in for the maker's framework (com.zsxf.framework): the splash ad setting request.
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqPlatAdBean;

public class RequestPlatAd {

    public static void getAdsenseData(ReqPlatAdBean bean, StringCallback callback) {
        HttpSender.post("/api/ad/splash", bean, callback);
    }
}
