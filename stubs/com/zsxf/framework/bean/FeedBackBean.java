// Stands in for the maker's framework (com.zsxf.framework): one row of the feedback history.
package com.zsxf.framework.bean;

public class FeedBackBean {
    private String feed_back;
    private String phone_num;
    private String createTime;

    public String getFeed_back() {
        return feed_back;
    }

    public String getPhone_num() {
        return phone_num;
    }

    public String getCreateTime() {
        return createTime;
    }
}
