/*
 * Checks a mainland resident ID number step by step and returns either the number itself or the
 * first error message met. It tests length, that every position but the last is a digit, the
 * two-digit region prefix, and the birth date embedded at position 6, then for 18-digit numbers
 * the weighted check digit. A 15-digit number gets no check-digit test and its two-digit birth
 * year is read as 19xx.
 */
package zty.sdk.utils;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Mainland resident ID number check (18 digits with check digit, or the old 15-digit form).
 */
public class IDCardValidate {

    /**
     * Each code is wrapped in commas, so searching for a comma, two digits and a comma matches
     * only whole codes and never a pair that straddles two codes.
     */
    private static final String PROVINCES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,"
            + "50,51,52,53,54,61,62,63,64,65,71,81,82,91,";
    /**
     * One weight per position of the first 17 digits; the weighted sum modulo 11 selects the
     * expected check character.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the sum modulo 11, e.g. remainder 0 gives 1, remainder 1 gives 0 and remainder 2
     * gives X.
     */
    private static final String CHECK_CODES = "10X98765432";

    /**
     * Returns idNumber itself when it is valid, otherwise the error message.
     */
    public static String validate_effective(String idNumber) {
        if (idNumber == null || (idNumber.length() != 15 && idNumber.length() != 18)) {
            return "身份证号码长度应该为15位或18位";
        }
        // For an 18-character number only the first 17 must be digits, leaving the last position
        // free for X; a 15-character number must be all digits.
        String digits = idNumber.length() == 18 ? idNumber.substring(0, 17) : idNumber;
        if (!digits.matches("[0-9]+")) {
            return "身份证号码除最后一位外都应为数字";
        }
        if (!PROVINCES.contains("," + idNumber.substring(0, 2) + ",")) {
            return "身份证地区编码错误";
        }
        // The digit check above guarantees that the substring is numeric, so parseInt in
        // isValidDate cannot fail.
        String birth = idNumber.length() == 18 ? idNumber.substring(6, 14) : "19" + idNumber.substring(6, 12);
        if (!isValidDate(birth)) {
            return "身份证出生日期无效";
        }
        if (idNumber.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                // Subtracting the character 0 turns each digit character into its numeric value.
                sum += (digits.charAt(i) - '0') * WEIGHTS[i];
            }
            char check = CHECK_CODES.charAt(sum % 11);
            // toUpperCase lets a lower-case x pass as the check character X.
            if (Character.toUpperCase(idNumber.charAt(17)) != check) {
                return "身份证校验码无效，不是合法的身份证号码";
            }
        }
        return idNumber;
    }

    private static boolean isValidDate(String yyyyMMdd) {
        int year = Integer.parseInt(yyyyMMdd.substring(0, 4));
        int month = Integer.parseInt(yyyyMMdd.substring(4, 6));
        int day = Integer.parseInt(yyyyMMdd.substring(6, 8));
        // Years before 1900 and months outside 1 to 12 are rejected before a calendar is built.
        if (year < 1900 || month < 1 || month > 12 || day < 1) {
            return false;
        }
        // Building the first of the month lets getActualMaximum give that month's length, so a
        // 30th of February or a 29th in a non-leap year is rejected.
        Calendar birth = new GregorianCalendar(year, month - 1, 1);
        if (day > birth.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        birth.set(Calendar.DAY_OF_MONTH, day);
        // Rejects birth dates later than the current moment; a birth date of today passes.
        return !birth.after(Calendar.getInstance());
    }
}
