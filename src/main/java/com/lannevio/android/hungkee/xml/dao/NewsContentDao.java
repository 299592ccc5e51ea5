/*
 * Binds newscontent elements keyed by id into settings.newsContentData, then builds
 * settings.newsContents from the same objects sorted by id. The map is stored before the sorted
 * list.
 */
package com.lannevio.android.hungkee.xml.dao;

import com.lannevio.android.app.MobileTraderApplication;
import com.lannevio.android.hungkee.xml.Newscontent;
import com.lannevio.android.hungkee.xml.Newscontents;

import org.w3c.dom.Element;

import java.util.TreeMap;

/** The news content list (menu code 49) into settings.newsContents and settings.newsContentData. */
public class NewsContentDao extends ContentDao {

	public NewsContentDao(MobileTraderApplication app) {
		super(app, 49);
	}

	@Override
	public String getPath() {
		return "ContentServlet?type=newscontent";
	}

	@Override
	public void parse(Element root) throws Exception {
		Newscontents newsContents = new Newscontents();
		app.settings.newsContentData = bindMap(root, "newscontent", Newscontent.class);
		// TreeMap orders by integer key, so feed ids 3, 1, 2 give the list order 1, 2, 3. The map
		// and the list share the same item objects.
		newsContents.newsContentList.addAll(new TreeMap<Integer, Newscontent>(app.settings.newsContentData).values());
		app.settings.newsContents = newsContents;
	}
}
