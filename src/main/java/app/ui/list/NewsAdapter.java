/*
 * Fills a one-row layout with two cells: lb11 gets the title in the current language, passed
 * through NumberUtils.formatTitle, and lb12 gets the datetime, which is the same in every
 * language. GB is checked first, then Big5, with English as the fallback, and unknown positions
 * return "".
 */
package app.ui.list;

import android.content.Context;

import app.trade.ui.util.NumberUtils;

import com.lannevio.android.hungkee.xml.News;
import com.lannevio.android.zyj.R;

import java.util.Comparator;
import java.util.HashMap;

public class NewsAdapter extends MapListAdapter
{

	public int[][] viewIds =
	{
	{ R.id.lb11, R.id.lb12 } };

	@Override
	public Comparator<Integer> getComparator()
	{
		return null;
	}

	@Override
	public int[][] getViewIds()
	{
		return viewIds;
	}

	public NewsAdapter(Context context, HashMap items)
	{
		super(context, items);
	}

	@Override
	public Object getCellValue(Object item, int position)
	{
		News ev = (News) item;

		Boolean gb = NumberUtils.isGb();

		if (gb)
		{
			if (position == 0)
			{
				return NumberUtils.formatTitle(ev.getTitleGB());
			}
			if (position == 1)
			{
				return ev.getDatetime();
			}
		} else if (NumberUtils.isBig5())
		{
			if (position == 0)
			{
				return NumberUtils.formatTitle(ev.getTitleBig5());
			}
			if (position == 1)
			{
				return ev.getDatetime();
			}
		} else
		{
			if (position == 0)
			{
				return NumberUtils.formatTitle(ev.getTitleEN());
			}
			if (position == 1)
			{
				return ev.getDatetime();
			}
		}

		return "";
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.r_t11;
	}

}
