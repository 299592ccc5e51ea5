/*
 * BaseAdapter over a HashMap: setData copies the keys into a sorted list, and each position maps
 * to a key and then to its item. getView inflates the subclass layout, walks getViewIds row by
 * row, asks getCellValue for each flattened cell index, and applies the result according to its
 * runtime type. setData and getView both lock keys, so a row is never drawn from a half-rebuilt
 * key list.
 */
package app.ui.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.trade.ui.util.ColorInfo;
import app.trade.ui.util.NumberUtils;
import app.trade.ui.util.ToggleState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public abstract class MapListAdapter<K, T> extends BaseAdapter
{
	public LayoutInflater inflater;

	public Context context = null;
	public HashMap<K, T> items = null;

	public ArrayList<K> keys = new ArrayList<K>();

	public MapListAdapter(Context context, HashMap<K, T> items)
	{
		this.context = context;
		inflater = LayoutInflater.from(context);
		
		setData(items);
	}

	/**
	 * Any exception is printed and swallowed: a null map leaves keys empty, so getCount returns 0,
	 * and a failed sort leaves keys filled but unsorted.
	 */
	public void setData(HashMap<K, T> items)
	{
		synchronized (keys)
		{
			try
			{
				this.items = items;

				keys.clear();
				keys.addAll(items.keySet());
				Collections.sort(keys, getComparator());
			} catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}

	@Override
	public int getCount()
	{
		return keys.size();
	}

	@Override
	public T getItem(int position)
	{
		return items.get(keys.get(position));
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	public abstract Comparator<K> getComparator();

	public abstract int[][] getViewIds();

	public abstract int getLayoutId();

	public abstract Object getCellValue(T item, int position);

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View ret = convertView;
		synchronized (keys)
		{
			if (keys.size() > 0)
			{
				if (ret == null)
				{
					ret = inflater.inflate(getLayoutId(), null);
				}
				// Cell indexes run across all rows: for {{a},{b,c,d,e}}, a gets 0, b gets 1 and e
				// gets 4.
				int[][] viewids = getViewIds();
				// cells are numbered in order across all rows of view ids
				int idx = 0;

				T item = items.get(keys.get(position));

				// The row view's tag is set to this position's map key, not to the item.
				ret.setTag(keys.get(position));

				for (int i = 0; i < viewids.length; i++)
				{
					for (int k = 0; k < viewids[i].length; k++)
					{
						try
						{

							Object o = null;
							o = getCellValue(item, idx++);
							// A String sets TextView text; an id of -1 skips the view, but idx has
							// already advanced, so later cells keep their positions. A null value
							// matches no branch, so a recycled view keeps its old content.
							if (o instanceof String)
							{
								String s = (String) o;
								if (viewids[i][k] != -1) ((TextView) ret.findViewById(viewids[i][k])).setText(s);
							}
							if (o instanceof Drawable)
							{
								Drawable d = (Drawable) o;
								if (viewids[i][k] != -1 && d != null) ((ImageView) ret.findViewById(viewids[i][k])).setImageDrawable(d);
							}
							// ToggleState value 1 shows the button checked, 0 hides it with
							// INVISIBLE, and any other value shows it unchecked.
							if (o instanceof ToggleState)
							{
								ToggleState state = (ToggleState) o;
								if (viewids[i][k] != -1)
								{
									ToggleButton btn = (ToggleButton) ret.findViewById(viewids[i][k]);
									if (state.value == 1)
									{
										btn.setVisibility(View.VISIBLE);
										btn.setChecked(true);
									} else
									{
										if (state.value == 0) btn.setVisibility(View.INVISIBLE);
										else
										{
											btn.setVisibility(View.VISIBLE);
											btn.setChecked(false);
										}
									}
								}
							}
							if (o instanceof ColorInfo)
							{
								ColorInfo color = (ColorInfo) o;
								if (viewids[i][k] != -1)
								{
									TextView lb = (TextView) ret.findViewById(viewids[i][k]);
									lb.setText(null);
									lb.setTextColor(context.getResources().getColor(0));
								}
							}
							// Boolean toggles between VISIBLE and INVISIBLE, so the hidden view
							// still takes up its space.
							if (o instanceof Boolean)
							{
								if (viewids[i][k] != -1)
								{
									ret.findViewById(viewids[i][k]).setVisibility(((Boolean) o) ? View.VISIBLE : View.INVISIBLE);
								}
							}

							// An Integer is taken as a drawable resource id and decoded to a
							// bitmap through NumberUtils.decodeBitmap.
							if (o instanceof Integer)
							{
								Integer v = (Integer) o;
								if (viewids[i][k] != -1)
								{
									if (v != null)
									{
										((ImageView) ret.findViewById(viewids[i][k])).setImageBitmap(NumberUtils.decodeBitmap(context.getResources(), v, 100));
									}
								}
							}
							View v = ret.findViewById(viewids[i][k]);
						} catch (Exception ex)
						{
							// A failure in one cell is only printed, and the loop continues with
							// the next cell.
							ex.printStackTrace();
						}
					}
				}
			} else
			{
				// With no keys, the layout is returned with nothing filled in.
				if (ret == null) ret = inflater.inflate(getLayoutId(), null);
			}
		}
		return ret;
	}

}
