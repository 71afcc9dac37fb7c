package cn.com.peltario.util;

/**
 * Checks a mainland resident ID number: isCorrect() is 0 when valid, 1 for a bad length or
 * characters, 2 for a bad birth date, 3 for a wrong check digit.
 */
public class IdCardUtil {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    private final String number;

    public IdCardUtil(String number) {
        this.number = number == null ? "" : number.trim().toUpperCase();
    }

    public int isCorrect() {
        if (!number.matches("^\\d{17}[\\dX]$")) return 1;
        int year = Integer.parseInt(number.substring(6, 10));
        int month = Integer.parseInt(number.substring(10, 12));
        int day = Integer.parseInt(number.substring(12, 14));
        if (year < 1900 || month < 1 || month > 12 || day < 1 || day > 31) return 2;
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (number.charAt(i) - '0') * WEIGHTS[i];
        return CHECK[sum % 11] == number.charAt(17) ? 0 : 3;
    }
}
