// Stands in for the maker's framework (com.zsxf.framework): the VIP product list reply.
package com.zsxf.framework.bean.resp;

import com.zsxf.framework.bean.RechageBean;

import java.util.List;

public class RespRechageBean {
    private String code;
    private List<RechageBean> data;

    public String getCode() {
        return code;
    }

    public List<RechageBean> getData() {
        return data;
    }
}
