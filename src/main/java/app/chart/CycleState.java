/*
 * Holds a bar range, a value, and the last bar seen, with lastBar starting at -1.
 */
package app.chart;

public final class CycleState extends ChartFormatHolder
{

    public int lastBar;
    public int start;
    public int end;
    public double value;

    public CycleState()
    {
        lastBar = -1;
    }
}
