/*
 * Holds one strategy record that StrategyDao gets from ContentDao.bind, which sets each public
 * String field from the child element of the same name. A field whose element is missing stays
 * null, and StrategyDao needs issueDate to be present.
 */
package com.lannevio.android.hungkee.xml;

/**
 * One day-plan strategy: caption, content (HTML), type (the group heading) and an optional gold
 * prefix, each in Simplified (cn), Traditional (zh) Chinese and English (en); its issue date
 * ("date time") and image URL.
 */
public class Strategy {
    /**
     * Read through getKey by Strategies.get.
     */
    public String key;
    public String issueDate;
    public String caption_en;
    public String caption_zh;
    public String caption_cn;
    public String content_en;
    public String content_zh;
    public String content_cn;
    public String type_en;
    public String type_zh;
    public String type_cn;
    public String gold_en;
    public String gold_zh;
    public String gold_cn;
    public String photo1;

    public String getKey() {
        return key;
    }
}
