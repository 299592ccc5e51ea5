/*
 * Popup with a five-row wheel of orders plus commit and close buttons. The constructor inflates
 * popup_order and binds the given OrderWheelAdapter. selectOrder hands new orders to the adapter
 * and moves the wheel to the row of a chosen order id.
 */
package app.trade.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import app.model.Record;
import app.trade.ui.widget.popup.ViewBinder;
import com.lannevio.android.app.widget.wheel.WheelView;
import com.lannevio.android.zyj.R;

import java.util.HashMap;

public class OrderPopup {

  public Button commitButton;

  public Button closeButton;

  public WheelView wheelView;

  public OrderWheelAdapter adapter = null;

  public ViewBinder viewHelper;

  public OrderPopup(Context context, View parentView, OrderWheelAdapter adapter) {
    viewHelper = new ViewBinder(parentView);
    viewHelper.setContentLayout(R.layout.popup_order);
    wheelView = (WheelView) viewHelper.findView(R.id.wvOrder);
    this.adapter = adapter;
    wheelView.setViewAdapter(this.adapter);
    wheelView.setVisibleItems(5);
    wheelView.setCurrentItem(0);

    commitButton = (Button) viewHelper.findView(R.id.btnPopCommit);
    closeButton = (Button) viewHelper.findView(R.id.btnClose);
  }

  public void selectOrder(HashMap<Integer, Record> orders, int theOrderId) {
    // The lookup below reads adapter.orderKeys after setOrders has been called with the new map.
    adapter.setOrders(orders);
    // -1 and ids not in orderKeys both select row 0. For example, with orderKeys [5, 9], id 9
    // selects row 2 and id 7 selects row 0.
    if(-1 == theOrderId) {
      wheelView.setCurrentItem(0);
    } else {
      //+1, because the position 0 is used for none
      wheelView.setCurrentItem(adapter.orderKeys.contains(Integer.valueOf(theOrderId)) ? adapter.orderKeys.indexOf(Integer.valueOf(theOrderId))+1 : 0);
    }
  }

  public void dismiss() {
    // Closes the popup held by the ViewBinder made in the constructor.
    viewHelper.popupWindow.dismiss();
  }
}
