package com.lannevio.android.app.content;

import android.webkit.WebView;
import android.widget.TextView;

import app.trade.ui.util.NumberUtils;
import app.ui.list.BaseHeaderActivity;

import com.lannevio.android.hungkee.xml.Newscontent;
import com.lannevio.android.zyj.R;

/**
 * Shows the news content item held in app.newsContent (SelectGroupHandler selects it): title and
 * date in the header, HTML content in a web view.
 */
public class NewsContentDetailActivity extends BaseHeaderActivity {

	public Newscontent newsContent = null;

	@Override
	public void updateContent() {
		if (app.newsContent != null && !app.newsContent.equals(newsContent)) {
			newsContent = app.newsContent;
			String title = newsContent.titleEN, content = newsContent.contentEN;
			if (NumberUtils.isGb()) {
				title = newsContent.titleGB;
				content = newsContent.contentGB;
			} else if (NumberUtils.isBig5()) {
				title = newsContent.titleBig5;
				content = newsContent.contentBig5;
			}
			((TextView) headerView.findViewById(R.id.lbH11)).setText(title);
			((TextView) headerView.findViewById(R.id.lbH21)).setText(newsContent.date);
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
		return new int[] {R.id.tvTitle, R.string.db_news_content};
	}

	@Override
	public int getPageId() {
		return 51;
	}

	@Override
	public int getPageCode() {
		return 49;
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
