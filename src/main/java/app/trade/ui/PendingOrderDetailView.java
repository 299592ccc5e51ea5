/*
 * Detail popup for one pending order, driven by a PendingOrderPresenter. The constructor creates
 * the presenter with this view and the context, then inflates the new or old detail layout
 * depending on AppConfig.useNewLayout. It also shows ocoLayout when the chosen layout contains
 * one. The OrderLabels getter names are paired with this screen's view ids, and each getter looks
 * its view up again on every call.
 */
package app.trade.ui;

import android.content.Context;
import android.os.Messenger;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.ui.presenter.PendingOrderPresenter;
import app.trade.ui.util.NumberUtils;
import app.trade.ui.widget.popup.ViewBinder;
import com.lannevio.android.app.MobileTraderApplication;
import com.lannevio.android.zyj.R;

/**
 * The pending order detail view.
 */
public class PendingOrderDetailView implements OrderLabels {

  /**
   * Unlike the presenters in the other detail views, this one also receives the Context.
   */
  public PendingOrderPresenter presenter;

  public ViewBinder viewHelper;

  public PendingOrderDetailView(Context context, View parentView, MobileTraderApplication app,
      Messenger sendMessenger, Messenger replyMessenger) {
    presenter = new PendingOrderPresenter(this, context.getResources(),
        app, sendMessenger, replyMessenger, context);

    viewHelper = new ViewBinder(parentView);

    viewHelper.setContentLayout(AppConfig.useNewLayout ? R.layout.v_pending_order_detail_new : R.layout.v_pending_order_detail);

    boolean accountEnabled = app.isTradingEnabled;
    // ocoLayout is resolved by name through NumberUtils.getResourceId rather than an R.id
    // constant. The null check lets a layout without it pass unchanged.
    if(viewHelper.findView(NumberUtils.getResourceId("ocoLayout")) != null) {
      viewHelper.findView(NumberUtils.getResourceId("ocoLayout")).setVisibility( View.VISIBLE);
    }

  }

  @Override
  public Button getCancelButton() {
    return (Button) viewHelper.findView(R.id.btnCancel);
  }

  @Override
  public Button getCloseButton() {
    return (Button) viewHelper.findView(R.id.btnClose);
  }

  /**
   * Getter names follow OrderLabels rather than the field shown: getSymbolLabel gives tvAmount,
   * getBidLabel tvContract, getAskLabel tvRef, getHighLabel tvLot, getLowLabel tvBuySell,
   * getOpenLabel tvTPrice, and so on down to getNoteLabel, which gives tvStop.
   */
  @Override
  public TextView getSymbolLabel() {
    return (TextView) viewHelper.findView(R.id.tvAmount);
  }

  @Override
  public TextView getBidLabel() {
    return (TextView) viewHelper.findView(R.id.tvContract);
  }

  @Override
  public TextView getAskLabel() {
      return (TextView) viewHelper.findView(R.id.tvRef);
  }

  @Override
  public TextView getHighLabel() {
      return (TextView) viewHelper.findView(R.id.tvLot);
  }

  @Override
  public TextView getLowLabel() {
      return (TextView) viewHelper.findView(R.id.tvBuySell);
  }

  @Override
  public TextView getOpenLabel() {
      return (TextView) viewHelper.findView(R.id.tvTPrice);
  }

  @Override
  public TextView getCloseLabel() {
      return (TextView) viewHelper.findView(R.id.tvLiquid);
  }

  @Override
  public TextView getChangeLabel() {
      return (TextView) viewHelper.findView(R.id.tvTradeDate);
  }

  @Override
  public TextView getVolumeLabel() {
      return (TextView) viewHelper.findView(R.id.tvOCO);
  }

  @Override
  public TextView getTimeLabel() {
      return (TextView) viewHelper.findView(R.id.tvMPrice);
  }

  @Override
  public TextView getAmountLabel(){
      return (TextView) viewHelper.findView(R.id.tvLimitStop);
  }

  @Override
  public TextView getStatusLabel(){
      return (TextView) viewHelper.findView(R.id.tvLimit);
  }

  @Override
  public TextView getDateLabel(){
      return (TextView) viewHelper.findView(R.id.tvGdTill);
  }

  @Override
  public TextView getNoteLabel(){
      return (TextView) viewHelper.findView(R.id.tvStop);
  }

  @Override
  public Button getConfirmButton() {
    // Under the OrderLabels name getConfirmButton, this returns the btnEdit button.
    return (Button) viewHelper.findView(R.id.btnEdit);
  }

  @Override
  public void dismiss() {
    viewHelper.popupWindow.dismiss();
  }
}
