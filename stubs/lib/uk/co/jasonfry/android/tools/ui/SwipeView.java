/*
 * Stands in for uk.co.jasonfry.android.tools.ui.SwipeView (android-tools), which no registry
 * serves: only what DashboardActivity uses. It shows one of its child views at a time; a
 * horizontal fling moves to the next or previous one, and its PageControl marks the one shown.
 */
package uk.co.jasonfry.android.tools.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeView extends FrameLayout {
	private PageControl pageControl;
	private int page;
	private final GestureDetector detector;

	public SwipeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (Math.abs(velocityX) <= Math.abs(velocityY))
					return false;
				showPage(page + (velocityX < 0 ? 1 : -1));
				return true;
			}
		});
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		showPage(0);
	}

	public void setPageControl(PageControl pageControl) {
		this.pageControl = pageControl;
		showPage(page);
	}

	private void showPage(int index) {
		page = Math.max(0, Math.min(index, getChildCount() - 1));
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).setVisibility(i == page ? View.VISIBLE : View.GONE);
		if (pageControl != null)
			pageControl.show(getChildCount(), page);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		detector.onTouchEvent(event);
		return true;
	}
}
