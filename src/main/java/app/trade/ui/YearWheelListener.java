/*
 * Adds nothing to ExpiryWheelListener; its constructor only hands the DateWheelPopup owner up.
 */
package app.trade.ui;

/** The year wheel's listener: does what ExpiryWheelListener does for the day wheel. */
public class YearWheelListener extends ExpiryWheelListener {

	public YearWheelListener(DateWheelPopup owner) {
		super(owner);
	}
}
