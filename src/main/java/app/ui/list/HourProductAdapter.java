/*
 * Maps an Hourproduct record to two cells with no language switch: the headline goes to lb11 and
 * the subtitle to lb21, and any other position gets "".
 */
package app.ui.list;

import android.content.Context;

import com.lannevio.android.hungkee.xml.Hourproduct;
import com.lannevio.android.zyj.R;

import java.util.Comparator;
import java.util.HashMap;

public class HourProductAdapter extends MapListAdapter
{

	public int[][] viewIds =
	{
	{ R.id.lb11 },
	{ R.id.lb21 } };

	@Override
	public Comparator<Integer> getComparator()
	{
		// Null means the keys are sorted by their natural ordering.
		return null;
	}

	@Override
	public int[][] getViewIds()
	{
		return viewIds;
	}

	public HourProductAdapter(Context context, HashMap items)
	{
		super(context, items);
	}

	@Override
	public Object getCellValue(Object item, int position)
	{
		Hourproduct ev = (Hourproduct) item;

		if (position == 0)
		{
			return ev.getHeadline();
		}
		if (position == 1)
		{
			return ev.getSubTitle();
		}
		return "";
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.r_hour_product;
	}

}
