/*
 * Splits a count of seconds into hours, minutes and seconds and joins them, with a separator
 * string after each number. For 3725, hours is 1 and the remainder of 125 gives 2 minutes and 5
 * seconds. For exactly 3600, the remainder is 0, so minutes and seconds stay 0. Below 3600, hours
 * stays 0; for example, 125 gives 2 minutes and 5 seconds.
 */
package app.cache.prefs.work;

import app.strings.codec.PrimaryStringDecoder;
import app.strings.codec.SecondaryStringDecoder;

public class TimeFormat {
    public static String formatTime(int duration) {
        // 计算小时数、分钟数和秒数
        int hours = 0;
        int minutes = 0;
        int seconds = 0;
        int remainingSeconds = duration % 3600;
        if (duration >= 3600) {
            hours = duration / 3600;
            if (remainingSeconds != 0) {
                if (remainingSeconds >= 60) {
                    minutes = remainingSeconds / 60;
                    seconds = remainingSeconds % 60;
                    if (seconds == 0) {
                        seconds = 0;
                    }
                } else {
                    seconds = remainingSeconds;
                }
            }
        } else {
            // A negative duration also takes this branch, and Java's truncating division gives
            // negative parts: -70 gives -1 minutes and -10 seconds.
            minutes = duration / 60;
            seconds = duration % 60;
            if (seconds == 0) {
                seconds = 0;
            }
        }
        // 格式化输出
        String formattedTime = hours + PrimaryStringDecoder.decode(new byte[]{}, 38) + minutes
                + SecondaryStringDecoder.decode(new byte[]{}, 50) + seconds
                + SecondaryStringDecoder.decode(new byte[]{}, 88);
        return formattedTime;
    }
}
