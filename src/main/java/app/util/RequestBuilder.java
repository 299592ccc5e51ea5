/*
 * Builds and reads the one-line text messages exchanged with the server, each a numeric code pair
 * plus string parameters kept in order. Callers create an instance, chain put calls, then call
 * build or asText to get the line, and parse turns a received line back into an instance. Because
 * params is a LinkedHashMap, build writes the parameters in the order they were first put.
 */
package app.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One message of the trading protocol: a code pair major|minor and a map of String values.
 * Its text form is one line: "major|minor", then for each entry "&amp;" key "=" value, both
 * URL-encoded in UTF-8; a null value is left out (it reads back as null).
 */
public class RequestBuilder {
    public final int major;
    public final int minor;
    /**
     * Mutable by anyone holding the instance; putting an existing key replaces its value but keeps
     * its first position.
     */
    public final Map<String, String> params = new LinkedHashMap<String, String>();

    public RequestBuilder(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    public static RequestBuilder create(int major, int minor) {
        return new RequestBuilder(major, minor);
    }

    public RequestBuilder put(String key, String value) {
        params.put(key, value);
        return this;
    }

    public String get(String key) {
        return params.get(key);
    }

    /** The value of key, or null when the message has none. */
    public String getValue(String key) {
        return params.get(key);
    }

    public String getCode() {
        return major + "|" + minor;
    }

    /** The text form; with lineEnd the terminating '\n' is added. */
    public String build(boolean lineEnd) {
        StringBuilder text = new StringBuilder(getCode());
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    // Encoding turns a literal '&' or '=' inside a key or value into %26 or %3D,
                    // so parse's split on '&' and its search for the first '=' cannot be misled.
                    text.append('&').append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            // The JVM must support UTF-8, so this only wraps the checked exception.
            throw new IllegalStateException(e);
        }
        if (lineEnd) {
            text.append('\n');
        }
        return text.toString();
    }

    public String asText() {
        return build(false);
    }

    /** Reads one line of the text form back; null when it has no "major|minor" code. */
    public static RequestBuilder parse(String line) {
        if (line == null) {
            return null;
        }
        // Trimming drops the '\n' that build(true) adds. For example, "3|7&a=1&b=x%26y" splits
        // into "3|7", "a=1" and "b=x%26y", which gives a=1 and b=x&y.
        String[] parts = line.trim().split("&");
        int bar = parts[0].indexOf('|');
        if (bar < 0) {
            return null;
        }
        RequestBuilder request;
        try {
            request = new RequestBuilder(Integer.parseInt(parts[0].substring(0, bar).trim()),
                    Integer.parseInt(parts[0].substring(bar + 1).trim()));
            for (int i = 1; i < parts.length; i++) {
                // Only the first '=' separates key from value; a piece without '=' (such as the
                // empty one in "3|7&&a=1") is skipped.
                int eq = parts[i].indexOf('=');
                if (eq >= 0) {
                    request.put(URLDecoder.decode(parts[i].substring(0, eq), "UTF-8"),
                            URLDecoder.decode(parts[i].substring(eq + 1), "UTF-8"));
                }
            }
        } catch (NumberFormatException e) {
            // A major or minor that is not a number, e.g. "x|7", makes the whole line unreadable
            // instead of throwing.
            return null;
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return request;
    }

    @Override
    public String toString() {
        return asText();
    }
}
