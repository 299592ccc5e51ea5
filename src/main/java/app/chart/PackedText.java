/*
 * Holds text packed into an array of longs and rebuilds it on each toString call. Word 0 seeds a
 * java.util.Random, and its stream of longs is XORed with the remaining words. The resulting bytes
 * are trimmed of trailing zeros and decoded as UTF-8.
 */
package app.chart;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Random;

public final class PackedText {
    /**
     * The UTF-8 charset used for decoding in toString.
     */
    public static final Charset UTF8 = Charset.forName(new String(new char[] {'U', 'T','F', '8'}));
    public final long[] packedWords;

    public PackedText(long[] meltedWords) {
        // Keeps its own copy, so later changes to the caller's array do not alter the text.
        packedWords = meltedWords.clone();
        packedWords[0] = meltedWords[0];
    }

    @Override
    public final String toString() {
        int length = packedWords.length;
        byte candleItem[];
        // Eight bytes for each word after the seed, so three words give 16 bytes.
        int candleItemLength = (length - 1) * 8;
        candleItem = new byte[candleItemLength];
        Random meltingRandom = new Random(packedWords[0]);

        // Every word after the seed holds eight bytes, lowest byte first, XORed with the random stream
        for (int p = 1; p < length; p++) {
            long candleItemPiece = packedWords[p];
            candleItemPiece ^= meltingRandom.nextLong();
            int offset = (p - 1) * 8;
            int end = Math.min(candleItemLength, offset + 8);
            for (; offset < end; offset++) {
                candleItem[offset] = (byte) candleItemPiece;
                candleItemPiece >>= 8;
            }
        }

        // Drop the zero padding at the end
        while ((candleItemLength > 0) && (candleItem[candleItemLength - 1] == 0))
            candleItemLength--;
        try {
            return new String(candleItem, 0, candleItemLength, UTF8);
        } catch (RuntimeException entryReturnCode) {
            throw entryReturnCode;
        } catch (Exception throwedItem) {
            throw new IllegalStateException(throwedItem);
        } finally {
            // Zeroes the trimmed byte buffer once the String has been built or decoding has
            // failed.
            Arrays.fill(candleItem, 0, candleItemLength, (byte) 0);
        }
    }
}
