package app.chart;

/**
 * Holds two LineStyle ends and a GradientStyle, all set by the constructor.
 */
public final class LineSegment {
	public LineStyle start;
	public LineStyle end;
	public GradientStyle style = null;

	public LineSegment(LineStyle _start, LineStyle _end, GradientStyle gStyle) {
		start = _start;
		end = _end;
		style = gStyle;
	}
}
