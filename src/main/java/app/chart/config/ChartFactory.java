package app.chart.config;

import app.chart.ChartPresenter;
import app.chart.IndicatorLoader;
import app.chart.StockChartController;
import app.chart.view.ChartLayout;

import android.app.Activity;
import android.view.View;

import com.lannevio.chart.library.MfChartView;

/**
 * <p>Entry point for creating the chart of a view, i.e. a {@link StockChartController} for a {@link MfChartView}
 * or a {@link ChartPresenter} for a {@link ChartLayout}.</p>
 *
 */
public class ChartFactory {

	//server properties. 
	public String host="203.0.113.1";
	public int port = 8084;
	public int streamPort =8085;// used only when alternatePort is set, otherwise port + 1
	
	public int fallColor = 0xFFFF0000;
	public int riseColor = 0xFF00FF00;
	public ChartStyle chartStyle = ChartStyle.Candle;
	public TimeRange timeRange = null;
	public ChartListener listener = null;
	
	public Activity activity;
	public int viewId;
	public boolean alternatePort;

	/**
	 * Return the {@link IndicatorLoader} for the view with the configured id.
	 * @return the chart, or null if the view is neither a {@link MfChartView} nor a {@link ChartLayout}
	 */
	public IndicatorLoader createChart(){
		View view = activity.findViewById(viewId);
		
		
		if (view instanceof MfChartView){
			IndicatorLoader controller;
			
			// Without alternatePort the stream port is always port + 1, e.g. 8084 gives 8085, and
			// streamPort is ignored.
			if(alternatePort){
				controller = new StockChartController(activity, viewId, host, port, streamPort, fallColor, riseColor, chartStyle, timeRange);
			}
			else{
				controller = new StockChartController(activity, viewId, host, port, port + 1, fallColor, riseColor,chartStyle, timeRange);
			}
			// A null listener leaves the controller's own chartListener unchanged.
			if(listener != null)
				controller.listener = listener;
			return controller;
		}
		else if (view instanceof ChartLayout){
			return new ChartPresenter(activity, viewId, host, port, fallColor, riseColor, chartStyle);
		}
		// Any other view type, or no view with viewId, gives null.
		return null;
	}
	
	/**
	 * alternatePort starts false, so the stream port stays port + 1 until it is set.
	 */
	public ChartFactory(Activity activity, int viewId){
		this.activity = activity;
		this.viewId = viewId;
		this.alternatePort = false;
	}

}
