package app.chart.config;

/**
 * <p>Listener for chart events.</p>
 */
public interface ChartListener {
	/**
	 * Load start, load end and error callbacks, each without arguments.
	 */
	void onLoadStart();

	void onLoadEnd();
	
	void onError();

}
