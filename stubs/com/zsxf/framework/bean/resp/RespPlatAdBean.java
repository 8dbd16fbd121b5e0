// Stands in for the maker's framework (com.zsxf.framework): the splash ad setting reply.
package com.zsxf.framework.bean.resp;

import com.zsxf.framework.ad.ReqAdParamBean;

public class RespPlatAdBean {
    private String code;
    private ReqAdParamBean data;

    public ReqAdParamBean getData() {
        return data;
    }
}
