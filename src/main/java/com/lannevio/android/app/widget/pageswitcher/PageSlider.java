/*
 * Extends ViewAnimator so that every change of the shown child, by any caller of
 * setDisplayedChild, reaches one IndexChangeListener.
 */
package com.lannevio.android.app.widget.pageswitcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewAnimator;

import app.trade.ui.widget.slider.IndexChangeListener;

/**
 * Shows one of its child pages at a time and tells its listener which one it shows.
 */
public class PageSlider extends ViewAnimator {
	public IndexChangeListener indexChangeListener;

	public PageSlider(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnIndexChangeListener(IndexChangeListener listener) {
		indexChangeListener = listener;
	}

	@Override
	public void setDisplayedChild(int index) {
		super.setDisplayedChild(index);
		// The listener gets getDisplayedChild() rather than index, because ViewAnimator wraps
		// out-of-range values. With 5 children, index 5 reports 0 and index -1 reports 4.
		if (indexChangeListener != null)
			indexChangeListener.onIndexChanged(getDisplayedChild());
	}
}
