/*
 * Holds the fixed row lists for the picker wheels, filled once by the static block, plus helpers
 * that load a list onto a WheelView and turn wheels to match a value. The setters look up indices
 * in the same lists the wheels were loaded from, so a value only lands on a row that exists there.
 */
package app.trade.ui.util;

import android.content.Context;

import app.trade.ui.widget.wheel.adapter.WheelArrayAdapter;

import com.lannevio.android.app.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel set-up shared by the picker popups, and the rows of the fixed pickers: the lot (whole
 * lots, tenths, hundredths), the rate (three parts, until the rate is known) and the refresh time
 * in minutes (tens 0-6, units 0-9).
 */
public class WheelAdapters {
	public static ArrayList<String> contractItems = new ArrayList<String>();
	/**
	 * Rows "0"-"9", ".0"-".9" and "0"-"9": whole lots, tenths with their point, and hundredths.
	 */
	public static ArrayList<ArrayList<String>> lotWheelItems = new ArrayList<ArrayList<String>>();
	public static ArrayList<ArrayList<String>> defaultOptions = new ArrayList<ArrayList<String>>();
	/**
	 * Tens "0"-"6" and units "0"-"9", so the wheels cover 0 to 69.
	 */
	public static ArrayList<ArrayList<String>> refreshTimeDigits = new ArrayList<ArrayList<String>>();

	static {
		lotWheelItems.add(digits("", 10));
		lotWheelItems.add(digits(".", 10));
		lotWheelItems.add(digits("", 10));
		for (int i = 0; i < 3; i++) {
			defaultOptions.add(digits("", 10));
		}
		refreshTimeDigits.add(digits("", 7));
		refreshTimeDigits.add(digits("", 10));
	}

	private static ArrayList<String> digits(String prefix, int count) {
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			list.add(prefix + i);
		}
		return list;
	}

	/** Shows the items on the wheel, visible rows at a time, at the current index. */
	public static void setupWheel(Context context, WheelView wheel, List<String> items, int visible, int current) {
		// toArray copies the list, so later changes to it do not reach a wheel already set up.
		wheel.setViewAdapter(new WheelArrayAdapter<String>(context, items.toArray(new String[items.size()])));
		wheel.setVisibleItems(visible);
		wheel.setCurrentItem(current);
	}

	/** Turns the three lot wheels to a lot such as "1.25": whole lots, tenths, hundredths. */
	public static void setLotWheels(WheelView[] wheels, String lot) {
		// "1.25" splits into "1" and "25", which pads to "2500", giving rows "1", ".2" and "5".
		// "3" pads "" to "00", giving rows "3", ".0" and "0". Only a one-digit whole part has a
		// row.
		String[] parts = NumberUtils.lotFormat.format(Double.parseDouble(lot)).split("\\.");
		String decimals = (parts.length > 1 ? parts[1] : "") + "00";
		wheels[0].setCurrentItem(lotWheelItems.get(0).indexOf(parts[0]));
		wheels[1].setCurrentItem(lotWheelItems.get(1).indexOf("." + decimals.charAt(0)));
		wheels[2].setCurrentItem(lotWheelItems.get(2).indexOf(String.valueOf(decimals.charAt(1))));
	}

	/** Turns the two refresh-time wheels to minutes such as "15": tens, units. */
	public static void setRefreshTimeWheels(WheelView[] wheels, String minutes) {
		// "15" gives tens row 1 and units row 5.
		int value = Integer.parseInt(minutes.trim());
		wheels[0].setCurrentItem(value / 10);
		wheels[1].setCurrentItem(value % 10);
	}

	/**
	 * Splits a rate into parts for as many wheels: each of the last parts is one digit (with the
	 * decimal point before it, if any), the first part is the rest. "1.2345" in 3 gives "1.23",
	 * "4", "5"; "123.45" gives "123", ".4", "5".
	 */
	public static String[] splitRate(String rate, int parts) {
		String[] result = new String[parts];
		int end = rate.length();
		// Works from the right: "0.5" in 3 gives ".5", then "0", and "" for the first part.
		// Math.max keeps start at 0 once the text runs out, so any further parts are "" too.
		for (int i = parts - 1; i > 0; i--) {
			int start = Math.max(0, end - 1);
			if (start > 0 && rate.charAt(start - 1) == '.') {
				start--;
			}
			result[i] = rate.substring(start, end);
			end = start;
		}
		result[0] = rate.substring(0, end);
		return result;
	}
}
