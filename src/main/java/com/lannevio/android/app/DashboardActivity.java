/*
 * Shows a swipeable dashboard of two grids of menu buttons and sends each button's action to
 * performAction. The inner GridAdapter turns a list of MenuItem entries into button cells.
 * loadGrids binds the first two DashboardMenu pages to the two grid views. It runs on layout
 * set-up, on every resume and on message 57, so the buttons are rebuilt from the current menu
 * state. Pressing back asks for confirmation before leaving.
 */
package com.lannevio.android.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import app.trade.ui.MenuItem;
import app.trade.ui.DashboardMenu;
import app.trade.ui.AppConfig;
import app.trade.ui.AppGlobals;
import app.trade.ui.BaseActivity;

import com.lannevio.android.zyj.R;

import java.util.ArrayList;

import uk.co.jasonfry.android.tools.ui.PageControl;
import uk.co.jasonfry.android.tools.ui.SwipeView;

public class DashboardActivity extends BaseActivity {
	/**
	 * Adapts one dashboard page's MenuItem list to a GridView, with one button and caption per
	 * item; item ids are the items' action codes.
	 */
	public class GridAdapter extends BaseAdapter {
		public ArrayList<MenuItem> items;
		public LayoutInflater inflater;
		
		
		public GridAdapter(Context context, ArrayList<MenuItem> items) {
			super();
			this.items = items;
			inflater = LayoutInflater.from(context);
		}


		public int getCount() {
			return items.size();
		}


		public Object getItem(int arg0) {
			return items.get(arg0);
		}


		public long getItemId(int arg0) {
			return items.get(arg0).action;
		}


		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// With no items a fresh empty cell is inflated, so get(position) is never called on an
			// empty list.
			if (items.size() > 0) {
				if (convertView == null)
					convertView= inflater.inflate(R.layout.db_item, null);			
				
				final MenuItem item= items.get(position);
				
				Button btnItem= (Button) convertView.findViewById(R.id.btnItem);
				
				// The item rides on the button's tag, and the click handler reads its action back
				// from the view it receives.
				btnItem.setTag(item);
				
				btnItem.setBackgroundResource(item.type);
				
				TextView tvDesc= (TextView) convertView.findViewById(R.id.tvDesc);
				tvDesc.setText(item.group);
				
				
				btnItem.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// While the app is updating, or before any instrument is loaded, every
						// button runs action 31 instead of its own action.
						if (app.isUpdating ||
								app.settings.getInstruments().size() == 0) {
							performAction(31);
						}
						else {
							performAction(((MenuItem) v.getTag()).action);
						}
						
					}
				});
				
				// The new-order button is hidden only when auto-reconnect is on, the restricted
				// option is set and debug is off; each condition must hold.
				if (app.isAutoReconnect && app.settings.options.restricted &&
						!AppGlobals.debugEnabled &&
						item.group == R.string.db_new_order)
					btnItem.setVisibility(View.GONE);
			}
			else {
				convertView= inflater.inflate(R.layout.db_item, null);			
			}
			
			return convertView;
		}

	}
	

	@Override
	public void bindListeners() {
	}

	@Override
	public int getPageId() {
		return 4;
	}

	@Override
	public void refreshData() {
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
	public boolean hasHomeButton() {
		return true;
	}

	@Override
	public boolean hasClockView() {
		return true;
	}

	@Override
	public boolean hasBackButton() {
		return false;
	}

	@Override
	public void onCreate(Bundle b) {
		
		super.onCreate(b);
		// Flags app state as dirty right after the base activity is created.
		app.isDirty = true;
	}
	
	@Override
	public void onResume() {

		super.onResume();
		// Rebinding on every resume makes the grids reflect any menu change made while the
		// activity was in the background.
		loadGrids();
		
	}
	
	/**
	 * Expects v_dashboard to be the content view already, and DashboardMenu.pages to hold at least
	 * two pages, or get(1) throws.
	 */
	public void loadGrids() {
		GridView gvItem = (GridView) this.findViewById(R.id.gvItem);
		gvItem.setAdapter(new GridAdapter(getApplicationContext(), 
				DashboardMenu.pages.get(0)));
		
		GridView gvItem2 = (GridView) this.findViewById(R.id.gvItem2);
		gvItem2.setAdapter(new GridAdapter(getApplicationContext(), 
				DashboardMenu.pages.get(1)));		
	}

	@Override
	public void onBackPressed() {
		new AlertDialog.Builder(this, AppConfig.dialogTheme)
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setTitle(resources.getString(R.string.title_information))
		.setMessage(resources.getString(R.string.msg_quit))
		.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// With auto-reconnect on, quitting goes through action 3 instead of closing this
				// activity directly.
				if (app.isAutoReconnect) {
					performAction(3);
				}
				else
					finish();
			}
		})
		.setNegativeButton(R.string.no, null)
		.show();
	}


	@Override
	public void initLayout() {
		setContentView(R.layout.v_dashboard);

		SwipeView svMain= (SwipeView) this.findViewById(R.id.svMain);
		
		// Colours the page indicator dots: light grey for the active page and dark grey for the
		// others.
		PageControl pageControl= (PageControl) findViewById(R.id.page_control);
		((ShapeDrawable) pageControl.getActiveDrawable())
		.getPaint().setColor(Color.LTGRAY);
        
		((ShapeDrawable) pageControl.getInactiveDrawable())
		.getPaint().setColor(Color.DKGRAY);
        
		// Links the indicator to the swipe view so it follows the visible page.
		svMain.setPageControl(pageControl);
		
		loadGrids();		
	}


	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			// Message 57 reloads both grids from the current menu pages.
			case 57:
				loadGrids();
				break;
		}
	}
	
	

}
