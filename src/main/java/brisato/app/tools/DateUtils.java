/*
 * Static helpers that read and write "yyyy-MM-dd" strings through one shared formatter. They shift
 * such dates by whole days, compare them with today, and format the current time or a count of
 * seconds.
 */
package brisato.app.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final long ONE_DAY_MILLIS = 24 * 3600 * 1000;

    private static SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd");

    public static String today() {
        Date date = new Date();
        return dateFormat.format(date);
    }

    public static String minusDays(String dateStr, int days) {
        Calendar cal = Calendar.getInstance();
        Date date = null;
        try {
            date = dateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        } // 这里检查格式是否正确
        cal.setTime(date);
        // Moves back by days times 86,400,000 ms. days is widened to long before multiplying, and
        // a negative count moves forward.
        cal.setTimeInMillis(cal.getTimeInMillis() - days * ONE_DAY_MILLIS);// 1*24小时*60分*60秒*1000毫秒
        return dateFormat.format(cal.getTime()); // 输出日期的减少结果
    }

    public static String plusDays(String dateStr, int days) {
        Calendar cal = Calendar.getInstance();
        Date date = null;
        try {
            date = dateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        } // 这里检查格式是否正确
        cal.setTime(date);
        cal.setTimeInMillis(cal.getTimeInMillis() + days * ONE_DAY_MILLIS);// 1*24小时*60分*60秒*1000毫秒

        return dateFormat.format(cal.getTime()); // 输出日期的增加结果
    }

    public static boolean isToday(String dateStr) {
        // Plain string equality, so the argument must match today's zero-padded yyyy-MM-dd form
        // exactly.
        return dateStr.equals(today());
    }

    // 返回当前星期，从0至6（如果判断星期是从1至6，则+1）
    public static int dayOfWeek() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so this gives Sunday 0 through
        // Saturday 6.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    // 校验日期 xxxx-xx-xx xx:xx:xx
    public static int validateDateTime(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        System.out.println("时间：" + date);
        try {
            // Returns 733 if the text parses and 0 otherwise. Parsing is lenient and reads only a
            // leading match, so out-of-range fields or trailing text still pass.
            format.parse(date);

            return 733;
        } catch (ParseException e) {
            e.printStackTrace();

        }
        return 0;
    }

    // 格式化传入的秒数
    public static String formatDuration(int second) {
        // The hour part is always 00. For example, 125 seconds gives 2 minutes and 5 seconds,
        // written 00时02分05秒.
        StringBuilder sb = new StringBuilder();
        sb.append("00时");
        int minute = second / 60;
        if (minute < 10) {
            sb.append("0").append(minute);
        } else {
            sb.append(minute);
        }
        sb.append("分");

        second = second % 60;
        if (second < 10) {
            sb.append("0").append(second);
        } else {
            sb.append(second);
        }
        sb.append("秒");

        return sb.toString();
    }

    public static String currentShortDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm",
                Locale.CHINA);
        return dateFormat.format(new Date());
    }
}
