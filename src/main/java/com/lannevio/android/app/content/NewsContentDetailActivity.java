/*
 * Supplies app.newsContent to the shared detail screen, mapping its titles, date and contents into
 * the seven-slot order ContentDetailActivity reads by language index.
 */
package com.lannevio.android.app.content;

import com.lannevio.android.hungkee.xml.Newscontent;
import com.lannevio.android.zyj.R;

/** The news-content item that SelectGroupHandler selected (app.newsContent). */
public class NewsContentDetailActivity extends ContentDetailActivity {

	@Override
	public Object getSelected() {
		return app.newsContent;
	}

	@Override
	public String[] getTexts() {
		// Used without a null check; updateContent calls getTexts only once getSelected has
		// returned a non-null item.
		Newscontent item = app.newsContent;
		return new String[] {item.titleEN, item.titleGB, item.titleBig5, item.date, item.contentEN, item.contentGB, item.contentBig5};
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
}
