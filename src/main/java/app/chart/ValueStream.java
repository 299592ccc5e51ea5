/*
 * Abstract source and sink for values: subclasses read integers, which may throw IOException,
 * write names, and flush.
 */
package app.chart;

import java.io.IOException;

public abstract class ValueStream
{

    public abstract int readInt()
        throws IOException;

    public abstract void writeName(String s);

    public abstract void flush();
}
