/*
 * Fetches the file named by AppGlobals.companyInfoFile under the content base URL. parse keeps
 * nothing, yet after a fetch that parses as XML, run still refreshes a front screen whose page
 * code is 55.
 */
package com.lannevio.android.hungkee.xml.dao;

import app.trade.ui.AppGlobals;

import com.lannevio.android.app.MobileTraderApplication;

import org.w3c.dom.Element;

/** The company profile file (menu code 55); no screen shows it yet, so nothing keeps it. */
public class CompanyProfileDao extends ContentDao {

	public CompanyProfileDao(MobileTraderApplication app) {
		super(app, 55);
	}

	@Override
	public String getPath() {
		return AppGlobals.companyInfoFile;
	}

	@Override
	public void parse(Element root) {
	}
}
