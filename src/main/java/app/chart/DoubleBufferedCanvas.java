package app.chart;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Two ARGB_8888 bitmaps of equal size, each with its own canvas.
 */
public final class DoubleBufferedCanvas {
    public Canvas canvas = null;
    public Canvas bufferCanvas = null;
    public Bitmap bitmap = null;
    public Bitmap bufferBitmap = null;

    /**
     * Allocates new bitmaps on every call at 4 bytes per pixel each, e.g. 1000x500 is 2 MB apiece;
     * non-positive sizes make createBitmap throw.
     */
    public void resize(final int width, final int height) {
        this.bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        this.bufferBitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        this.canvas = new Canvas(this.bitmap);
        this.bufferCanvas = new Canvas(this.bufferBitmap);
    }
}
