// Stands in for the maker's billing setup (com.zsxf.framework); billing is not rebuilt: nothing is initialised, only a test may set a flag.
package com.zsxf.framework.pay;

public class InitPayConfig {
    public static boolean ALI_INIT_FLAG = false;
    public static boolean WX_INIT_FLAG = false;
    public static boolean WX_H5_INIT_FLAG = false;
}
