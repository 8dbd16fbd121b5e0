// Stands in for the maker's framework (com.zsxf.framework): the splash ad setting (platform, ids, keys).
package com.zsxf.framework.ad;

public class ReqAdParamBean {
    private String adPlatform;
    private String adAppId;
    private String adKey;
    private String remark;
    private String adSetting;
    private String adCodeId;

    public String getAdPlatform() {
        return adPlatform;
    }

    public String getAdAppId() {
        return adAppId;
    }

    public String getAdKey() {
        return adKey;
    }

    public String getRemark() {
        return remark;
    }

    public String getAdSetting() {
        return adSetting;
    }

    public String getAdCodeId() {
        return adCodeId;
    }
}
