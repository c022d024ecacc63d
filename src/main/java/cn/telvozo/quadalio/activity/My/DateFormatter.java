package cn.telvozo.quadalio.activity.My;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateFormatter {

    public static String formatNow(SimpleDateFormat simpleDateFormat) {
       return simpleDateFormat.format(new Date());
    }

    // PictureSelector and YearMonthDialog call the same formatter by this name.
    public static String format(SimpleDateFormat simpleDateFormat) {
        return formatNow(simpleDateFormat);
    }
}
