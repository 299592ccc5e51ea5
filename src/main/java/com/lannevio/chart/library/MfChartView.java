/*
 * Adds nothing to ChartView. Its two-argument constructor is the one a layout inflater calls, and
 * it passes the XML attributes straight to ChartView.
 */
package com.lannevio.chart.library;

import android.content.Context;
import android.util.AttributeSet;

import app.chart.ChartView;

/**
 * The chart view that layouts declare; ChartFactory builds a StockChartController for it.
 */
public class MfChartView extends ChartView {

    public MfChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
