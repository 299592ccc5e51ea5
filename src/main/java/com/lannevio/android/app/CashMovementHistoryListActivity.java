/*
 * Shows cash movement records kept in the shared list app.settings.withdrawals and lets the user
 * reload them for the day of app.createdTime or for a date range picked in a filter bar. Each
 * reload goes out through MessageSender. refreshData fills the list view from the shared list, and
 * message 56 builds and binds a summary view on demand.
 */
package com.lannevio.android.app;

import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.lannevio.android.zyj.R;

import app.trade.ui.BaseActivity;
import app.trade.ui.CashMovementHistoryAdapter;
import app.trade.ui.CashMovementHistoryDetailView;
import app.trade.ui.DateFilterBar;
import app.util.MessageSender;
import app.trade.ui.util.NumberUtils;

import java.util.Date;

public class CashMovementHistoryListActivity extends BaseActivity {

	public DateFilterBar dateFilter;
	public CashMovementHistoryDetailView summaryBar; 
	
	public ListView recordList = null;
	public CashMovementHistoryAdapter recordAdapter = null;
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// The summary view is created on the first message 56 only; each later 56 shows and
		// rebinds the same instance.
		case 56:
			if (summaryBar == null) {
				summaryBar = new CashMovementHistoryDetailView(this, findViewById(R.id.rlTop), app, sendMessenger, replyMessenger);
			}
			
			summaryBar.viewHelper.show();
			summaryBar.presenter.bindListeners();
			summaryBar.presenter.bindView();
			break;
		}
	}

	@Override
	public void refreshData() {
		// On the first call the adapter is built around the shared list, and a request is sent
		// only if that list is empty, with the same day as both start and end; later calls pass
		// the list to updateEntries instead.
		if (recordAdapter == null) {
			// nothing loaded yet: request the records of the selected date
			if (app.settings.withdrawals.size() == 0) {
				String d = NumberUtils.formatRequestDate(app.createdTime);
				MessageSender.requestCashMovements(sendMessenger, replyMessenger, d, d);
			}
			
			recordAdapter = new CashMovementHistoryAdapter(this, app.settings.withdrawals, sendMessenger, replyMessenger);
			recordList.setAdapter(recordAdapter);
		}
		else {
			recordAdapter.updateEntries(app.settings.withdrawals);
		}
		// summaryBar stays null until message 56 arrives, so refreshes before then skip this
		// rebind.
		if (summaryBar != null) {
			summaryBar.presenter.bindView();
		}
	}
	
	@Override
	public void initLayout() {
		setContentView(R.layout.v_cashmovement_history);
				
		recordList=(ListView)findViewById(R.id.lvRecord);		 
		recordList.setSelected(true);
		// bindListeners reads dateFilter's confirm and cancel buttons, so this layout step must run
		// before bindListeners or those calls fail on null.
		dateFilter =new DateFilterBar(getApplicationContext(),findViewById(R.id.rlTop));
	}

	@Override
	public void bindListeners() {	
		findViewById(R.id.btnSelectDate).setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				
					dateFilter.show();
					// Both ends of the range and the selected date start at the day of
					// app.createdTime; split("-") breaks the display date into its dash-separated
					// parts.
					dateFilter.setDateRange(NumberUtils.formatDisplayDate(app.createdTime),NumberUtils.formatDisplayDate(app.createdTime));	
					dateFilter.setSelectedDate(NumberUtils.formatDisplayDate(app.createdTime).split("-"));
			    }
		});
		
	    findViewById(R.id.btnToday).setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {			
					String d=NumberUtils.formatRequestDate(app.createdTime);					
					// Clearing first means records of the previously shown range are not kept
					// alongside the new reply.
					app.settings.withdrawals.clear();				
					MessageSender.requestCashMovements(sendMessenger, replyMessenger,d,d);
			}
		}); 
	    
	    // confirm: clear the list and request the chosen date range
	    dateFilter.confirmButton.setOnClickListener(new View.OnClickListener()
	     {
	    	@Override
		public void onClick(View v) {
	    		String[] dateArray = dateFilter.getSelectedDates();
				// Index 0 holds the start and index 1 the end of the chosen range, each turned
				// from display form into request form.
				String minDate = NumberUtils.toRequestDate(dateArray[0]);
				String maxDate = NumberUtils.toRequestDate(dateArray[1]);	
				dateFilter.dismiss();			
				app.settings.withdrawals.clear();				
				MessageSender.requestCashMovements(sendMessenger, replyMessenger,minDate,maxDate);
	       }
	    });
	    
	    dateFilter.cancelButton.setOnClickListener(new View.OnClickListener()
	     {
	    	@Override
		public void onClick(View v) {
	    		dateFilter.dismiss();
	      }
	    });
	    
    }
	
	@Override
	public boolean isMenuEnabled() {
		return true;
	}

	@Override
	public boolean hasMenuButton() {			
		return true;
	}
	
	@Override
	public boolean hasBackButton() {
		return true;
	}

	@Override
	public boolean hasTitleBar() {
		return true;
	}
	
	@Override
	public boolean hasQuoteBar() {
		return true;		
	}
	
	@Override
	public boolean requiresLogin() {
		return true;
	}
	
	@Override
	public int getPageCode() {
		// Page code and page id both return 66.
		return 66;
	}

	@Override
	public int getPageId() {
		return 66;
	}

}
