/*
 * Adds no members to Callback; it only gives chart callbacks their own type.
 */
package app.chart;

public interface ChartListener extends Callback {
}
