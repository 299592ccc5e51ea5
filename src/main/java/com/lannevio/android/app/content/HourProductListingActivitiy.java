/*
 * Lists the hour products held in app.settings through a HourProductAdapter and opens the detail
 * page for a tapped row. The base list activity asks hasData whether there is anything to show and
 * calls refreshData. On the first call refreshData creates the adapter; on later calls it gives
 * the existing adapter a fresh map and notifies the list. The click listener set in onCreate reads
 * the tapped row's tag as an integer id and passes it under "key" to page 62.
 */
package com.lannevio.android.app.content;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import app.ui.list.AdapterListActivity;
import app.ui.list.HourProductAdapter;
import app.ui.list.MapListAdapter;
import app.ui.list.ScrollIndicatorListener;

import com.lannevio.android.hungkee.xml.Hourproducts;
import com.lannevio.android.zyj.R;

import java.util.HashMap;

/**
 * Lists hour products from app.settings; tapping a row opens page 62 with that row's id.
 */
public class HourProductListingActivitiy extends AdapterListActivity {

	@Override
	public MapListAdapter<?, ?> createAdapter() {
		// Built from the current map in settings; refreshData calls this only while no adapter
		// exists yet.
		return new HourProductAdapter(this, app.settings.getHourProductMap());
	}

	@Override
	public int[][] getButtonIds() {
		return null;
	}

	@Override
	public HashMap<Integer, View.OnClickListener> getButtonListeners() {
		return null;
	}

	@Override
	public int getContainerId() {
		// Returns -1 here and in getHeaderLayoutId, whereas the detail and master pages both
		// supply a header layout.
		return -1;
	}

	@Override
	public int getHeaderLayoutId() {
		return -1;
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.l_t9;
	}

	@Override
	public int getListViewId() {
		return R.id.lvContent;
	}

	@Override
	public int[][] getLabelIds() {
		return null;
	}

	@Override
	public void updateContent() {
	}

	@Override
	public void handleMessage(Message msg) {
	}

	@Override
	public boolean hasData() {
		// True only when the list exists and holds at least one entry; an empty list counts as no
		// data.
		Hourproducts hpFeeds =app.settings.hourProducts;
		
		if(hpFeeds!=null && hpFeeds.getHourProductList()!=null && app.settings.hourProducts.getHourProductList().size()>0)
			return true;
		else return false;
	}

	@Override
	public int getPageId() {
		// The same number is returned by getPageCode, and by the detail page's getPageCode.
		return 63;
	}

	@Override
	public int getLoadingViewId() {
		return R.id.flLoading;
	}

	@Override
	public int getPageCode() {
		return 63;
	}

	@Override
	public int[] getTitleInfo() {
		int[] viewIds = {R.id.tvTitle,R.string.db_hour_product};
		return viewIds;
	}

	@Override
	public void refreshData() {
		// The cast needs createAdapter to return a HourProductAdapter. A new scroll indicator
		// listener is set on the list at the end of every refresh.
		if (this.adapter==null)	{
			this.adapter = (HourProductAdapter)createAdapter();
			listView.setAdapter(this.adapter);
		}else{
			((HourProductAdapter)this.adapter).setData(app.settings.getHourProductMap());
			this.adapter.notifyDataSetChanged();
			
		}
		
		((ListView) findViewById(R.id.lvContent)).setOnScrollListener(new ScrollIndicatorListener(((ImageView) findViewById(R.id.ivArrowUp)),((ImageView) findViewById(R.id.ivArrowDown))));
	}
	
	@Override
	public void onDataChanged() {
		
	}

	@Override
	public boolean hasMenuButton() {
		return true;
	}
	
	@Override
	public boolean hasRefreshButton() {
		
		return true;
	}

	@Override
	public boolean hasHomeButton() {
		
		return true;
	}

	@Override
	public boolean isMenuEnabled(){
		
		return true;
	}

	@Override
	public boolean hasTitleBar() {
		
		return true;
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		((ListView)findViewById(R.id.lvContent)).setOnItemClickListener(new AdapterView.OnItemClickListener (){
			
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			
				Bundle bundle = new Bundle();
				// The row's tag must hold integer text, for example "12", which becomes key 12; a
				// non-numeric tag makes Integer.valueOf throw NumberFormatException, and a null
				// tag throws NullPointerException.
				bundle.putInt("key",  Integer.valueOf(arg1.getTag().toString()));
				// The detail page does not read this key; it only checks that extras exist and
				// then shows app.hourProduct.
				openPage(62 , bundle);				
			}    		
    	});
	}
	
	
	@Override
	public boolean hasBackButton() {
		return true;
	}
}
