/*
 * Posts notifyDataSetChanged to the list view's queue, so the adapter redraws on the UI thread
 * whichever thread calls refresh. Each call posts a run of its own.
 */
package app.util;

import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * Redraws a list (on its UI thread) after its adapter's data changed.
 */
public class ListRefresher {
    public final ListView listView;
    public final BaseAdapter adapter;

    public ListRefresher(ListView listView, BaseAdapter adapter) {
        this.listView = listView;
        this.adapter = adapter;
    }

    public void refresh() {
        listView.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }
}
