package com.brameria.aigo.framework.util;

/**
 * 输入格式校验
 */
public class VerifyCheck {

    /**
     * GB 11643 weights of the first 17 digits of an 18-digit ID number.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Check character for each remainder of the weighted sum mod 11.
     */
    private static final String ID_CHECK_CHARS = "10X98765432";

    /**
     * 手机号: 11 digits, 1 then 3-9, e.g. 13812345678.
     */
    public static boolean isMobilePhoneVerify(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 密码: 6 to 16 letters or digits.
     */
    public static boolean isPasswordVerify(String password) {
        return password != null && password.matches("[A-Za-z0-9]{6,16}");
    }

    /**
     * 身份证号: 15 digits, or 17 digits and the GB 11643 check character (a digit or X).
     */
    public static boolean isIDCardVerify(String idCard) {
        if (idCard == null) {
            return false;
        }
        if (idCard.matches("\\d{15}")) {
            return true;
        }
        if (!idCard.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return ID_CHECK_CHARS.charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }
}
