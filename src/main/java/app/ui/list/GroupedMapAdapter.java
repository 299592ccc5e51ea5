/*
 * Expandable-list adapter over a keyed map: a subclass sorts keys into groups, and each child is
 * resolved by looking its key up in the map. setData swaps the map and rebuilds groups while
 * holding the lock on groups. The constructor calls setData, so buildGroups runs before any
 * subclass constructor body or field initializer.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class GroupedMapAdapter<K, T> extends BaseExpandableListAdapter
{
	/**
	 * One group: its titles in three languages and the ordered map keys of its children.
	 */
	public class GroupInfo
	{
		public String titleEn;
		public String titleZh;
		public String titleCn;
		public ArrayList<K> ids = new ArrayList<K>();
	}

	public LayoutInflater inflater;
	public ArrayList<GroupInfo> groups = new ArrayList<GroupInfo>();

	public HashMap<K, T> map = null;

	public GroupedMapAdapter(Context context, HashMap<K, T> map)
	{
		this.map = map;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		setData(map);
	}

	public abstract void buildGroups(HashMap<K, T> map, ArrayList<GroupInfo> groups);

	public void setData(HashMap<K, T> map)
	{
		synchronized (groups)
		{
			this.map = map;
			groups.clear();
			buildGroups(map, groups);
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		T t = map.get(groups.get(groupPosition).ids.get(childPosition));
		return t;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		// Group 2, child 5 gives 2005; ids stay distinct only while every group has fewer than
		// 1000 children.
		return groupPosition * 1000 + childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		// An out-of-range group index yields 0 children instead of throwing.
		return groupPosition < getGroupCount() ? groups.get(groupPosition).ids.size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount()
	{
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}

}
