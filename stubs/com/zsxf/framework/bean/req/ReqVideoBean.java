// Stands in for the maker's framework (com.zsxf.framework): the video list request.
package com.zsxf.framework.bean.req;

public class ReqVideoBean {
    private String appId;
    private String categoryId;
    private String pageSize;
    private String searchVal;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setSearchVal(String searchVal) {
        this.searchVal = searchVal;
    }
}
