/*
 * Shows day-plan strategies one group at a time in an expandable list, with left and right
 * controls to step between groups. app.sendErrorCount holds the shared group index. The click
 * listeners move it by one and call onResume. buildStrategyMap clamps the index, writes it back,
 * takes the group's first strategy for the header date and returns the group's map for the
 * adapter. updateContent builds or refreshes StrategyListAdapter, expands every group, shows or
 * hides the arrows and sets the date. Tapping a child opens page 54 with that strategy's key.
 */
package com.lannevio.android.app.content;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.trade.ui.BaseActivity;
import app.ui.list.ScrollIndicatorListener;
import app.ui.list.StrategyListAdapter;

import com.lannevio.android.app.MobileTraderApplication;
import com.lannevio.android.hungkee.xml.Strategies;
import com.lannevio.android.hungkee.xml.Strategy;
import com.lannevio.android.zyj.R;

import java.util.HashMap;

public class StrategyListingActivitiy extends BaseActivity {

	public ExpandableListView expandableListView;
	public StrategyListAdapter adapter;
	public View headerView;
	
	/**
	 * First strategy of the selected group; the header shows its issueDate.
	 */
	public Strategy currentStrategy = null;
	public LinearLayout leftLayout;
	public LinearLayout rightLayout;
	
	/**
	 * Clamped group index, copied from and written back to app.sendErrorCount.
	 */
	public int currentIndex = 0;
	/**
	 * Number of strategy groups, taken from strategyGroups.size().
	 */
	public int itemCount = 0;
	
	@Override
	public void initLayout() {
		
		this.setContentView(R.layout.l_t4);
		
		headerView = inflater.inflate(R.layout.h_t3, null);
		LinearLayout l = (LinearLayout)findViewById(R.id.llHeader);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Index 0 puts the inflated h_t3 header before any existing children of llHeader.
		l.addView(headerView, 0, params);
	}

	@Override
	public void updateContent()
	{
		// Any exception, such as null settings or a null currentStrategy, is swallowed. The screen
		// is then left as far as it got before the failure.
		try
		{
			// itemCount must be set before buildStrategyMap runs, because it clamps the index
			// against this count.
			this.itemCount = this.app.settings.strategyGroups.size();
			if (this.adapter == null)
			{
				this.adapter = new StrategyListAdapter(this, buildStrategyMap());
				this.expandableListView.setAdapter(adapter);
			}
			else
			{
				this.adapter.setData(buildStrategyMap());
				// buildStrategyMap returns null when the lookup fails, and the notification is
				// skipped in that case.
				if ( this.adapter.map != null )
					this.adapter.notifyDataSetChanged();
			}
		
			// Every group is expanded so child rows show without tapping the group headers.
			for(int i = 0; i < this.adapter.getGroupCount(); i++){ 
				expandableListView.expandGroup(i); 
			} 
			
			// Example with 3 groups: index 0 hides left and shows right, 1 shows both, and 2 shows
			// left and hides right. With 0 groups, itemCount-1 is -1, so index 0 hides left and
			// shows right.
			int leftVisibility = (currentIndex > 0 && currentIndex <= this.itemCount-1)?LinearLayout.VISIBLE:LinearLayout.INVISIBLE;
			int rightVisibility = (currentIndex != this.itemCount-1)?LinearLayout.VISIBLE:LinearLayout.INVISIBLE;
			this.leftLayout.setVisibility(leftVisibility);
			this.rightLayout.setVisibility(rightVisibility);
	
			((TextView)headerView.findViewById(R.id.lbH11)).setText(this.currentStrategy.issueDate.split(" ")[0]);
			
			// Same bold colour, typeface and fake-bold paint as the detail page header, here for
			// the date label only.
			if(MobileTraderApplication.alwaysTrue)
			{
				((TextView)headerView.findViewById(R.id.lbH11)).setTextColor(getResources().getColor(R.color.detail_title_bold));
				((TextView)headerView.findViewById(R.id.lbH11)).setTypeface(null,Typeface.BOLD);
				((TextView)headerView.findViewById(R.id.lbH11)).getPaint().setFakeBoldText(true);
			}
			// A new scroll listener replaces any earlier one on each update.
			this.expandableListView.setOnScrollListener(new ScrollIndicatorListener(
					(ImageView)findViewById(R.id.ivArrowUp),
					(ImageView)findViewById(R.id.ivArrowDown)));
		}
		catch (Exception e)
		{
			
		}
	}
	
	public HashMap<Integer,Strategy> buildStrategyMap()
	{
		// Clamping examples: with 3 groups an index of 3 becomes 2 and -1 becomes 0. An index of 5
		// is left unchanged, so get throws and null is returned. With 0 groups the index stays 0.
		currentIndex = app.sendErrorCount;
		if(currentIndex == this.itemCount){
			if(currentIndex!=0)
				currentIndex = this.itemCount-1;
		}
		if(currentIndex < 0)
		{
			currentIndex = 0;
		}
		
		// The clamped value is written back so the next button press steps from a valid index.
		app.sendErrorCount = currentIndex;
	
		try{
			// An empty or missing group throws here; the catch then makes the method return null.
			this.currentStrategy = this.app.settings.strategyGroups.get(app.sendErrorCount).get(0);
			return this.app.settings.strategies.getStrategyMap(this.app.settings.strategyGroups.get(currentIndex));
		}catch(Exception e)
		{}
		return null;
	}
	
	@Override
	public void refreshData()
	{
	}

	@Override
	public boolean hasData() {
		
		Strategies strategies = this.app.settings.strategies;
		// Requires both the strategies container and its list; an empty list still counts as
		// having data.
		return (strategies != null) && (strategies.getStrategyList() != null);
	}
	
	@Override
	public boolean hasTitleBar() {
		return true;
	}
	
	@Override
	public boolean isMenuEnabled() {
		return true;
	}
	
	@Override
	public boolean hasRefreshButton() {
		return true;
	}
	
	@Override
	public boolean isLoadingEnabled() {
		return true;
	}
	
	@Override
	public boolean isSwipeEnabled() {
		return true;
	}

	@Override
	public void handleMessage(Message msg) {
	}

	@Override
	public void onDataChanged() {
	}
	
	@Override
	public int getPageId() {
		return 47;
	}

	@Override
	public int getLoadingViewId() {
		return R.id.flLoading;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		View.OnClickListener previousListener = new  View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// Steps back one group and calls onResume. A value that drops below zero is reset
				// to 0 by buildStrategyMap.
				app.sendErrorCount--;
				onResume();
			}
		};
		findViewById(R.id.llLeft).setOnClickListener(previousListener);
		findViewById(R.id.btnLeft).setOnClickListener(previousListener);
		
		View.OnClickListener nextListener = new  View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// Steps forward one group. A value equal to itemCount is pulled back to the last
				// group by buildStrategyMap.
				app.sendErrorCount++;
				onResume();
			}
		};
		findViewById(R.id.llRight).setOnClickListener(nextListener);
		findViewById(R.id.btnRight).setOnClickListener(nextListener);
		
		leftLayout = (LinearLayout)findViewById(R.id.llLeft);
		rightLayout = (LinearLayout)findViewById(R.id.llRight);
		
		this.expandableListView = (ExpandableListView)findViewById(R.id.elvContent);
		// A transparent drawable hides the default expand and collapse indicator.
		this.expandableListView.setGroupIndicator(getResources().getDrawable(android.R.color.transparent));
		
		this.expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
		{
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				Bundle b = new Bundle();
				// The child must be a Strategy. Its key is passed as a String, unlike the news
				// listings, which pass an int.
				b.putString("key", ((Strategy)adapter.getChild(groupPosition, childPosition)).getKey());

				showPage(54, b);
				// Returning false reports the click as not consumed.
				return false;
			}
        });
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public int getPageCode() {
		return 47;
	}

	@Override
	public int[] getTitleInfo() {
		return new int[] {R.id.tvTitle, R.string.db_day_plan};
	}
	
	@Override
	public boolean isTitled() {
		return true;
	}

}
