/*
 * Holds the bound strategies in feed order and offers two lookups over them: one keys a single
 * day's list by position, the other finds a strategy by its key field.
 */
package com.lannevio.android.hungkee.xml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The day-plan strategies.
 */
public class Strategies {
    public List<Strategy> strategyList = new ArrayList<Strategy>();

    public List<Strategy> getStrategyList() {
        return strategyList;
    }

    /** One day's strategies keyed by their position in that day (the display order). */
    public HashMap<Integer, Strategy> getStrategyMap(List<Strategy> day) {
        // Keys run from 0 to size minus 1, so a day of three strategies maps 0, 1 and 2. An empty
        // day gives an empty map. The map is built from the argument, not from strategyList.
        HashMap<Integer, Strategy> map = new HashMap<Integer, Strategy>();
        for (int i = 0; i < day.size(); i++) {
            map.put(Integer.valueOf(i), day.get(i));
        }
        return map;
    }

    /** The strategy with that key, or null. */
    public Strategy get(String key) {
        // Scans in list order, so with duplicate keys the first one wins. A null key always
        // returns null, even if some strategy's key is also null.
        for (Strategy strategy : strategyList) {
            if (key != null && key.equals(strategy.getKey())) {
                return strategy;
            }
        }
        return null;
    }
}
