// Stands in for the maker's framework (com.zsxf.framework): the user info and account deletion request.
package com.zsxf.framework.bean.req;

public class ReqUser {
    private String appId;
    private String token;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
