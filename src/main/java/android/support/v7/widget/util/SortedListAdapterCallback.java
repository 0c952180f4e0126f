/*
 * Bridges a SortedList to a RecyclerView adapter. Whenever the list reports items inserted,
 * removed, moved or changed, the matching notify call lets the adapter update just those rows.
 * Subclasses still supply the comparison methods of SortedList.Callback, which is why the class
 * stays abstract.
 */
package android.support.v7.widget.util;

import android.support.v7.util.SortedList;
import android.support.v7.widget.RecyclerView;

/**
 * Each callback passes its arguments unchanged to one method of the adapter given at construction.
 */
public abstract class SortedListAdapterCallback<T> extends SortedList.Callback<T> {

    final RecyclerView.Adapter mAdapter;

    public SortedListAdapterCallback(RecyclerView.Adapter adapter) {
        this.mAdapter = adapter;
    }

    @Override
    public void onInserted(int position, int count) {
        this.mAdapter.notifyItemRangeInserted(position, count);
    }

    @Override
    public void onRemoved(int position, int count) {
        this.mAdapter.notifyItemRangeRemoved(position, count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        this.mAdapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onChanged(int position, int count) {
        this.mAdapter.notifyItemRangeChanged(position, count);
    }
}
