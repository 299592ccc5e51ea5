/*
 * Wraps a Joda-Time formatter in an immutable holder that only hands it back.
 */
package app.graphics.format;

import org.joda.time.format.DateTimeFormatter;

/**
 * The date format of a date-axis marker label.
 */
public final class TextFormat {

    private final DateTimeFormatter formatter;

    public TextFormat(DateTimeFormatter formatter) {
        this.formatter = formatter;
    }

    public DateTimeFormatter getFormatter() {
        return formatter;
    }
}
