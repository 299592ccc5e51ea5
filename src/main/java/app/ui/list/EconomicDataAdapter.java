/*
 * Maps one Economicdata record onto the five cells of its row layout, picking the GB, Big5 or
 * English fields on each call in that order of precedence. MapListAdapter.getView flattens viewIds
 * into positions 0 to 4 and calls getCellValue once per position.
 */
package app.ui.list;

import android.content.Context;

import app.trade.ui.util.NumberUtils;

import com.lannevio.android.hungkee.xml.Economicdata;
import com.lannevio.android.zyj.R;

import java.util.Comparator;
import java.util.HashMap;

public class EconomicDataAdapter extends MapListAdapter
{

	/**
	 * The single id in the first row gets position 0, the title; the four in the second row get
	 * positions 1 to 4: time, country, previous value and forecast value.
	 */
	public int[][] viewIds =
	{
	{ R.id.lb11 },
	{ R.id.lb21, R.id.lb22, R.id.lb23, R.id.lb24 } };

	@Override
	public Comparator<Integer> getComparator()
	{
		// A null comparator makes Collections.sort use the keys' natural ordering, so the keys
		// must be Comparable.
		return null;
	}

	@Override
	public int[][] getViewIds()
	{
		return viewIds;
	}

	public EconomicDataAdapter(Context context, HashMap items)
	{
		super(context, items);
	}

	@Override
	public Object getCellValue(Object item, int position)
	{
		Economicdata ec = (Economicdata) item;

		Boolean gb = NumberUtils.isGb();

		String ret = "";
		if (gb)
		{
			if (position == 0)
			{
				String title = "";
				title = ec.getCountryGB() + " " + ec.getNameGB();
				// replaceAll takes a regex, but this pattern has no metacharacters, so it replaces
				// literally: "US S&amp;P" becomes "US S&P".
				title = title.replaceAll("&amp;", "&");
				ret = title;
			}
			if (position == 1)
			{
				ret = ec.getTime();
			}
			if (position == 2)
			{
				ret = ec.getCountryGB();
			}
			if (position == 3)
			{
				// The unit is appended only to a non-empty value; an empty previous value leaves
				// ret as "", so the cell is blank rather than showing a bare unit.
				if (!"".equals(ec.getPrevValue())) ret = ec.getPrevValue() + ec.getUnitGB();
			}
			if (position == 4)
			{
				if (!"".equals(ec.getForecastValue())) ret = ec.getForecastValue() + ec.getUnitGB();
			}
		} else if (NumberUtils.isBig5())
		{
			if (position == 0)
			{
				String title = "";
				title = ec.getCountryBig5() + " " + ec.getNameBig5();
				title = title.replaceAll("&amp;", "&");
				ret = title;
			}
			if (position == 1)
			{
				ret = ec.getTime();
			}
			if (position == 2)
			{
				ret = ec.getCountryBig5();
			}
			if (position == 3)
			{
				if (!"".equals(ec.getPrevValue())) ret = ec.getPrevValue() + ec.getUnitBig5();
			}
			if (position == 4)
			{
				if (!"".equals(ec.getForecastValue())) ret = ec.getForecastValue() + ec.getUnitBig5();
			}
		} else
		{
			if (position == 0)
			{
				String title = "";
				title = ec.getCountryEN() + " " + ec.getNameEN();
				title = title.replaceAll("&amp;", "&");
				ret = title;
			}
			if (position == 1)
			{
				ret = ec.getTime();
			}
			if (position == 2)
			{
				ret = ec.getCountryEN();
			}
			if (position == 3)
			{
				if (!"".equals(ec.getPrevValue())) ret = ec.getPrevValue() + ec.getUnitEN();
			}
			if (position == 4)
			{
				if (!"".equals(ec.getForecastValue())) ret = ec.getForecastValue() + ec.getUnitEN();
			}

		}

		return ret;
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.r_t5;
	}

}
