package com.garlenix.wifi.util;

import java.math.BigDecimal;

/**
 * Number text helpers; text that is not a number reads as 0.
 */
public class Arith {

    /** Drops trailing zeros and a trailing point: "-95.0" gives "-95", "66.50" gives "66.5". */
    public static String removeZero(String number) {
        try {
            return new BigDecimal(number).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException | NullPointerException e) {
            return number;
        }
    }

    public static double string2double(String number) {
        try {
            return Double.parseDouble(number.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    public static int string2int(String number) {
        try {
            return Integer.parseInt(number.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
