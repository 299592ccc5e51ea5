/*
 * Holds one master article's author details, date, titles and HTML content in three languages,
 * with public fields and getters.
 */
package com.lannevio.android.hungkee.xml;

/**
 * One article of a master (analyst): the master's name and post, the article's date, title and
 * content (HTML).
 */
public class Master {
    public String masternameGB;
    public String masternameBig5;
    public String masternameEN;
    public String postGB;
    public String postBig5;
    public String postEN;
    public String email;
    public String date;
    public String titleGB;
    public String titleBig5;
    public String titleEN;
    /**
     * The content fields have no getters; MasterDetailActivity reads them directly.
     */
    public String contentGB;
    public String contentBig5;
    public String contentEN;

    public String getMasternameGB() {
        return masternameGB;
    }

    public String getMasternameBig5() {
        return masternameBig5;
    }

    public String getMasternameEN() {
        return masternameEN;
    }

    public String getPostGB() {
        return postGB;
    }

    public String getPostBig5() {
        return postBig5;
    }

    public String getPostEN() {
        return postEN;
    }

    public String getEmail() {
        return email;
    }

    public String getDate() {
        return date;
    }

    public String getTitleGB() {
        return titleGB;
    }

    public String getTitleBig5() {
        return titleBig5;
    }

    public String getTitleEN() {
        return titleEN;
    }
}
