/*
 * Holds the single int that picks how one toggle cell is drawn.
 */
package app.trade.ui.util;

/**
 * A list cell value that MapListAdapter draws as a toggle: 1 checked, 0 hidden, else unchecked.
 */
public class ToggleState {
	public int value;
}
