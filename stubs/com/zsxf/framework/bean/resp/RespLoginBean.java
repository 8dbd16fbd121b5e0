// Stands in for the maker's framework (com.zsxf.framework): the sign-in reply; data is the new token.
package com.zsxf.framework.bean.resp;

public class RespLoginBean {
    private String code;
    private String data;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
