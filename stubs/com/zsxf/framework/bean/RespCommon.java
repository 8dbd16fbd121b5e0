// Stands in for the maker's framework (com.zsxf.framework): the code/msg part every reply has.
package com.zsxf.framework.bean;

public class RespCommon {
    private String code;
    private String msg;

    public String getMsg() {
        return msg;
    }
}
