/*
 * Binds every news element to a News object keyed by its integer id and replaces settings.newsData
 * in one assignment; a front screen with page code 46 then redraws.
 */
package com.lannevio.android.hungkee.xml.dao;

import com.lannevio.android.app.MobileTraderApplication;
import com.lannevio.android.hungkee.xml.News;

import org.w3c.dom.Element;

/** The realtime news list (menu code 46) into settings.newsData. */
public class NewsDao extends ContentDao {

	public NewsDao(MobileTraderApplication app) {
		super(app, 46);
	}

	@Override
	public String getPath() {
		return "ContentServlet?type=news";
	}

	@Override
	public void parse(Element root) throws Exception {
		app.settings.newsData = bindMap(root, "news", News.class);
	}
}
