/*
 * Declares the TextView getters a cancelled-order detail dialog exposes, one per field, on top of
 * the dismiss and close-button methods it inherits from DialogView.
 */
package app.trade.ui;

import android.widget.TextView;

public interface CancelledOrderDetailContract extends DialogView {
    TextView cancelTimeText();

    TextView cancelDateText();

    TextView amountText();

    TextView contractText();

    TextView refText();

    TextView lotText();

    TextView buySellText();

    TextView tradePriceText();

    TextView liquidText();

    TextView ocoText();

    TextView limitStopText();

    TextView goodTillText();
}
