/*
 * Base for lists whose rows share item_row. It inflates each row, RowHolder finds its three text
 * views once, and each row is handed with its item to the subclass's bind.
 */
package com.SelteNo.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SelteNo.R;

import java.util.List;

/**
 * A list whose rows each show a title, a detail and a line of information about one item.
 */
public abstract class RowAdapter<T> extends RecyclerView.Adapter<RowAdapter.RowHolder> {

    /**
     * The caller's list is kept by reference, so later changes to it show only after the adapter
     * is notified.
     */
    protected final List<T> items;

    protected RowAdapter(List<T> items) {
        this.items = items;
    }

    /**
     * Called on every bind, including for recycled holders, so it must set every view it uses or
     * old values stay.
     */
    protected abstract void bind(RowHolder holder, T item);

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        bind(holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView detail;
        public final TextView info;

        RowHolder(View view) {
            super(view);
            title = view.findViewById(R.id.row_title);
            detail = view.findViewById(R.id.row_detail);
            info = view.findViewById(R.id.row_info);
        }
    }
}
