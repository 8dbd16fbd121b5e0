// Stands in for the maker's framework (com.zsxf.framework): the outcome of an ad request.
package com.zsxf.framework.ad;

public interface AdCallBackListener {
    void success(String info);

    void fail(String info);

    void error(String info);

    void onTimeout(String info);

    void close(String info);
}
