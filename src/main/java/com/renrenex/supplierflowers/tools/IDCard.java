package com.renrenex.supplierflowers.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Checks a resident ID card number: 15 digits, or 17 digits and a check character; a real birth
 * date; a known province code; and, for 18 characters, the ISO 7064 MOD 11-2 check character.
 * verify keeps the reason of its last refusal for getErr until reset clears it.
 */
public class IDCard {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";
    private static final String PROVINCES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,"
            + "50,51,52,53,54,61,62,63,64,65,71,81,82,91,";

    private static String err = "";

    public static boolean verify(String idCard) {
        if (idCard == null || (idCard.length() != 15 && idCard.length() != 18)) {
            err = "身份证号码长度应为15位或18位";
            return false;
        }
        String id = idCard.toUpperCase();
        // The 17 leading characters of the 18 form, or all 15 of the old form, are digits.
        String body = id.length() == 18 ? id.substring(0, 17) : id;
        if (!body.matches("\\d+") || (id.length() == 18 && !id.substring(17).matches("[0-9X]"))) {
            err = "身份证号码除18位号码的最后一位外都应为数字";
            return false;
        }
        // The old form writes the birth year with two digits, all of them in the 1900s.
        String birth = id.length() == 18 ? id.substring(6, 14) : "19" + id.substring(6, 12);
        if (!isBirthDate(birth)) {
            err = "身份证出生日期无效";
            return false;
        }
        if (!PROVINCES.contains("," + id.substring(0, 2) + ",")) {
            err = "身份证地区编码错误";
            return false;
        }
        if (id.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (id.charAt(i) - '0') * WEIGHTS[i];
            }
            if (CHECK_CODES.charAt(sum % 11) != id.charAt(17)) {
                err = "身份证校验码错误，不是有效的身份证号码";
                return false;
            }
        }
        return true;
    }

    /** A real yyyyMMdd date from 1900 on and not after today. */
    private static boolean isBirthDate(String birth) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            Date date = format.parse(birth);
            return Integer.parseInt(birth.substring(0, 4)) >= 1900 && !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    public static String getErr() {
        return err;
    }

    public static void reset() {
        err = "";
    }
}
