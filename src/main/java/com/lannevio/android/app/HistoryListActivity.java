/*
 * Sets up a history screen that holds two page sliders. The first slider gets an index-change
 * listener that adds no behaviour of its own. The second is kept in a field for later use. Data
 * refresh, listener binding and message handling are all left empty.
 */
package com.lannevio.android.app;

import android.os.Message;

import app.trade.ui.BaseActivity;
import app.trade.ui.widget.slider.IndexChangeListener;

import com.lannevio.android.app.widget.pageswitcher.PageSlider;
import com.lannevio.android.zyj.R;

public class HistoryListActivity extends BaseActivity {

	public PageSlider secondSlider;

	@Override
	public void initLayout() {
		setContentView(R.layout.v_history);

		PageSlider psList = (PageSlider) findViewById(R.id.psList);

		// Stored so the second slider can be reached after layout set-up.
		this.secondSlider = (PageSlider) findViewById(R.id.psList2);

		psList.setOnIndexChangeListener(new IndexChangeListener() {
		});

	}

	@Override
	public boolean hasBackButton() {
		return true;
	}

	@Override
	public boolean hasHomeButton() {
		return true;
	}

	@Override
	public boolean hasRefreshButton() {
		return true;
	}

	@Override
	public boolean hasClockView() {
		return true;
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
	public void bindListeners() {
	}

	@Override
	public void refreshData() {
	}

	@Override
	public void handleMessage(Message msg) {
	}

}
