/*
 * Fills the area under a closing-price line as one closed path: it traces the close values from
 * start to end, drops to range.secondEnd and runs back to the first x. The shape is drawn twice
 * with the shared paint field. The first pass is a 2-pixel stroke outline and the second is a
 * vertical gradient fill. Any exception raised while building or drawing the path is caught and
 * ignored, so the call simply returns with nothing more drawn.
 */
package app.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

public final class AreaRenderer implements Renderer
{
    public Paint paint;
    
    public AreaRenderer() {
        super();
        this.paint = new Paint();
    }
    
    @Override
    public final void draw(final Canvas canvas, final int index, final int start, final int end, final int[] x, final int[] open, final int[] high, final int[] low, final int[] close, final IndexRange range) {
        // Only x, close and range are read; index, open, high and low are ignored by this
        // renderer.
        this.paint.setAntiAlias(true);
        try {
            final Path path = new Path();
            path.moveTo(x[start], close[start]);
            for (int i = start + 1; i <= end; ++i) {
                path.lineTo(x[i], close[i]);
            }
            // range.secondEnd serves as the baseline y, so the polygon covers the band between the
            // close line and that baseline.
            path.lineTo(x[end], range.secondEnd);
            path.lineTo(x[start], range.secondEnd);
            path.close();
            this.paint.setStrokeWidth(2.0f);
            // Clearing the shader matters because the fill pass below leaves a gradient on the
            // same paint object, and without this reset the outline on later calls would be
            // gradient-coloured.
            this.paint.setShader(null);
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setColor(-7829368);
            // outline drawn slightly shifted, then the gradient fill at the original position
            path.offset(1.0f, -1.0f);
            canvas.drawPath(path, this.paint);
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, range.secondEnd, Color.rgb(63, 137, 193), Color.rgb(20, 4, 36), Shader.TileMode.MIRROR));
            this.paint.setAlpha(200);
            // Path.offset changes the path in place, so this reverses the earlier (1, -1) shift
            // exactly.
            path.offset(-1.0f, 1.0f);
            canvas.drawPath(path, this.paint);
        }
        catch (Exception ex) {}
    }
}
