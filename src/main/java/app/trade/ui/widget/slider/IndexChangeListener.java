/*
 * Its one callback has an empty default body, so implementing it is optional.
 */
package app.trade.ui.widget.slider;

/**
 * Told when a PageSlider shows another page. Callers override only what they need.
 */
public interface IndexChangeListener {
	default void onIndexChanged(int index) {
	}
}
