/*
 * Builds a fresh Hourproducts holding every hourproduct element in feed order, then swaps it into
 * settings.hourProducts. The old value is replaced only after binding succeeds, and a front screen
 * with page code 63 redraws afterwards.
 */
package com.lannevio.android.hungkee.xml.dao;

import com.lannevio.android.app.MobileTraderApplication;
import com.lannevio.android.hungkee.xml.Hourproduct;
import com.lannevio.android.hungkee.xml.Hourproducts;

import org.w3c.dom.Element;

/** The hour products (menu code 63) into settings.hourProducts. */
public class HourProductDao extends ContentDao {

	public HourProductDao(MobileTraderApplication app) {
		super(app, 63);
	}

	@Override
	public String getPath() {
		return "ContentServlet?type=hourproduct";
	}

	@Override
	public void parse(Element root) throws Exception {
		Hourproducts hourProducts = new Hourproducts();
		hourProducts.hourProductList.addAll(bind(root, "hourproduct", Hourproduct.class));
		app.settings.hourProducts = hourProducts;
	}
}
