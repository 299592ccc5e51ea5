/*
 * Supplies app.newsItem to the shared detail screen, with its datetime filling the date slot that
 * the header's second label shows.
 */
package com.lannevio.android.app.content;

import com.lannevio.android.hungkee.xml.News;
import com.lannevio.android.zyj.R;

/** The news item that SelectQuoteHandler selected (app.newsItem). */
public class NewsDetailActivity extends ContentDetailActivity {

	@Override
	public Object getSelected() {
		return app.newsItem;
	}

	@Override
	public String[] getTexts() {
		// No null check is needed here, because updateContent calls getTexts only after
		// getSelected has returned a non-null item.
		News item = app.newsItem;
		return new String[] {item.titleEN, item.titleGB, item.titleBig5, item.datetime, item.contentEN, item.contentGB, item.contentBig5};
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
}
