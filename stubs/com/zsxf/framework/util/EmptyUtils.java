// Stands in for the maker's framework (com.zsxf.framework): empty-string checks.
package com.zsxf.framework.util;

public class EmptyUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }
}
