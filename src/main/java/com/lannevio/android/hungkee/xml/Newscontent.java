/*
 * Holds one news content item for NewsContentDao. ContentDao.bind fills each public field by
 * reflection from the child element of the same name, and a field whose element is absent stays
 * null.
 */
package com.lannevio.android.hungkee.xml;

/**
 * One news content item.
 */
public class Newscontent {
    public String titleGB;
    public String titleBig5;
    public String titleEN;
    public String date;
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

    public String getDate() {
        return date;
    }
}
