/*
 * parseDigits reads digits through a lookup table that the static block fills once. splitPair cuts
 * a string at its first star.
 */
package app.chart;

/**
 * Text helpers of the chart data protocol (DataStreamClient).
 * <p>
 * Numbers in bar records are written in plain decimal: the digit alphabet is '0' to '9' with
 * values 0 to 9, most significant digit first; any other char counts as 0. The command prefix
 * {@link #delimiter} is empty, so the first command reads "*RETRIEVE ALL*" like the others.
 * {@link #splitPair} splits the "a*b" pair of a login reply.
 */
public final class TextCodec {

    public static final String delimiter = "";

    /** Value of each char as a digit, indexed by the char. */
    public static final long[] digitValues = new long[65536];

    static {
        // The table has a slot for every char value, so digitValues[c] never goes out of range,
        // and only the ten digits get non-zero entries.
        for (char c = '0'; c <= '9'; c++) {
            digitValues[c] = c - '0';
        }
    }

    public static long parseDigits(char[] digits) {
        long value = 0;
        for (int i = 0; i < digits.length; i++) {
            // For example, 4, 2 gives 42 and 4, x, 2 gives 402. An empty array gives 0.
            value = value * 10L + digitValues[digits[i]];
        }
        return value;
    }

    /**
     * The two halves of data around its first '*', the second null when there is none. The key
     * is the session's login key; the pair travels in the clear, so it is not needed here.
     */
    public static String[] splitPair(String key, String data) {
        int star = data.indexOf('*');
        if (star < 0) {
            return new String[] {data, null};
        }
        return new String[] {data.substring(0, star), data.substring(star + 1)};
    }
}
