/*
 * Parses birthday and period text and formats times. Every call builds its own SimpleDateFormat
 * with the default locale and time zone, so no formatter is shared between threads.
 */
package date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Date helpers for birthdays, ads' valid periods and display formats. */
public final class DateUtils {

    /**
     * Thirteen entries with the same sign at both ends. For a late-December date, month index 11
     * plus one gives 12, which stays in range.
     */
    private static final String[] CONSTELLATIONS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    /** The day of each month from which the next constellation begins (Jan 20, Feb 19, ...). */
    private static final int[] CONSTELLATION_START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    /**
     * The patterns are tried in this order, and the first one that parses wins.
     */
    private static final String[] BIRTHDAY_PATTERNS = {"yyyy-MM-dd", "yyyy/MM/dd", "yyyy.MM.dd", "yyyyMMdd"};

    private DateUtils() {
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** The constellation for a birthday such as "1990-05-21" or "1990/05/21"; "" when unreadable. */
    public static String getConstellation(String birthday) {
        Date date = parseBirthday(birthday);
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The month index is zero-based. For "1990-05-21", month 4 has start day 21, and 21 is not
        // less than 21, so the result is entry 5. For "1990-05-20" it is entry 4.
        return day < CONSTELLATION_START_DAYS[month] ? CONSTELLATIONS[month] : CONSTELLATIONS[month + 1];
    }

    /** A birthday as a timestamp in seconds (text), "0" when unreadable. */
    public static String toTimestamp(String birthday) {
        Date date = parseBirthday(birthday);
        // Integer division truncates milliseconds to whole seconds.
        return date == null ? "0" : String.valueOf(date.getTime() / 1000);
    }

    /** A date in the given pattern as a timestamp in seconds (text), "0" when unreadable. */
    public static String parseToTimestamp(String text, String pattern) {
        try {
            // The format is lenient by default, so an out-of-range day or month rolls over instead
            // of failing. A pattern that is not valid throws IllegalArgumentException, which this
            // catch does not handle.
            return String.valueOf(new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime() / 1000);
        } catch (ParseException | NullPointerException e) {
            return "0";
        }
    }

    public static String formatMillis(long millis, String pattern) {
        // Uses the device's default time zone, so the same millis can give different text on
        // different devices.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatDate(long millis, String pattern) {
        return formatMillis(millis, pattern);
    }

    /**
     * True when now lies between start and expiry, both timestamps in seconds; 0 on either side
     * means that side is open.
     */
    public static boolean isValidPeriod(long startAt, long expireAt) {
        long now = System.currentTimeMillis() / 1000;
        // Both boundaries are inclusive. For example, with start 100, expiry 200 and now 200, the
        // period is valid. A value of 0 or below on either side skips that check.
        return (startAt <= 0 || now >= startAt) && (expireAt <= 0 || now <= expireAt);
    }

    private static Date parseBirthday(String text) {
        // Null, empty or whitespace-only text counts as unreadable.
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        for (String pattern : BIRTHDAY_PATTERNS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
                // Strict parsing rejects dates such as "1990-02-30" instead of rolling them into
                // March.
                format.setLenient(false);
                // parse(String) only needs to read from the start of the text, so "1990-05-21
                // 10:00" is accepted by the first pattern. "1990/05/21" fails the first pattern
                // and is read by the second.
                return format.parse(text.trim());
            } catch (ParseException ignored) {
            }
        }
        return null;
    }
}
