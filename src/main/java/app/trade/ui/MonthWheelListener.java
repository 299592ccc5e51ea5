/*
 * Adds nothing to ExpiryWheelListener beyond passing the owning popup to it.
 */
package app.trade.ui;

/** The month wheel's listener: does what ExpiryWheelListener does for the day wheel. */
public class MonthWheelListener extends ExpiryWheelListener {

	public MonthWheelListener(DateWheelPopup owner) {
		super(owner);
	}
}
