/*
 * Holds one asset-history row as four public Strings. setTime turns Unix seconds into a relative
 * day label plus HH:mm, using getDate to compare with today's month and day.
 */
package brisato.app.pojo;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

import brisato.libs.LogUtils;

/**
 * 投资详情-资产历史
 *
 */
public class AssetHistory {

    public String type;//项目名称
    public String cate;//项目类型
    public String moneyNumber;//金额
    public String time;//时间

    public void setTime(String time) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Parsed outside the try, so a null or non-numeric time throws NumberFormatException to
        // the caller and leaves this.time unchanged.
        int seconds = Integer.parseInt(time);
        String result = null;
        try {
            LogUtils.log("now-->"+new Timestamp(System.currentTimeMillis()));
            String formatted = format.format(new Timestamp(secondsToMillis(seconds)));
            // Fixed offsets into the yyyy-MM-dd HH:mm:ss text: 11–16 is HH:mm, 5–7 the month and
            // 8–10 the day. If getDate throws, the catch keeps this bare HH:mm as the stored time.
            String hour = formatted.substring(11,16);
            result = hour;
            String month = formatted.substring(5,7);
            String day = formatted.substring(8,10);


            LogUtils.log(formatted);
            LogUtils.log(hour);
            LogUtils.log(getDate(month,day));
            result=getDate(month,day)+hour;
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.time=result;
    }
    /**
     * Widens to long before multiplying: 1,500,000,000 seconds × 1000 would overflow an int but
     * fits in a long.
     */
    public static long secondsToMillis(int seconds) {
        long result = seconds;
        result *= 1000;
        return result;
    }
    public static String getDate(String month,String day) {
        Date dt = new Date();
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String str=format.format(dt);
        String m = str.substring(5,7);
        String d = str.substring(8,10);
        // Day difference within the current month: if today is the 9th and day is "08", the result
        // is 1, giving 昨天 (yesterday). A later day gives a negative value and falls to the default
        // branch.
        int daysAgo=Integer.parseInt(d)-Integer.parseInt(day);
        // the relative labels only apply within the current month
        if (!m.equals(month)) {
            daysAgo = -1;
        }
        String time="";
        switch (daysAgo){
            case 0 :
                time = "今天";
                break;
            case 1:
                time="昨天";
                break;
            case 2:
                time="前天";
                break;
            default:
                // parseInt drops leading zeros, so month "03" and day "07" give 3月7日.
                time=Integer.parseInt(month)+"月"+Integer.parseInt(day)+"日";
                break;
        }
        return time;
    }
    public void println(){
        LogUtils.log("ccccccl"+type+"  "+moneyNumber+"  "+cate+"  "+time);
    }
}
