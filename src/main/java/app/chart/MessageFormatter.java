/*
 * A new SimpleDateFormat is made on each call, so calls share no formatter. HH is the 24-hour
 * field, and the default time zone applies.
 */
package app.chart;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Builds the login token of the tick feed (QuoteFeedClient): the host name, then the two
 * times as yyyyMMddHHmmss, joined by '*'. The feed sends it as "*LOGIN*host*from*to*".
 */
public final class MessageFormatter {

    public static String build(String host, Date from, Date to) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        return host + "*" + format.format(from) + "*" + format.format(to);
    }
}
