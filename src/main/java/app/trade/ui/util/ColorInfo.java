package app.trade.ui.util;

/**
 * A list cell value that MapListAdapter draws as a coloured label.
 */
public class ColorInfo {
}
