/*
 * Holds no state and runs nothing: the constructor ignores app, and the class is not a ContentDao.
 */
package com.lannevio.android.hungkee.xml.dao;

import com.lannevio.android.app.MobileTraderApplication;

/** Made with the other DAOs; no menu item refreshes it, so it has no feed. */
public class RealTimePriceDao {

	public RealTimePriceDao(MobileTraderApplication app) {
	}
}
