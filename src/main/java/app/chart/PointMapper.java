/*
 * Abstract base for objects that turn a stored position into a PointF on a given panel;
 * DatePointMapper is one subclass.
 */
package app.chart;

import android.graphics.PointF;

public abstract class PointMapper
{
    public abstract PointF map(final Panel panel);
}
