/*
 * Shows the contract price list, lets the user reorder it by dragging, and saves the new order.
 * initLayout wires the list view to this activity as its drop listener. refreshData builds the
 * adapter once from settings.instruments and settings.symbolList, then pushes fresh contracts, lot
 * size and the confirm flag on each later call. moveItem edits settings.symbolList in place, so
 * the adapter and the saved order both follow the list.
 */
package com.lannevio.android.app;

import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import app.trade.ui.BaseActivity;
import app.trade.ui.PriceListAdapter;
import app.util.ListRefresher;
import com.client.android.app.widget.dragsort.DragListener;
import com.client.android.app.widget.dragsort.DragSortListView;
import com.client.android.app.widget.dragsort.DropListener;
import com.lannevio.android.zyj.R;

import java.util.ArrayList;

public class ContractListActivity extends BaseActivity implements DropListener, DragListener
{
  /**
   * Set in initLayout; refreshData and moveItem use it, so initLayout must run before them.
   */
  public ListView priceList = null;
  public TextView defaultLotText = null;
  public PriceListAdapter adapter = null;
  public ListRefresher refresher = null;
  
  public ContractListActivity() { }
  
  /*-- Implement BaseActivity -------------------------------------------*/
  @Override
  public void initLayout()
  {
    setContentView(R.layout.v_price);
    priceList       = (ListView) findViewById(R.id.lvPrice);
    // a row dragged to another place moves its contract there (moveItem)
    ((DragSortListView) priceList).setDropListener(this);
    defaultLotText  = (TextView) findViewById(R.id.tvDefLot);
  }
  @Override
  public boolean isEditable() { return true; }
  @Override
  public boolean hasQuoteBar() { return true; }
  @Override
  public boolean isSortable() { return true; }
  @Override
  public boolean isSwipeEnabled() { return true; }
  @Override
  public boolean isFilterEnabled() { return true; }
  @Override
  public boolean isRetryEnabled() { return true; }
  @Override
  public void releaseResources() { }
  @Override
  public void handleMessage(Message msg) { }
  /*-- End of implement BaseActivity ------------------------------------*/

  @Override
  public void onResume()
  {
    super.onResume();
    // Reread on every resume, so a lot size changed on another screen shows up when the user
    // returns.
    defaultLotText.setText(getLotSize());
  }
  
  @Override
  public void refreshData()
  {
    // The adapter is created once and reused afterwards; later data arrives through
    // updateContracts.
    if (adapter == null)
    {
      adapter = new PriceListAdapter(this, settings.instruments, 
          settings.symbolList, sendMessenger, replyMessenger);
      priceList.setAdapter(adapter);
    }

    // On the first call the adapter was just built from the current contracts, so only later
    // calls push new data; the lot size and confirm flag are pushed on every call.
    if (refresher == null)
    {
      refresher = new ListRefresher(priceList, adapter);
    }
    else
    {
      adapter.updateContracts(settings.instruments, settings.symbolList);
    }
    String lotSize = getLotSize();
    boolean confirmTrades = isConfirmTrades();
    adapter.lotSize = lotSize;
    adapter.confirmTrades = confirmTrades;
    refresher.refresh();
  }

  @Override
  public void moveItem(int from, int to)
  {
    ArrayList<String> contractList = settings.symbolList;
    // Locks the shared symbol list so the remove and insert happen together and the saved string
    // matches the list.
    synchronized (contractList)
    {
      // For example, with [A,B,C], from=0 and to=2: removing A leaves [B,C], and inserting at 2
      // gives [B,C,A].
      String contractCode = contractList.get(from);
      contractList.remove(from);
      contractList.add(to, contractCode);
      adapter.notifyDataSetChanged();
      // Persist the new order as a '|'-separated list
      String list = "";
      // [B,C,A] becomes "B|C|A|", with a separator after every code, including the last.
      for (String code : contractList)
        list += code + "|";
      
      saveOrder(list);
    }
  }

  @Override
  public int getPageId() { return 5; }
  @Override
  public int getPageCode() { return 5; }

}
