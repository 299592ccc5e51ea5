/*
 * Lists the economic data calendar held in app.settings.economicDataMap, through an
 * EconomicDataAdapter built from that map. refreshData hands the adapter the current map and
 * redraws the list. Tapping a row reads the row's key from its view tag and opens page 117 with
 * it. The screen has no header layout, no extra buttons and no labels, and it ignores messages and
 * data-change callbacks.
 */
package com.lannevio.android.app.content;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import app.ui.list.AdapterListActivity;
import app.ui.list.EconomicDataAdapter;
import app.ui.list.MapListAdapter;
import app.ui.list.ScrollIndicatorListener;

import com.lannevio.android.zyj.R;

import java.util.HashMap;

/**
 * Lists the economic data calendar from app.settings.economicDataMap; tapping a row selects that
 * item (OrderKeyHandler).
 */
public class EconomicDataListingActivity extends AdapterListActivity {

	/**
	 * The map is read again on every refresh, so the list follows whatever app.settings holds at
	 * that moment rather than the map given at creation.
	 */
	@Override
	public void refreshData()
	{
		((EconomicDataAdapter)this.adapter).setData(this.app.settings.economicDataMap);
		// Redraws the rows after setData. The scroll listener is attached again on each refresh,
		// so the up and down arrows follow the list's scroll position.
		this.adapter.notifyDataSetChanged();

		((ListView)findViewById(R.id.lvContent)).setOnScrollListener(new ScrollIndicatorListener(
				(ImageView)findViewById(R.id.ivArrowUp),
				(ImageView)findViewById(R.id.ivArrowDown)));
	}

	@Override
	public MapListAdapter<?, ?> createAdapter()
	{
		return new EconomicDataAdapter(this, app.settings.economicDataMap);
	}

	@Override
	public boolean hasTitleBar() {
		return true;
	}

	@Override
	public boolean isMenuEnabled() {
		return true;
	}

	@Override
	public boolean hasRefreshButton() {
		return true;
	}

	@Override
	public int[][] getButtonIds() {
		return null;
	}

	@Override
	public HashMap<Integer, View.OnClickListener> getButtonListeners() {
		return null;
	}

	@Override
	public int getContainerId() {
		return -1;
	}

	@Override
	public int getHeaderLayoutId() {
		return -1;
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.l_t3;
	}

	@Override
	public int getListViewId() {
		return R.id.lvContent;
	}

	@Override
	public int[][] getLabelIds() {
		return null;
	}

	@Override
	public void handleMessage(Message msg) {
	}

	@Override
	public void onDataChanged() {
	}

	@Override
	public int getPageId() {
		return 48;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The list view exists only once super.onCreate has laid out the content, so the click
		// listener is attached after it.
		super.onCreate(savedInstanceState);

		((ListView)findViewById(R.id.lvContent)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle b = new Bundle();
				// The row view's tag must hold the item's key as decimal text; it is converted to
				// an int and stored under "key".
				b.putInt("key", Integer.valueOf(view.getTag().toString()));
				// The key bundle goes with page 117, the same code under which the service table
				// registers OrderKeyHandler.
				showPage(117, b);
			}
		});
	}

	@Override
	public int getPageCode() {
		return 48;
	}

	@Override
	public int[] getTitleInfo() {
		return new int[] {R.id.tvTitle, R.string.db_economic_data};
	}
}
