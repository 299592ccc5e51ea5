/*
 * Stands in for uk.co.jasonfry.android.tools.ui.PageControl (android-tools), which no registry
 * serves: only what DashboardActivity and SwipeView use. A row of dots, one per page of the
 * SwipeView it is given to, the current page's dot drawn with the active drawable.
 */
package uk.co.jasonfry.android.tools.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;

public class PageControl extends View {
	private final ShapeDrawable activeDrawable = new ShapeDrawable(new OvalShape());
	private final ShapeDrawable inactiveDrawable = new ShapeDrawable(new OvalShape());
	private int pageCount;
	private int currentPage;

	public PageControl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Drawable getActiveDrawable() {
		return activeDrawable;
	}

	public Drawable getInactiveDrawable() {
		return inactiveDrawable;
	}

	void show(int pageCount, int currentPage) {
		this.pageCount = pageCount;
		this.currentPage = currentPage;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int size = getHeight() / 2;
		int left = (getWidth() - pageCount * size * 2) / 2;
		for (int i = 0; i < pageCount; i++) {
			Drawable dot = i == currentPage ? activeDrawable : inactiveDrawable;
			dot.setBounds(left + i * size * 2, size / 2, left + i * size * 2 + size, size / 2 + size);
			dot.draw(canvas);
		}
	}
}
