// Stands in for the maker's framework (com.zsxf.framework): the sign-in request.
package com.zsxf.framework.bean.req;

public class ReqLoginBean {
    private String appId;
    private String nickName;
    private String avatar;
    private String openId;
    private String loginType;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }
}
