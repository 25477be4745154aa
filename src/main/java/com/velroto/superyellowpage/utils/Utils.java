package com.velroto.superyellowpage.utils;

import java.io.File;

/**
 * Phone-number and offline-file helpers.
 */
public final class Utils {

    private Utils() {
    }

    /** Drops spaces, dashes and brackets and a leading +86 or 0086: "+86 138-0013-8000" gives "13800138000". */
    public static String trimTelNum(String number) {
        if (number == null) {
            return null;
        }
        String trimmed = number.replaceAll("[\\s\\-()]", "");
        if (trimmed.startsWith("+86")) {
            trimmed = trimmed.substring(3);
        } else if (trimmed.startsWith("0086")) {
            trimmed = trimmed.substring(4);
        }
        return trimmed;
    }

    /** An 11-digit mobile number starting with 13 to 19. */
    public static boolean isMobiPhoneNum(String number) {
        return number != null && trimTelNum(number).matches("1[3-9]\\d{9}");
    }

    /** A fixed-line number dialled without its area code: 7 or 8 digits, not starting with 0 or 1. */
    public static boolean isFixedPhoneNumber(String number) {
        return number != null && trimTelNum(number).matches("[2-9]\\d{6,7}");
    }

    /** The operator name that follows the city in a number's location (mobiloc.dat's operator byte). */
    public static String getMobileOperatorType(int type) {
        switch (type) {
            case 1:
                return "移动";
            case 2:
                return "联通";
            case 3:
                return "电信";
            default:
                return "";
        }
    }

    /** dir must end in a separator. */
    public static boolean checkFileExists(String dir, String fileName) {
        return new File(dir + fileName).exists();
    }

    /** Both the index and the data file of an offline package are there. */
    public static boolean checkOffData(String dir, String indexFileName, String dataFileName) {
        return checkFileExists(dir, indexFileName) && checkFileExists(dir, dataFileName);
    }
}
