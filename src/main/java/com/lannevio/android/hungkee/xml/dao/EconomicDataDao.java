/*
 * Binds every economicdata element to an Economicdata object keyed by its integer id and replaces
 * settings.economicDataMap in one assignment; a front screen with page code 48 then redraws.
 */
package com.lannevio.android.hungkee.xml.dao;

import com.lannevio.android.app.MobileTraderApplication;
import com.lannevio.android.hungkee.xml.Economicdata;

import org.w3c.dom.Element;

/** The economic data calendar (menu code 48) into settings.economicDataMap. */
public class EconomicDataDao extends ContentDao {

	public EconomicDataDao(MobileTraderApplication app) {
		super(app, 48);
	}

	@Override
	public String getPath() {
		return "ContentServlet?type=economicdata";
	}

	@Override
	public void parse(Element root) throws Exception {
		app.settings.economicDataMap = bindMap(root, "economicdata", Economicdata.class);
	}
}
