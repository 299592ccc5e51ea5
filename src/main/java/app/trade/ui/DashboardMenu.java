/*
 * Builds the Dashboard's two fixed pages of items from {action, label} pairs, once, when the class
 * loads. pageTitles and pages are matched by index, so the first title heads the first page.
 * getItems returns a new list holding the first page's items and then the second's, so changing
 * that list leaves the pages untouched.
 */
package app.trade.ui;

import com.lannevio.android.zyj.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's one menu: the Dashboard's pages of items, each item opening the page whose id is its
 * action. The menu bar shows one tab per page, the start-page picker lists the items flat, and
 * the service refreshes the content that the items show.
 */
public class DashboardMenu {

	public static final int[] pageTitles = {R.string.tab_trade, R.string.tab_info};

	public static final List<ArrayList<MenuItem>> pages = Arrays.asList(
			page(new int[][] {{5, R.string.db_new_order}, {6, R.string.db_open_position},
					{30, R.string.db_open_summary}, {16, R.string.db_running_order},
					{22, R.string.db_executed_order}, {24, R.string.db_cancelled_order},
					{26, R.string.db_liquidation_history}, {10, R.string.db_transaction},
					{66, R.string.db_cashmovement}}),
			page(new int[][] {{46, R.string.db_realtime_news}, {49, R.string.db_news_content},
					{47, R.string.db_day_plan}, {50, R.string.db_master}, {63, R.string.db_hour_product},
					{48, R.string.db_economic_data}, {31, R.string.db_setting}, {78, R.string.db_setting_id},
					{73, R.string.db_demo_registration}}));

	/** Items of {action, label}; the label names the item on the Dashboard and in the picker. */
	static ArrayList<MenuItem> page(int[][] items) {
		ArrayList<MenuItem> page = new ArrayList<MenuItem>();
		for (int[] item : items)
			page.add(new MenuItem(R.drawable.db_icon, item[1], item[0], page.size(), item[1], null));
		return page;
	}

	public static ArrayList<MenuItem> getItems() {
		ArrayList<MenuItem> items = new ArrayList<MenuItem>();
		for (ArrayList<MenuItem> page : pages)
			items.addAll(page);
		return items;
	}
}
