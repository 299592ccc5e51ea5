/*
 * Holds one economic calendar entry as plain strings: country, name and unit in three languages,
 * plus time and values. It is read through getters, with no parsing or checks.
 */
package com.lannevio.android.hungkee.xml;

/**
 * One entry of the economic data calendar (names in Simplified, Traditional Chinese and English).
 */
public class Economicdata {
    public String countryGB;
    public String countryBig5;
    public String countryEN;
    public String nameGB;
    public String nameBig5;
    public String nameEN;
    public String unitGB;
    public String unitBig5;
    public String unitEN;
    public String time;
    /**
     * The previous and forecast values stay as text, exactly as set; no number conversion happens
     * here, and either may be null.
     */
    public String prevValue;
    public String forecastValue;

    public String getCountryGB() {
        return countryGB;
    }

    public String getCountryBig5() {
        return countryBig5;
    }

    public String getCountryEN() {
        return countryEN;
    }

    public String getNameGB() {
        return nameGB;
    }

    public String getNameBig5() {
        return nameBig5;
    }

    public String getNameEN() {
        return nameEN;
    }

    public String getUnitGB() {
        return unitGB;
    }

    public String getUnitBig5() {
        return unitBig5;
    }

    public String getUnitEN() {
        return unitEN;
    }

    public String getTime() {
        return time;
    }

    public String getPrevValue() {
        return prevValue;
    }

    public String getForecastValue() {
        return forecastValue;
    }
}
