/*
 * Holds all master articles and turns a page of them into a map keyed by position.
 */
package com.lannevio.android.hungkee.xml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The masters' articles.
 */
public class Masters {
    public List<Master> masterList = new ArrayList<Master>();

    public List<Master> getMasterList() {
        return masterList;
    }

    /** One page of articles keyed by their position on the page (the display order). */
    public HashMap<Integer, Master> getMasterMap(List<Master> page) {
        HashMap<Integer, Master> map = new HashMap<Integer, Master>();
        // The keys run from 0 to size-1 in list order; a page of three gives 0, 1 and 2, and an
        // empty page gives an empty map.
        for (int i = 0; i < page.size(); i++) {
            map.put(Integer.valueOf(i), page.get(i));
        }
        return map;
    }
}
