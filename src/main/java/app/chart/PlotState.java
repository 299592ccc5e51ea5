package app.chart;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Per-plot drawing state: bounds, paint, styles and which sides carry a y scale.
 */
public final class PlotState {
    public ChartView owner;

    public final RectF innerBounds = new RectF();
    public final RectF outerBounds = new RectF();

    public float yOffset = 0.0f;

    public Paint paint = new Paint();

    public GradientStyle lineStyle = new GradientStyle(ScaleConstants.MODE_FIRST);

    public int colorIndex = YScaleMode.YSCALECOLORALL;

    public TextStyle fill = new TextStyle();

    /**
     * By default the scale is on the right only.
     */
    public YScalePosition yScalePosition = YScalePosition.YSCALEPOSITIONRIGHT;

    public PlotState(final ChartView owner) {
        lineStyle.color = Color.BLACK;
        this.owner = owner;
    }

    /**
     * This is a bit test on flag, so BOTH (3) counts as left and right and NONE (0) counts as
     * neither.
     */
    public boolean isLeftScaled() {
        return (this.yScalePosition.flag & YScalePosition.YSCALEPOSITIONLEFT.flag) == YScalePosition.YSCALEPOSITIONLEFT.flag;
    }

    public boolean isRightScaled() {
        return (this.yScalePosition.flag & YScalePosition.YSCALEPOSITIONRIGHT.flag) == YScalePosition.YSCALEPOSITIONRIGHT.flag;
    }
}
