/*
 * Holds one realtime news item for NewsDao. ContentDao.bind sets each public field from the feed's
 * child element of the same name, so a renamed field is no longer filled and stays null.
 */
package com.lannevio.android.hungkee.xml;

/**
 * One realtime news item.
 */
public class News {
    public String titleGB;
    public String titleBig5;
    public String titleEN;
    public String datetime;
    public String contentGB;
    public String contentBig5;
    public String contentEN;

    public String getTitleGB() {
        return titleGB;
    }

    public String getTitleBig5() {
        return titleBig5;
    }

    public String getTitleEN() {
        return titleEN;
    }

    public String getDatetime() {
        return datetime;
    }
}
