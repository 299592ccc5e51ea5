/*
 * Gives a presenter one getter per field of the executed-order detail, so it can fill the texts
 * without knowing the layout or its ids.
 */
package app.trade.ui;

import android.widget.TextView;

/**
 * Widgets an executed-order detail dialog exposes to its presenter. getCloseButton and dismiss
 * come from DialogView.
 */
public interface OrderDetailView extends DialogView {
	TextView getOrderNoView();

	TextView getAmountView();

	TextView getContractView();

	TextView getLotView();

	TextView getBuySellView();

	TextView getPriceView();

	TextView getOrderTypeView();

	TextView getRefNoView();

	TextView getTimeView();

	TextView getRemarkView();

	TextView getCommentView();
}
