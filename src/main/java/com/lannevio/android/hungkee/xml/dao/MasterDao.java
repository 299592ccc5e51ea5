/*
 * Binds every master element, groups the masters into pages by masternameEN, and stores both the
 * flat list and the pages, the pages first. A front screen with page code 50 is refreshed
 * afterwards.
 */
package com.lannevio.android.hungkee.xml.dao;

import com.lannevio.android.app.MobileTraderApplication;
import com.lannevio.android.hungkee.xml.Master;
import com.lannevio.android.hungkee.xml.Masters;

import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The masters' articles (menu code 50) into settings.masters and settings.masterPages, one page
 * per master in the order the masters first appear.
 */
public class MasterDao extends ContentDao {

	public MasterDao(MobileTraderApplication app) {
		super(app, 50);
	}

	@Override
	public String getPath() {
		return "ContentServlet?type=master";
	}

	@Override
	public void parse(Element root) throws Exception {
		Masters masters = new Masters();
		masters.masterList.addAll(bind(root, "master", Master.class));
		// A LinkedHashMap keeps keys in first-insertion order, so masters named A, B, A give the
		// pages [[A, A], [B]], each page keeping feed order.
		LinkedHashMap<String, ArrayList<Master>> pages = new LinkedHashMap<String, ArrayList<Master>>();
		for (Master master : masters.masterList) {
			// Masters with no masternameEN element have a null name and share one page under the
			// null key, which LinkedHashMap allows.
			if (!pages.containsKey(master.masternameEN))
				pages.put(master.masternameEN, new ArrayList<Master>());
			pages.get(master.masternameEN).add(master);
		}
		app.settings.masterPages = new ArrayList<ArrayList<Master>>(pages.values());
		app.settings.masters = masters;
	}
}
