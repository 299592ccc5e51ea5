/*
 * Supplies app.masterData, the master article selected last, to the shared detail screen and maps
 * its fields into the seven-slot order that ContentDetailActivity reads.
 */
package com.lannevio.android.app.content;

import com.lannevio.android.hungkee.xml.Master;
import com.lannevio.android.zyj.R;

/** The master's article that SelectEntryHandler selected (app.masterData). */
public class MasterDetailActivity extends ContentDetailActivity {

	@Override
	public Object getSelected() {
		return app.masterData;
	}

	@Override
	public String[] getTexts() {
		// Reads app.masterData without a null check; updateContent calls this only after
		// getSelected has returned non-null.
		Master item = app.masterData;
		return new String[] {item.titleEN, item.titleGB, item.titleBig5, item.date, item.contentEN, item.contentGB, item.contentBig5};
	}

	@Override
	public int[] getTitleInfo() {
		return new int[] {R.id.tvTitle, R.string.db_master};
	}

	@Override
	public int getPageId() {
		return 53;
	}

	@Override
	public int getPageCode() {
		return 50;
	}
}
