/*
 * Keeps a top and a bottom arrow in step with the list's scroll position, showing each one only
 * when more items lie in that direction.
 */
package app.ui.list;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

public class ScrollIndicatorListener implements AbsListView.OnScrollListener
{

	public ImageView topArrow = null;
	public ImageView bottomArrow = null;

	public ScrollIndicatorListener(ImageView topArrow, ImageView bottomArrow)
	{
		this.topArrow = topArrow;
		this.bottomArrow = bottomArrow;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// The top arrow is hidden only when the first item is at index 0.
		this.topArrow.setVisibility(firstVisibleItem == 0 ? View.INVISIBLE : View.VISIBLE);
		// With 20 items, first 12 and 8 visible, 8 equals 20-12, so the bottom arrow is hidden;
		// with first 10, 8 differs from 10, so it shows.
		this.bottomArrow.setVisibility((visibleItemCount != (totalItemCount - firstVisibleItem)) ? View.VISIBLE : View.INVISIBLE);
	}

}
