/*
 * Shows one page of masters at a time: the list holds that page's masters, and the header
 * describes the page's first master. The page index lives in app.receiveErrorCount on the shared
 * application object. The arrow listeners set in onCreate move it by one and call onResume.
 * getMasterMap, reached from createAdapter or refreshData, corrects the index, writes it back and
 * picks that page from app.settings.masterPages. refreshData then records the page count and shows
 * or hides each arrow. Tapping a row opens page 53 with the row's tag as "key".
 */
package com.lannevio.android.app.content;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.list.AdapterListActivity;
import app.ui.list.MapListAdapter;
import app.ui.list.MasterAdapter;
import app.ui.list.ScrollIndicatorListener;
import app.trade.ui.util.NumberUtils;

import com.lannevio.android.hungkee.xml.Master;
import com.lannevio.android.hungkee.xml.Masters;
import com.lannevio.android.zyj.R;

import java.util.HashMap;

/**
 * Paged list of masters. app.receiveErrorCount holds the current page index; the left and
 * right buttons step it, and getMasterMap clamps it.
 */
public class MasterListingActivitiy extends AdapterListActivity {

	public LinearLayout leftLayout;
	public LinearLayout rightLayout;
	/**
	 * The first master of the current page, set by getMasterMap and read by refreshData to fill
	 * the header; it keeps its old value if the page lookup throws.
	 */
	public Master currentMaster = null;
	/**
	 * The page index after correction, mirrored back into app.receiveErrorCount.
	 */
	public int currentIndex=0;
	/**
	 * Zero until the first refreshData finishes.
	 */
	public int pageCount=0;
	
	@Override
	public MapListAdapter<?, ?> createAdapter() {
		return new MasterAdapter(this, getMasterMap());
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
		return R.id.llHeader;
	}

	@Override
	public int getHeaderLayoutId() {
		return R.layout.h_t5;
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.l_t5;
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

	public HashMap<Integer, Master> getMasterMap() {
		HashMap<Integer, Master> hashMap = null;
		if(hasData()){
			
			MasterListingActivitiy.this.currentIndex = app.receiveErrorCount;// current Page index of total Pages
			// pageCount is the size seen by the last refreshData, which calls this before updating
			// it. Stepping one past the last page is pulled back: with 3 pages, index 3 becomes 2,
			// and a negative index becomes 0.
			if (MasterListingActivitiy.this.currentIndex == pageCount)
			{
				// Before any refresh pageCount is 0, so an index of 0 matches it but is left at 0
				// rather than lowered to -1.
				if(MasterListingActivitiy.this.currentIndex != 0)
					MasterListingActivitiy.this.currentIndex--;
			}
			if(currentIndex < 0)
			{
				MasterListingActivitiy.this.currentIndex = 0 ; 
				
			}
			// Writing the corrected index back keeps the arrows stepping from a real page: tapping
			// right on the last of 3 pages gives 3, which is stored as 2, so the next left tap
			// goes to 1.
			app.receiveErrorCount=MasterListingActivitiy.this.currentIndex ;
			
			// An out-of-range page index or an empty page throws here; the exception is printed,
			// hashMap stays null and currentMaster keeps its previous value.
			try{
				currentMaster = app.settings.masterPages.get(app.receiveErrorCount).get(0);
				hashMap = this.app.settings.masters.getMasterMap((app.settings.masterPages.get(MasterListingActivitiy.this.currentIndex)));
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Null when hasData is false or the lookup failed.
		return hashMap;
	}
	
	@Override
	public boolean hasData() {

		// True whenever the master list exists, even if it is empty, unlike the hour product list,
		// which also requires at least one entry.
		Masters mfeeds =app.settings.masters;
		
		if(mfeeds!=null && mfeeds.getMasterList()!=null)
			return true;
		else return false;
	}

	@Override
	public int getPageId() {
		// The same number is returned by getPageCode.
		return 50;
	}

	@Override
	public int getLoadingViewId() {
		return R.id.flLoading;
	}

	@Override
	public int getPageCode() {
		return 50;
	}

	@Override
	public int[] getTitleInfo() {
		int[] viewIds = {R.id.tvTitle,R.string.db_master};
		return viewIds;
	}

	@Override
	public void refreshData() {
		// The cast needs createAdapter to return a MasterAdapter; later refreshes reuse the
		// adapter and replace its data.
		if (this.adapter==null)	{
			this.adapter = (MasterAdapter)createAdapter();
			listView.setAdapter(this.adapter);
		}else{
			((MasterAdapter)this.adapter).setData(getMasterMap());
			this.adapter.notifyDataSetChanged();
			
		}
		
		pageCount = app.settings.masterPages.size();
		int currentLeft = View.VISIBLE, currentRight = View.VISIBLE;
		// The left arrow shows only for indexes 1 to pageCount-1, and the right arrow hides only
		// on the last page. With 3 pages, index 0 hides left and shows right, and index 2 shows
		// left and hides right. With 0 pages, index 0 hides left and shows right, since 0 is not
		// equal to -1.
		if(currentIndex > 0 && currentIndex <=pageCount-1) currentLeft = View.VISIBLE;else currentLeft = View.INVISIBLE;
		if (currentIndex == pageCount-1) currentRight = View.INVISIBLE;else currentRight = View.VISIBLE;
		leftLayout.setVisibility(currentLeft);
		rightLayout.setVisibility(currentRight);
		((ListView) findViewById(R.id.lvContent)).setOnScrollListener(new ScrollIndicatorListener(((ImageView) findViewById(R.id.ivArrowUp)),((ImageView) findViewById(R.id.ivArrowDown))));
		
		// The ll1 block is hidden, and lbH11 gets the fixed master title instead of a per-master
		// value.
		headerView.findViewById(R.id.ll1).setVisibility(View.GONE);
		((TextView) ((headerView.findViewById(R.id.lbH11)))).setText(context.getText(R.string.db_master));
		
		// The header details are filled only once some page lookup has succeeded. NumberUtils
		// selects the GB or Big5 name and post, with the English ones as the fallback; the email
		// label and address are set in every case.
		if (currentMaster != null){
			if(NumberUtils.isGb()){
				((TextView) (headerView.findViewById(R.id.lbH21))).setText(currentMaster.getMasternameGB());
				((TextView) (headerView.findViewById(R.id.lbH22))).setText(currentMaster.getPostGB());	
			}else if(NumberUtils.isBig5()){
				((TextView) (headerView.findViewById(R.id.lbH21))).setText(currentMaster.getMasternameBig5());
				((TextView) (headerView.findViewById(R.id.lbH22))).setText(currentMaster.getPostBig5());	
			}else{
				((TextView) (headerView.findViewById(R.id.lbH21))).setText(currentMaster.getMasternameEN());
				((TextView) (headerView.findViewById(R.id.lbH22))).setText(currentMaster.getPostEN());	
			}
			((TextView) (headerView.findViewById(R.id.lbH31))).setText(context.getText(R.string.lb_email));
			((TextView) (headerView.findViewById(R.id.lbH32))).setText(currentMaster.getEmail());	
		}
			
		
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
	public void onResume() {
		// The arrow listeners call this directly after changing the page index.
		super.onResume();
	}
	
	@Override
	public boolean hasBackButton() {
		return true;
	}
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		((ListView)findViewById(R.id.lvContent)).setOnItemClickListener(new AdapterView.OnItemClickListener (){
			
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			
				Bundle bundle = new Bundle();
				bundle.putInt("key",  Integer.valueOf(arg1.getTag().toString()));
				// The row's tag must hold integer text; otherwise Integer.valueOf throws before
				// the page opens.
				openPage(53 , bundle);				
			}    		
    	});
		
		
		View.OnClickListener left = new View.OnClickListener() {
			
			public void onClick(View v) {
				// This can reach -1 on the first page; getMasterMap raises it back to 0.
				app.receiveErrorCount--;
				onResume();
				
			}
		};
		// The layout and the button inside it share one listener, so a tap on either steps back a
		// page.
		findViewById(R.id.llLeft).setOnClickListener(left);
		findViewById(R.id.btnLeft).setOnClickListener(left);
		
		View.OnClickListener right = new View.OnClickListener() {
			public void onClick(View v) {
				// This can reach pageCount past the last page; getMasterMap pulls it back by one.
				app.receiveErrorCount++;
				onResume();
				
			}
		};
		findViewById(R.id.llRight).setOnClickListener(right);
		findViewById(R.id.btnRight).setOnClickListener(right);
		
		// refreshData toggles these to show or hide the page arrows.
		leftLayout = (LinearLayout)findViewById(R.id.llLeft);
		rightLayout = (LinearLayout)findViewById(R.id.llRight);
	}

}
