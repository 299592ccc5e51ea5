/*
 * Fetches the file named by AppGlobals.contactUsFile under the content base URL and keeps nothing
 * of it. A fetch that parses as XML still refreshes a front screen with page code 56.
 */
package com.lannevio.android.hungkee.xml.dao;

import app.trade.ui.AppGlobals;

import com.lannevio.android.app.MobileTraderApplication;

import org.w3c.dom.Element;

/** The contact file (menu code 56); no screen shows it yet, so nothing keeps it. */
public class ContactUsDao extends ContentDao {

	public ContactUsDao(MobileTraderApplication app) {
		super(app, 56);
	}

	@Override
	public String getPath() {
		return AppGlobals.contactUsFile;
	}

	@Override
	public void parse(Element root) {
	}
}
