/*
 * Fetches the file at AppGlobals.advertisementFile under the content base URL and discards it
 * after parsing; a front screen with page code 61 is still refreshed on success.
 */
package com.lannevio.android.hungkee.xml.dao;

import app.trade.ui.AppGlobals;

import com.lannevio.android.app.MobileTraderApplication;

import org.w3c.dom.Element;

/** The advertisement file (menu code 61); no screen shows it yet, so nothing keeps it. */
public class OtherDao extends ContentDao {

	public OtherDao(MobileTraderApplication app) {
		super(app, 61);
	}

	@Override
	public String getPath() {
		return AppGlobals.advertisementFile;
	}

	@Override
	public void parse(Element root) {
	}
}
