/*
 * Shares one decimals map between threads; ConcurrentHashMap allows this without locking but
 * rejects null keys and values.
 */
package app.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Price decimals by instrument code, as the market feed last gave them.
 */
public class DigitCache {
    public static final Map<String, Integer> digitsBySymbol = new ConcurrentHashMap<String, Integer>();
}
