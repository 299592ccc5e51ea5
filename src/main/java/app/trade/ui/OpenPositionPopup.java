/*
 * Popup that shows a five-row wheel of positions with commit and close buttons. The constructor
 * inflates popup_open_position, binds the given PositionWheelAdapter to the wheel and starts it at
 * item 0. No listeners are set here, so click handling has to be attached to the public buttons
 * from outside.
 */
package app.trade.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import app.trade.ui.widget.popup.ViewBinder;
import com.lannevio.android.app.widget.wheel.WheelView;
import com.lannevio.android.zyj.R;

public class OpenPositionPopup {

  public Button commitButton;

  public Button closeButton;

  public WheelView wheelView;

  public PositionWheelAdapter adapter = null;

  public ViewBinder viewHelper;

  public OpenPositionPopup(Context context, View parentView, PositionWheelAdapter adapter) {
    viewHelper = new ViewBinder(parentView);
    viewHelper.setContentLayout(R.layout.popup_open_position);

    wheelView = (WheelView) viewHelper.findView(R.id.wvPosition);
    this.adapter = adapter;
    wheelView.setViewAdapter(this.adapter);
    wheelView.setVisibleItems(5);
    wheelView.setCurrentItem(0);

    commitButton = (Button) viewHelper.findView(R.id.btnPopCommit);
    closeButton = (Button) viewHelper.findView(R.id.btnClose);
  }
}
