/*
 * Wraps the list that NewsContentDao fills with news content items, sorted by ascending feed id.
 */
package com.lannevio.android.hungkee.xml;

import java.util.ArrayList;
import java.util.List;

/**
 * The news content list.
 */
public class Newscontents {
    public List<Newscontent> newsContentList = new ArrayList<Newscontent>();

    public List<Newscontent> getNewsContentList() {
        return newsContentList;
    }
}
