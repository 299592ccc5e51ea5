/*
 * Crosshair tooltip layer. When the TooltipState held in formatter is visible, it draws a dashed
 * horizontal line at the crosshair y, a short dashed tick at x, a translucent top-left box with
 * open, high, low and close, and a filled price label right of the line. Labels are Chinese or
 * single Latin letters. One Paint is reused for every shape, so each step sets style, color and
 * path effect before it draws.
 */
package app.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;

public final class OhlcTooltipRenderer extends ChartLayer {
	public int outlineColor = Color.BLACK;
	public int textColor = Color.WHITE;
	public int borderColor = Color.rgb(0, 153, 203);
	public int fillColor = Color.rgb(155, 255, 255);
	public int priceColor = Color.BLACK;
	public int dashColor = Color.WHITE;
	public Paint paint3 = new Paint();
	/**
	 * Dashes are 5 px on and 5 px off, starting 1 px into the pattern.
	 */
	public DashPathEffect dashEffect = new DashPathEffect(new float[] { 5, 5 }, 1);
	/**
	 * The constructor always sets isWide, so the narrow layout runs only if the field is cleared
	 * later.
	 */
	public boolean isWide = false;
	public boolean isChinese = false;
	public Rect textBounds = new Rect();
	public OhlcTooltipRenderer(boolean isChinese2) {
		isWide = true;
		isChinese = isChinese2;
	}
	@Override
	public final void draw(Canvas canvas) {
		// formatter must be a TooltipState or the cast throws.
		TooltipState tooltipState = (TooltipState)formatter;
		if(tooltipState.visible) {
			paint3.setAntiAlias(true);
			paint3.setColor(outlineColor);
			paint3.setStyle(Paint.Style.STROKE);
			int totalLeft = tooltipState.left;
			int crosshairY = tooltipState.y;
			int totalWidth = tooltipState.right;
			String text = tooltipState.getFormat().format(tooltipState.price);
			// Both guide lines are drawn dashed in dashColor.
			paint3.setPathEffect(dashEffect);
			paint3.setColor(dashColor);
			canvas.drawLine(totalLeft, crosshairY, totalWidth, crosshairY, paint3);
			canvas.drawLine(tooltipState.x, tooltipState.top, tooltipState.x, tooltipState.top + tooltipState.tickLength, paint3);
			if(isWide) {
				// Clearing the path effect makes the box and text draw solid.
				paint3.setPathEffect(null);
				paint3.setStyle(Paint.Style.FILL);
				// Alpha 100 of 255 lets the chart show through the black box. The same rectangle
				// is then outlined.
				paint3.setARGB(100, 0, 0, 0);
				canvas.drawRect(20, 20, 170, 140, paint3);
				paint3.setStyle(Paint.Style.STROKE);
				paint3.setColor(Color.BLACK);
				canvas.drawRect(20, 20, 170, 140, paint3);
				paint3.setStyle(Paint.Style.FILL);
				paint3.setColor(textColor);
				float textSize = paint3.getTextSize();
				// The wide layout uses 24 px text for four rows 25 px apart and restores the
				// previous size afterwards.
				paint3.setTextSize(24);
				if(isChinese) {
					canvas.drawText("\u5F00: " + tooltipState.getFormat().format(tooltipState.open), 40, 50, paint3);
					canvas.drawText("\u9AD8: " + tooltipState.getFormat().format(tooltipState.high), 40, 75, paint3);
					canvas.drawText("\u4F4E: " + tooltipState.getFormat().format(tooltipState.low), 40, 100, paint3);
					canvas.drawText("\u6536: " + tooltipState.getFormat().format(tooltipState.close), 40, 125, paint3);
				} else {
					canvas.drawText("O:  " + tooltipState.getFormat().format(tooltipState.open), 40, 50, paint3);
					canvas.drawText("H:  " + tooltipState.getFormat().format(tooltipState.high), 40, 75, paint3);
					canvas.drawText("L:  " + tooltipState.getFormat().format(tooltipState.low), 40, 100, paint3);
					canvas.drawText("C:  " + tooltipState.getFormat().format(tooltipState.close), 40, 125, paint3);
				}
				paint3.setTextSize(textSize);
			} else {
				paint3.setPathEffect(null);
				paint3.setStyle(Paint.Style.FILL);
				paint3.setARGB(100, 0, 0, 0);
				// The narrow layout uses a smaller box and keeps the current text size.
				canvas.drawRect(20, 20, 100, 125, paint3);
				paint3.setStyle(Paint.Style.STROKE);
				paint3.setColor(Color.BLACK);
				canvas.drawRect(20, 20, 100, 125, paint3);
				paint3.setStyle(Paint.Style.FILL);
				paint3.setColor(textColor);
				if(isChinese) {
					canvas.drawText("\u5F00: " + tooltipState.getFormat().format(tooltipState.open), 30, 40, paint3);
					canvas.drawText("\u9AD8: " + tooltipState.getFormat().format(tooltipState.high), 30, 65, paint3);
					canvas.drawText("\u4F4E: " + tooltipState.getFormat().format(tooltipState.low), 30, 90, paint3);
					canvas.drawText("\u6536: " + tooltipState.getFormat().format(tooltipState.close), 30, 115, paint3);
				} else {
					canvas.drawText("O: " + tooltipState.getFormat().format(tooltipState.open), 30, 40, paint3);
					canvas.drawText("H: " + tooltipState.getFormat().format(tooltipState.high), 30, 65, paint3);
					canvas.drawText("L: " + tooltipState.getFormat().format(tooltipState.low), 30, 90, paint3);
					canvas.drawText("C: " + tooltipState.getFormat().format(tooltipState.close), 30, 115, paint3);
				}
			}
			float textSize = paint3.getTextSize();
			paint3.setTextSize(24);
			// The price text is measured at size 24 to size its label box.
			paint3.getTextBounds(text, 0, text.length(), textBounds);
			paint3.setStyle(Paint.Style.FILL);
			paint3.setColor(fillColor);
			// The box runs from right+6 to right+8+width and from y-height to y+height. With
			// height 18 it covers y-18 to y+18, and the baseline sits at y+9.
			canvas.drawRect(tooltipState.right + 6, tooltipState.y - textBounds.height(), tooltipState.right + 2 + textBounds.width() + 6, tooltipState.y + textBounds.height(), paint3);
			paint3.setStyle(Paint.Style.STROKE);
			paint3.setColor(borderColor);
			canvas.drawRect(tooltipState.right + 6, tooltipState.y - textBounds.height(), tooltipState.right + 2 + textBounds.width() + 6, tooltipState.y + textBounds.height(), paint3);
			paint3.setColor(priceColor);
			paint3.setStyle(Paint.Style.FILL);
			text = tooltipState.getFormat().format(tooltipState.price);
			canvas.drawText(text, tooltipState.right + 6, tooltipState.y + textBounds.height() / 2, paint3);
			paint3.setTextSize(textSize);
		}
	}
}
