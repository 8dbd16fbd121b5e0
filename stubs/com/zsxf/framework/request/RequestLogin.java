// Stands in for the maker's framework (com.zsxf.framework): the sign-in request; the reply's data is a new token.
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqLoginBean;

public class RequestLogin {

    public static void login(ReqLoginBean bean, StringCallback callback) {
        HttpSender.post("/api/login", bean, callback);
    }
}
