/*
 * Builds a lookup from price field constants to case numbers 1 to 5, indexed by constant minus
 * one, so a switch can branch on OPEN, HIGH, LOW, CLOSE and VOLUME.
 */
package app.chart;

public final class EnumSwitchMap {
    // Maps each price field constant to its switch case number.
    public static final int[] priceFieldMap = new int[PriceField.VALUES.clone().length];

    static {
        // Each assignment has its own try, so a NoSuchFieldError for one constant still lets the
        // others be set; an entry that is never set stays 0.
        try {
            priceFieldMap[PriceField.OPEN - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            priceFieldMap[PriceField.HIGH - 1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            priceFieldMap[PriceField.LOW - 1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            priceFieldMap[PriceField.CLOSE - 1] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            priceFieldMap[PriceField.VOLUME - 1] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
