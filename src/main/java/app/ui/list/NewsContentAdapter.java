/*
 * Fills two single-cell rows: lb11 gets the title in the current language, formatted by
 * NumberUtils.formatTitle, and lb12 gets the date.
 */
package app.ui.list;

import android.content.Context;

import app.trade.ui.util.NumberUtils;

import com.lannevio.android.hungkee.xml.Newscontent;
import com.lannevio.android.zyj.R;

import java.util.Comparator;
import java.util.HashMap;

public class NewsContentAdapter extends MapListAdapter
{

	public int[][] viewIds =
	{
	{ R.id.lb11 },
	{ R.id.lb12 } };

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

	public NewsContentAdapter(Context context, HashMap items)
	{
		super(context, items);
	}

	@Override
	public Object getCellValue(Object item, int position)
	{
		Newscontent ev = (Newscontent) item;

		if (position == 0)
		{

			String title = "";

			if (NumberUtils.isGb())
			{
				title = ev.getTitleGB();
			} else if (NumberUtils.isBig5())
			{
				title = ev.getTitleBig5();
			} else
			{
				title = ev.getTitleEN();
			}
			return NumberUtils.formatTitle(title);
		}
		if (position == 1)
		{

			return ev.getDate();
		}
		// Null matches no type in MapListAdapter.getView, so the cell is left untouched.
		return null;
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.r_t4;
	}

}
