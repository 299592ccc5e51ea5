package com.lannevio.android.app.content;

import android.webkit.WebView;
import android.widget.TextView;

import app.trade.ui.util.NumberUtils;
import app.ui.list.BaseHeaderActivity;

import com.lannevio.android.hungkee.xml.News;
import com.lannevio.android.zyj.R;

/**
 * Shows the news item held in app.newsItem (SelectQuoteHandler selects it): title and time in the
 * header, HTML content in a web view.
 */
public class NewsDetailActivity extends BaseHeaderActivity {

	public News news = null;

	@Override
	public void updateContent() {
		if (app.newsItem != null && !app.newsItem.equals(news)) {
			news = app.newsItem;
			String title = news.titleEN, content = news.contentEN;
			if (NumberUtils.isGb()) {
				title = news.titleGB;
				content = news.contentGB;
			} else if (NumberUtils.isBig5()) {
				title = news.titleBig5;
				content = news.contentBig5;
			}
			((TextView) headerView.findViewById(R.id.lbH11)).setText(title);
			((TextView) headerView.findViewById(R.id.lbH21)).setText(news.datetime);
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
		return new int[] {R.id.tvTitle, R.string.db_realtime_news};
	}

	@Override
	public int getPageId() {
		return 59;
	}

	@Override
	public int getPageCode() {
		return 46;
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
