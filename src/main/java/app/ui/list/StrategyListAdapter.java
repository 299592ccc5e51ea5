/*
 * Groups Strategy records by their type_zh value for an expandable list. Group headers show the
 * type title in the current language, and each child shows an optional gold name before its
 * caption. Groups appear in the order their first member is met while iterating the HashMap keys,
 * so the order is not sorted.
 */
package app.ui.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.trade.ui.util.NumberUtils;

import com.lannevio.android.hungkee.xml.Strategy;
import com.lannevio.android.zyj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class StrategyListAdapter extends GroupedMapAdapter<Integer, Strategy>
{
	public StrategyListAdapter(Context context, HashMap<Integer, Strategy> map)
	{
		super(context, map);
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{

		if (convertView == null)
		{
			// Headers check Big5 before GB, while children check GB first; the two agree only when
			// at most one of those flags is true.
			convertView = inflater.inflate(R.layout.h_t6, null);
		}
		
		TextView tv = null;
		
		if (NumberUtils.isBig5())
		{
			tv = (TextView) convertView.findViewById(R.id.lbH11);
			tv.setText(groups.get(groupPosition).titleZh);
		} else
		{
			if (NumberUtils.isGb())
			{
				tv = (TextView) convertView.findViewById(R.id.lbH11);
				tv.setText(groups.get(groupPosition).titleCn);
			} else
			{
				tv = (TextView) convertView.findViewById(R.id.lbH11);
				tv.setText(groups.get(groupPosition).titleEn);
			}
		}
	

		convertView.setClickable(false);

		return convertView;
	}

	@Override
	public void buildGroups(HashMap<Integer, Strategy> map, ArrayList<GroupInfo> groups)
	{
		try
		{
			// HashMap.clone gives a shallow copy, so iteration runs over a separate key set while
			// sharing the Strategy objects.
			HashMap<Integer, Strategy> temp = (HashMap<Integer, Strategy>) map.clone();
			Iterator<Integer> it = temp.keySet().iterator();

			HashMap<String, GroupInfo> groupmap = new HashMap<String, GroupInfo>();

			GroupInfo group = null;
			while (it.hasNext())
			{
				Integer strategyid = it.next();

				Strategy s = temp.get(strategyid);
				// Strategies with equal type_zh share one group, which takes its English and GB
				// titles from the first member found; a null type_zh is a valid HashMap key and
				// groups those records together.
				String grouptitle = s.type_zh;

				group = groupmap.get(grouptitle);

				if (group == null)
				{
					group = new GroupInfo();
					group.titleZh = grouptitle;
					group.titleEn = s.type_en;
					group.titleCn = s.type_cn;

					group.ids.add(strategyid);
					groups.add(group);
					groupmap.put(grouptitle, group);
				} else
				{
					group.ids.add(strategyid);
				}
			}
			groupmap.clear();
			temp.clear();
		} catch (Exception ex)
		{
			// On any exception, building stops, and the groups already added stay in the list.
			ex.printStackTrace();
		}
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		synchronized (groups)
		{
			// With no groups, convertView is returned as given, which may be null.
			if (groups.size() > 0)
			{
				if (convertView == null)
				{
					convertView = inflater.inflate(R.layout.r_t6, null);
				}

				Strategy s = (Strategy) getChild(groupPosition, childPosition);
				
				String goldName = "";

				if (NumberUtils.isGb())
				{
					TextView tv = (TextView) convertView.findViewById(R.id.lb11);
					// The gold name and a trailing space are prefixed only when non-null; a gold
					// name of "X" and a caption of "Y" show "X Y".
					goldName = s.gold_cn == null ? "" : s.gold_cn + " ";
					tv.setText(goldName + s.caption_cn);
				} else if (NumberUtils.isBig5())
				{
					TextView tv = (TextView) convertView.findViewById(R.id.lb11);
					goldName = s.gold_zh == null ? "" : s.gold_zh + " ";
					tv.setText(goldName + s.caption_zh);
				} else
				{
					TextView tv = (TextView) convertView.findViewById(R.id.lb11);
					goldName = s.gold_en == null ? "" : s.gold_en + " ";
					tv.setText(goldName + s.caption_en);
				}

			}
			return convertView;
		}
	}

	@Override
	public boolean hasStableIds()
	{
		// Ids are positional (getGroupId returns the position, getChildId derives from positions),
		// so they are not stable across data changes.
		return false;
	}

}
