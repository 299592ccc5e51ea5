/*
 * Shows a chart as a row of ChartPageView pages, one for each series group of a ChartViewport, and
 * ties the layout to an EventBus. setEventBus stores the bus and subscribes a
 * SubscriberIndexHolder under the default settings key and a ChartLayoutUpdater under the default
 * state key. setPresenter then builds the pages and adds a ChartBinding under the default settings
 * key on that same bus.
 */
package app.chart.view;

import app.chart.ChartBinding;
import app.chart.ChartLayoutUpdater;
import app.chart.ChartPageView;
import app.chart.ChartViewport;
import app.chart.DefaultChartAdapter;
import app.chart.EventBus;
import app.chart.ViewportSeriesGroup;
import app.chart.SettingsHolder;
import app.chart.SubscriberIndexHolder;

import android.widget.LinearLayout;

import java.util.Iterator;
import java.util.List;

public class ChartLayout extends LinearLayout {
	public List pages;
	public ChartViewport presenter;
	public EventBus eventBus;
	
	public void setPresenter(ChartViewport presenter){
		this.presenter = presenter;
		Iterator iterator = presenter.groups.iterator();
		// One page a series group, then a ChartBinding for the default settings is subscribed.
		// eventBus must already be set by setEventBus, or this line dereferences null.
		while (true) {
		if (!iterator.hasNext()){
			eventBus.subscribe(SettingsHolder.defaultSettings, new ChartBinding(this));
			return;
		}
		ViewportSeriesGroup g = (ViewportSeriesGroup) iterator.next();
		ChartPageView page = new ChartPageView(getContext());
		// Each page records the viewport id and its own group id, and is given a reference back to
		// this layout.
		page.chartId = this.presenter.id;
		page.canvasId = g.id;
		// Every page fills its parent with weight 1, so equal weights make the pages share the
		// layout's space evenly.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		params.weight=1f;
		page.setChartView(this);
		page.setLayoutParams(params);
		page.setPresenter(g);
		addView(page, params);
		page.setOnTouchListener(null);
		}
	}
	
	public ChartViewport getPresenter(){
		return presenter;
	}
	
	public void setEventBus(EventBus bus){
		this.eventBus = bus;
		bus.subscribe(SettingsHolder.defaultSettings, new SubscriberIndexHolder(this));
		bus.subscribe(DefaultChartAdapter.defaultState, new ChartLayoutUpdater(this));
	}

	protected ChartLayout(){
		super(null);
	}
}
