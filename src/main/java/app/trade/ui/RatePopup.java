/*
 * Shows a popup with three wheels that together spell out a rate, one wheel per segment, plus
 * commit and close buttons. The constructor fills the wheels with WheelAdapters.defaultOptions,
 * but rateoptions stays empty until updateRates runs. updateRates builds the choices around a
 * reference price and then selects the segments of the current rate. getSelectedRate joins the
 * three chosen segments back into one string.
 */
package app.trade.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import app.trade.ui.util.NumberUtils;
import app.trade.ui.util.WheelAdapters;
import app.trade.ui.widget.popup.ViewBinder;
import app.trade.ui.widget.wheel.adapter.WheelArrayAdapter;

import com.lannevio.android.app.widget.wheel.WheelView;
import com.lannevio.android.zyj.R;

import java.util.ArrayList;
import java.util.Iterator;

public class RatePopup {
    public WheelView[] wheels;
    public Button commitButton;
    public Button closeButton;
    public Context context;
    public ViewBinder popup;
    /**
     * Holds one option list per wheel, in wheel order; positions in each list match the wheel's
     * item positions.
     */
    public ArrayList<ArrayList<String>> rateoptions;

    public RatePopup(Context context, View position_anchorview) {
        this.wheels = new WheelView[3];
        this.rateoptions = new ArrayList<ArrayList<String>>();
        this.context = context;
        this.popup = new ViewBinder(position_anchorview);
        this.popup.setContentLayout(R.layout.popup_rate);
        this.wheels[0] = (WheelView)this.popup.findView(R.id.p1);
        this.wheels[1] = (WheelView)this.popup.findView(R.id.p2);
        this.wheels[2] = (WheelView)this.popup.findView(R.id.p3);
        WheelAdapters.setupWheel(context, this.wheels[0], WheelAdapters.defaultOptions.get(0), 5, 0);
        WheelAdapters.setupWheel(context, this.wheels[1], WheelAdapters.defaultOptions.get(1), 5, 0);
        WheelAdapters.setupWheel(context, this.wheels[2], WheelAdapters.defaultOptions.get(2), 5, 1);
        this.commitButton = (Button)this.popup.findView(R.id.btnPopCommit);
        this.closeButton = (Button)this.popup.findView(R.id.btnClose);
    }

    public void dismiss() {
        this.popup.popupWindow.dismiss();
    }

    public String getSelectedRate() {
        // Needs updateRates to have run first: rateoptions starts empty, so get(0) would throw
        // IndexOutOfBoundsException.
        return (String)((ArrayList<?>)this.rateoptions.get(0)).get(this.wheels[0].getCurrentItem()) + (String)((ArrayList<?>)this.rateoptions.get(1)).get(this.wheels[1].getCurrentItem()) + (String)((ArrayList<?>)this.rateoptions.get(2)).get(this.wheels[2].getCurrentItem());
    }

    public void updateRates(String current, String rightprice) {
        // The old option lists are emptied and dropped before new ones are built.
        Iterator<ArrayList<String>> iterator = rateoptions.iterator();
        while (iterator.hasNext()) {
            ((ArrayList<?>) iterator.next()).clear();
        }
        rateoptions.clear();
        // Each reference segment decides how its wheel's options are built; this loop and the
        // wheel loop below expect at least three segments.
        String[] _3Layer_Rates = WheelAdapters.splitRate(rightprice, 3);
        ArrayList<ArrayList<String>> optionList = new ArrayList<ArrayList<String>>();
        for (int i = 0; i < _3Layer_Rates.length; i++) {
            ArrayList<String> options;
            String offsetLabel = _3Layer_Rates[i];
            int j;
            // A one-character segment after the first becomes the digits 0 to 9, and a
            // two-character segment containing a point becomes ".0" to ".9".
            if (offsetLabel.length() == 1 && i != 0) {
                  options = new ArrayList<String>();
                for(j=0; j<10; j++){
                  options.add(String.valueOf(j));
                }
              optionList.add(options);
            }else if(offsetLabel.length() == 2 && offsetLabel.contains(".")){
              options = new ArrayList<String>();
              for(j=0; j<10; j++){
                  options.add("." + j);
              }
              optionList.add(options);
            }else{
                String op;
                if (offsetLabel.contains(".")) {
                    // Ten steps below and above the current value at its own decimal precision
                    double j_right = Double.valueOf(offsetLabel).doubleValue();
                    options = new ArrayList<String>();
                    // Example: "1.25" gives decimalLength 2 and a step of 0.01, so there are 21
                    // options from 1.15 to 1.35, each passed to formatPrice with two decimals.
                    int decimalLength = offsetLabel.length() - offsetLabel.indexOf(".") - 1;
                    double wheelStep = Math.pow(10.0d, -((double) decimalLength));
                    for (j = 10; j > 0; j += -1) {
                        options.add(NumberUtils.formatPrice(j_right - (((double) j) * wheelStep), decimalLength, decimalLength));
                    }
                    options.add(NumberUtils.formatPrice(j_right, decimalLength, decimalLength));
                    for (j = 1; j <= 10; j++) {
                        options.add(NumberUtils.formatPrice(j_right + (((double) j) * wheelStep), decimalLength, decimalLength));
                    }
                  optionList.add(options);
                } else {
                    int j_right = Integer.valueOf(offsetLabel).intValue();
                    options = new ArrayList<String>();
                    for (j = 10; j > 0; j += -1) {
                        op = String.valueOf(j_right - j);
                        // Negative values are dropped, so "7" yields 0 to 17 (18 options) instead
                        // of 21; a one-character first segment also lands in this branch.
                        if (Integer.valueOf(op).intValue() >= 0) {
                          options.add(op);
                        }
                    }
                    options.add(String.valueOf(j_right));
                    for (j = 1; j <= 10; j++) {
                        options.add(String.valueOf(j_right + j));
                    }
                  optionList.add(options);
                }
            }
        }
        this.rateoptions = optionList;
        int i = 0;
        while (i < this.wheels.length) {
            @SuppressWarnings("unchecked")
            WheelArrayAdapter<String> wheel = (WheelArrayAdapter<String>) this.wheels[i].getViewAdapter();
            // A wheel with no adapter gets a new WheelArrayAdapter; otherwise the items of its
            // existing adapter are replaced.
            if (wheel == null) {
                this.wheels[i].setViewAdapter(new WheelArrayAdapter<String>(this.context, (String[]) ((ArrayList<?>) this.rateoptions.get(i)).toArray(new String[((ArrayList<?>) this.rateoptions.get(i)).size()])));
            } else {
                wheel.setItems((String[]) ((ArrayList<?>) this.rateoptions.get(i)).toArray(new String[((ArrayList<?>) this.rateoptions.get(i)).size()]));
            }
            i++;
        }
        // The current rate is split the same way, and a segment that is not among its wheel's
        // options gives indexOf -1.
        String[] rate = WheelAdapters.splitRate(current, this.wheels.length);
        for (int j = 0; j < this.wheels.length; j++) {
            this.wheels[j].setCurrentItem(((ArrayList<?>) this.rateoptions.get(j)).indexOf(rate[j]));
        }
    }
}
