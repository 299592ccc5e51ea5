/*
 * Turns a string into a lowercase hex string in three steps. It optionally deflates the string's
 * UTF-8 bytes, XORs them with an RC4-style keystream drawn from sbox, and writes two hex digits
 * per byte. The caller must set sbox and initialState, each with at least 256 entries. sbox is
 * restored from initialState at the start of every call, so equal input always gives equal output.
 */
package app.chart;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.Deflater;

public final class Rc4HexEncoder {
    public static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z'};
    public boolean compress = true;
    public Deflater dfl = new Deflater(9);
    public int[] initialState;
    public int[] sbox;

    public Rc4HexEncoder() {
        // Compression is off after construction despite the field default, so encode uses raw
        // UTF-8 unless compress is set to true.
        this.compress = false;
    }

    public final String encode(String plainText) {
        // Without an sbox there is no keystream, so null is returned.
        if (this.sbox == null) {
            return null;
        }
        byte[] contentBytes;
        if (this.compress) {
            this.dfl.reset();
            try {
                this.dfl.setInput(plainText.getBytes("UTF8"));
            } catch (UnsupportedEncodingException e) {
            }
            this.dfl.finish();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            boolean finished = false;
            // Reading stops at the first call that returns fewer than 256 bytes.
            while (!finished) {
                byte[] buffer = new byte[256];
                int count = this.dfl.deflate(buffer);
                data.write(buffer, 0, count);
                if (count < 256) {
                    finished = true;
                }
            }
            try {
                data.flush();
                data.close();
            } catch (IOException e2) {
            }
            contentBytes = data.toByteArray();
        } else {
            try {
                contentBytes = plainText.getBytes("UTF8");
            } catch (UnsupportedEncodingException e3) {
                return null;
            }
        }
        for (int i = 0; i < 256; i++) {
            this.sbox[i] = this.initialState[i];
        }
        int length = contentBytes.length;
        byte[] result = new byte[length];
        int a = 0;
        int b = 0;
        for (int contentIdx = 0; contentIdx < length; contentIdx++) {
            a = (a + 1) & 255;
            b = (this.sbox[a] + b) & 255;
            int t1 = this.sbox[a];
            this.sbox[a] = this.sbox[b];
            this.sbox[b] = t1;
            result[contentIdx] = (byte) (this.sbox[(this.sbox[a] + this.sbox[b]) & 255] ^ contentBytes[contentIdx]);
        }
        int resLen = result.length;
        char[] resultHex = new char[(resLen * 2)];
        for (int i2 = 0; i2 < resLen; i2++) {
            // c is a signed byte, and masking takes its two nibbles: 0xA7 gives 'a' then '7'. Only
            // the first 16 digits of the table are ever used.
            int c = result[i2];
            resultHex[i2 * 2] = HEX_DIGITS[(c & 240) >> 4];
            resultHex[(i2 * 2) + 1] = HEX_DIGITS[c & 15];
        }
        return String.valueOf(resultHex);
    }
}
