/*
 * Sets the content layout and, unless the header id is exactly -1, inflates the header and inserts
 * it as the first child of the container LinearLayout, full width and content height.
 */
package app.ui.list;

import android.view.View;
import android.widget.LinearLayout;

import app.trade.ui.BaseActivity;

public abstract class BaseHeaderActivity extends BaseActivity
{
	public View headerView = null;

	public abstract int getContentLayoutId();

	public abstract int getHeaderLayoutId();

	public abstract int getContainerId();

	@Override
	public void initLayout()
	{
		setContentView(getContentLayoutId());

		// Only -1 skips the header; any other value, including 0, is inflated and needs a valid
		// container id.
		if (getHeaderLayoutId() != -1)
		{
			headerView = inflater.inflate(getHeaderLayoutId(), null);

			LinearLayout layout = (LinearLayout) findViewById(getContainerId());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layout.addView(headerView, 0, lp);
		}
	}
}
