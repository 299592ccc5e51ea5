/*
 * Builds a list screen entirely from subclass hooks: it sets the content layout, optionally
 * inflates a header into a container, then creates the adapter and attaches it to the list view,
 * and finally fills header labels and configures buttons. The header must exist before the label
 * step, because labels are looked up inside headerView, while buttons are looked up in the whole
 * activity layout.
 */
package app.ui.list;

import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.trade.ui.BaseActivity;

import java.util.HashMap;

public abstract class AdapterListActivity extends BaseActivity
{

	public ListView listView = null;
	public MapListAdapter<?, ?> adapter = null;

	public View headerView = null;

	public abstract int getContentLayoutId();

	public abstract int getHeaderLayoutId();

	public abstract int getContainerId();

	public abstract int[][] getLabelIds();

	public abstract int[][] getButtonIds();

	public abstract int getListViewId();

	public abstract MapListAdapter<?, ?> createAdapter();

	public abstract HashMap<Integer, View.OnClickListener> getButtonListeners();

	@Override
	public void initLayout()
	{
		setContentView(getContentLayoutId());

		// The header is added only when both ids are positive; otherwise headerView stays null, so
		// getLabelIds must then return null or the label loop fails.
		if (getHeaderLayoutId() > 0 && getContainerId() > 0)
		{
			headerView = inflater.inflate(getHeaderLayoutId(), null);

			LinearLayout l = (LinearLayout) findViewById(getContainerId());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			l.addView(headerView, lp);
		}

		adapter = createAdapter();
		listView = (ListView) findViewById(getListViewId());

		listView.setAdapter(adapter);

		listView.setOnScrollListener(new AbsListView.OnScrollListener()
		{

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{

			}
		});

		int[][] labelids = getLabelIds();
		if (labelids != null)
		{
			// Each row is a pair: a TextView id inside the header and a string resource id for its
			// text.
			for (int i = 0; i < labelids.length; i++)
			{
				((TextView) headerView.findViewById(labelids[i][0])).setText(resources.getText(labelids[i][1]));
			}
		}

		HashMap<Integer, View.OnClickListener> listeners = getButtonListeners();

		int[][] ids = getButtonIds();
		if (ids != null)
		{
			// Each row is a pair of button id and string resource id; listeners must be non-null
			// here, and a button with no listener in the map is hidden with GONE and never gets
			// its text.
			for (int i = 0; i < ids.length; i++)
			{
				int btnid = ids[i][0];
				Button btn = (Button) findViewById(btnid);
				View.OnClickListener l = listeners.get(btnid);
				if (l == null)
				{
					btn.setVisibility(View.GONE);
				} else
				{
					btn.setText(resources.getText(ids[i][1]));
					btn.setOnClickListener(l);
				}
			}
		}

	}
}
