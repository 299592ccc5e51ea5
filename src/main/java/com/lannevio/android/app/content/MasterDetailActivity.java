package com.lannevio.android.app.content;

import android.webkit.WebView;
import android.widget.TextView;

import app.trade.ui.util.NumberUtils;
import app.ui.list.BaseHeaderActivity;

import com.lannevio.android.hungkee.xml.Master;
import com.lannevio.android.zyj.R;

/**
 * Shows the master's article held in app.masterData (SelectEntryHandler selects it): title and
 * date in the header, HTML content in a web view.
 */
public class MasterDetailActivity extends BaseHeaderActivity {

	public Master master = null;

	@Override
	public void updateContent() {
		if (app.masterData != null && !app.masterData.equals(master)) {
			master = app.masterData;
			String title = master.titleEN, content = master.contentEN;
			if (NumberUtils.isGb()) {
				title = master.titleGB;
				content = master.contentGB;
			} else if (NumberUtils.isBig5()) {
				title = master.titleBig5;
				content = master.contentBig5;
			}
			((TextView) headerView.findViewById(R.id.lbH11)).setText(title);
			((TextView) headerView.findViewById(R.id.lbH21)).setText(master.date);
			((WebView) findViewById(R.id.wvContent)).loadDataWithBaseURL(null, String.format(
					"<body style='background-color: %s; color: %s; font-family: Helvetica; font-size: 12pt; word-wrap: break-word '>%s</body>",
					context.getString(R.string.wv_bg_color),
					context.getString(R.string.wv_font_color),
					content != null ? content : ""), "text/html", "utf-8", null);
		}
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.d_t3;
	}

	@Override
	public int getHeaderLayoutId() {
		return R.layout.h_t11;
	}

	@Override
	public int getContainerId() {
		return R.id.llHeader;
	}

	@Override
	public int[] getTitleInfo() {
		return new int[] {R.id.tvTitle, R.string.db_master};
	}

	@Override
	public int getPageId() {
		return 53;
	}

	@Override
	public int getPageCode() {
		return 50;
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
	public boolean hasBackButton() {
		return true;
	}
}
