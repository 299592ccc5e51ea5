/*
 * Has a single abstract method, so a lambda can implement it.
 */
package app.trade.ui.widget.wheel;

import com.lannevio.android.app.widget.wheel.WheelView;

/**
 * Told when a wheel's current item changes.
 */
public interface WheelChangeListener {
	void onWheelChanged(WheelView wheel, int oldValue, int newValue);
}
