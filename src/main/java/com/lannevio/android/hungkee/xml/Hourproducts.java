/*
 * Wraps the hour product list, which starts empty rather than null.
 */
package com.lannevio.android.hungkee.xml;

import java.util.ArrayList;
import java.util.List;

/**
 * The hour product list.
 */
public class Hourproducts {
    public List<Hourproduct> hourProductList = new ArrayList<Hourproduct>();

    public List<Hourproduct> getHourProductList() {
        return hourProductList;
    }
}
