// Stands in for the maker's framework (com.zsxf.framework): user info and account deletion requests.
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqUser;

public class RequestGetUserInfo {

    public static void getUserInfo(ReqUser bean, StringCallback callback) {
        HttpSender.post("/api/user/info", bean, callback);
    }

    public static void userLogOff(ReqUser bean, StringCallback callback) {
        HttpSender.post("/api/user/logoff", bean, callback);
    }
}
