/*
 * Hosts the price chart. initLayout works out which contract to show, configures ChartFactory with
 * the first chart server, creates the chart view and loads bars for the symbol and the current
 * period. bindListeners wires each toolbar button to a dialog that choose builds from an enum's
 * constants, and each pick changes the chart view directly; period and range picks reload it.
 * onLoadStart is the factory's callback at each load, while onPause and releaseResources pass the
 * activity's lifecycle on to the chart view.
 */
package com.lannevio.android.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ToggleButton;

import app.chart.IndicatorLoader;
import app.chart.config.ChartFactory;
import app.chart.config.ChartListener;
import app.chart.config.ChartStyle;
import app.chart.config.DrawingOption;
import app.chart.config.DrawingType;
import app.chart.config.Indicator;
import app.chart.config.Period;
import app.chart.config.TimeRange;
import app.trade.ui.BaseActivity;
import app.trade.ui.ChartDialogListener;
import app.trade.ui.IndicatorDialogListener;
import app.trade.ui.util.NumberUtils;

import com.lannevio.android.app.MobileTraderApplication.ServerAddress;
import com.lannevio.android.zyj.R;

/**
 * The chart of one contract: the one of the intent's "contract" extra, else the contract the quote
 * list selected (app.selectedCategory), drawn under its chart symbol (NumberUtils.chartMap). The
 * chart comes from ChartFactory on the chart server of the app's setting (chartServers). The buttons
 * choose the period, the style, the time range, the indicators (dialog) and a drawing tool, clear
 * the drawings, and switch the crosshair.
 */
public class ChartActivity extends BaseActivity implements ChartListener {
	/** The names of the Indicator constants, in the indicator dialog's order. */
	public static String[] indicatorNames;
	static {
		// Built once when the class loads, so index i of this array and of checkedIndicators both
		// refer to Indicator constant i.
		Indicator[] all = Indicator.values();
		indicatorNames = new String[all.length];
		for (int i = 0; i < all.length; i++)
			indicatorNames[i] = all[i].name();
	}

	public IndicatorLoader chartView;
	/**
	 * Given to the indicator dialog as its checked-state array; Android's multi-choice dialog
	 * writes each toggle back into it, so the selection persists between openings.
	 */
	public boolean[] checkedIndicators = new boolean[indicatorNames.length];
	public String symbol;
	public Period period = Period.Daily;
	public ChartFactory factory;

	@Override
	public void initLayout() {
		setContentView(R.layout.v_chart);
		String contract = getIntent().getStringExtra("contract");
		if (contract == null && app.selectedCategory != null)
			contract = app.selectedCategory.code;
		// A contract without a chartMap entry is charted under its own code; with no extra and no
		// selected contract, symbol stays null.
		symbol = NumberUtils.chartMap.containsKey(contract) ? NumberUtils.chartMap.get(contract) : contract;

		factory = new ChartFactory(this, R.id.chartView);
		factory.listener = this;
		// With no chart server configured, the factory keeps its own host and port.
		if (app.chartServers.size() > 0) {
			ServerAddress server = app.chartServers.get(0);
			factory.host = server.ip;
			// A port that is not a number throws NumberFormatException here, before the chart is
			// created.
			factory.port = Integer.parseInt(server.port);
		}
		try {
			chartView = factory.createChart();
		} catch (Exception e) {
			// The chart library refuses to run here (StockChartController's package check).
			Log.e("ChartActivity", "no chart", e);
			// Finishing and returning leaves chartView null, which bindListeners, onPause and
			// releaseResources each check before use.
			finish();
			return;
		}
		chartView.load(symbol, period);
	}

	@Override
	public void bindListeners() {
		if (chartView == null)
			return;
		findViewById(R.id.periodBtn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				choose(Period.values(), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// which is an index into Period.values(), the same order in which choose
						// listed the names.
						period = Period.values()[which];
						chartView.load(symbol, period);
					}
				});
			}
		});
		findViewById(R.id.styleBtn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				choose(ChartStyle.values(), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The style changes at once without a reload; onLoadStart reapplies it
						// after each later load.
						chartView.setChartType(ChartStyle.values()[which]);
					}
				});
			}
		});
		findViewById(R.id.rangeBtn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				choose(TimeRange.values(), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The range applies when the bars are (re)loaded (ChartRangeUpdater).
						chartView.tradingSession = TimeRange.values()[which];
						chartView.load(symbol, period);
					}
				});
			}
		});
		findViewById(R.id.indicatorBtn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new AlertDialog.Builder(ChartActivity.this)
						.setMultiChoiceItems(indicatorNames, checkedIndicators, new ChartDialogListener(ChartActivity.this))
						.setPositiveButton(R.string.btn_ok, new IndicatorDialogListener(ChartActivity.this)).show();
			}
		});
		findViewById(R.id.drawingBtn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				choose(DrawingType.values(), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Placed by the next touches on the chart.
						chartView.onDrawingAdded(new DrawingOption(DrawingType.values()[which], Color.YELLOW));
					}
				});
			}
		});
		findViewById(R.id.deleteBtn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				chartView.removeSeries();
			}
		});
		findViewById(R.id.crosshairBtn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The toggle's checked state, already flipped by the click, shows or hides the
				// crosshair.
				chartView.setVisible(((ToggleButton) v).isChecked());
			}
		});
	}

	/** Each load replaces the chart's series: its style is drawn anew on them. */
	public void onLoadStart() {
		// Reapplies the view's current style rather than choosing a new one.
		chartView.setChartType(chartView.chartStyle);
	}

	public void onLoadEnd() {
	}

	public void onError() {
	}

	/**
	 * Lists the constants by name() in declaration order, so the clicked index maps straight back
	 * into values(); e.g. picking the third name gives values()[2].
	 */
	void choose(Enum<?>[] values, DialogInterface.OnClickListener listener) {
		String[] names = new String[values.length];
		for (int i = 0; i < values.length; i++)
			names[i] = values[i].name();
		new AlertDialog.Builder(this).setItems(names, listener).show();
	}

	@Override
	public void onPause() {
		if (chartView != null)
			chartView.onPause();
		super.onPause();
	}

	@Override
	public void releaseResources() {
		if (chartView != null)
			chartView.cancel();
	}
}
