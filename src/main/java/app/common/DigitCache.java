package app.common;

import java.util.HashMap;
import java.util.Map;

/**
 * The price decimals of each instrument symbol, as the market messages give them.
 */
public class DigitCache {
    public static final Map<String, Integer> digitsBySymbol = new HashMap<String, Integer>();
}
