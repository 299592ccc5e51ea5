package app.trade.ui;

/**
 *
 * @ClassName: Refreshable
 * @Description: Interface with a refresh callback
 */
public interface Refreshable {

	void refresh();

}
