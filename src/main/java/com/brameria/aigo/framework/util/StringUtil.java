package com.brameria.aigo.framework.util;

/**
 * 字符串判断
 */
public class StringUtil {

    /**
     * True for null, blank text and the text "null" (what a missing server value can turn into).
     */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    public static boolean isNotNull(String str) {
        return !isNullOrEmpty(str);
    }
}
