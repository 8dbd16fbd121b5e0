// Stands in for the maker's framework (com.zsxf.framework): the VIP product list request.
package com.zsxf.framework.bean.req;

public class ReqRechageBean {
    private String appId;
    private String useType;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }
}
