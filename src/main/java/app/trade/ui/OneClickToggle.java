/*
 * Sets a ToggleButton's on and off texts once, from string ids; update restores the saved checked
 * state only when initial is true, then always shows the text for the given state.
 */
package app.trade.ui;

import android.content.res.Resources;
import android.widget.ToggleButton;

/**
 * The settings' one-click trading switch: a ToggleButton with the given on and off texts.
 */
public class OneClickToggle {
	public ToggleButton toggleButton;

	public OneClickToggle(ToggleButton toggleButton, Resources resources, int onStr, int offStr) {
		this.toggleButton = toggleButton;
		toggleButton.setTextOn(resources.getString(onStr));
		toggleButton.setTextOff(resources.getString(offStr));
	}

	/** initial: puts the saved state on the button; then the button shows the state's text. */
	public void update(boolean initial, boolean checked) {
		if (initial)
			toggleButton.setChecked(checked);
		// The text follows the checked argument, not the button's own state.
		toggleButton.setText(checked ? toggleButton.getTextOn() : toggleButton.getTextOff());
	}
}
