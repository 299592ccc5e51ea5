/*
 * Produces a single cell per Master record: the date, two spaces, then the title in GB, Big5 or
 * English, checked in that order on each call. Any other position yields "".
 */
package app.ui.list;

import android.content.Context;

import app.trade.ui.util.NumberUtils;

import com.lannevio.android.hungkee.xml.Master;
import com.lannevio.android.zyj.R;

import java.util.Comparator;
import java.util.HashMap;

public class MasterAdapter extends MapListAdapter
{

	public int[][] viewIds =
	{
	{ R.id.lb11 } };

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

	public MasterAdapter(Context context, HashMap items)
	{
		super(context, items);
	}

	@Override
	public Object getCellValue(Object item, int position)
	{
		Master ev = (Master) item;

		Boolean gb = NumberUtils.isGb();

		String ret = "";

		if (gb)
		{
			if (position == 0)
			{
				ret = ev.getDate() + "  " + ev.getTitleGB();
			}
		} else if (NumberUtils.isBig5())
		{
			if (position == 0)
			{
				ret = ev.getDate() + "  " + ev.getTitleBig5();
			}
		} else
		{
			if (position == 0)
			{
				ret = ev.getDate() + "  " + ev.getTitleEN();
			}
		}

		return ret;
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.r_t10;
	}

}
