package pt.lanretra.droidcomps.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {

    public static final String FORMAT_DATE = "dd-MM-yyyy";
    public static final String FORMAT_TIME = "HH:mm";

    /**
     * Date and time in the device time zone, e.g. "25-12-2020 14:05".
     */
    public static String formatDateTime(long time) {
        return formatDate(time, FORMAT_DATE + " " + FORMAT_TIME);
    }

    /**
     * Formats time (milliseconds) with a SimpleDateFormat pattern, in the device time zone.
     */
    public static String formatDate(long time, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        return sdf.format(new Date(time));
    }
}
