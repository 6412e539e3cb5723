/*
 * Gives the current time as 17 unseparated digits, from the four-digit year down to milliseconds.
 */
package galvivel.sadouyou.com.classfunction;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    //当前时间，用作文件名
    public static String getNowDateTime() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
    }
}
