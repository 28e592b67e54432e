/*
 * Shows tiles from two parallel lists inflated from item_tile: the name and the drawable id at the
 * same position make one tile.
 */
package com.SelteNo.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SelteNo.R;

import java.util.List;

/**
 * A grid of tiles, each an icon over a name.
 */
public class RechargeListAdapter extends RecyclerView.Adapter<RechargeListAdapter.TileHolder> {

    private final List<String> names;
    /**
     * Drawable resource ids; this list must be at least as long as names, since the count comes
     * from names alone.
     */
    private final List<Integer> icons;

    public RechargeListAdapter(List<String> names, List<Integer> icons) {
        this.names = names;
        this.icons = icons;
    }

    @Override
    public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TileHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tile, parent, false));
    }

    @Override
    public void onBindViewHolder(TileHolder holder, int position) {
        holder.name.setText(names.get(position));
        holder.icon.setImageResource(icons.get(position));
    }

    @Override
    public int getItemCount() {
        // The count follows names only, so a shorter icons list throws IndexOutOfBoundsException
        // when a tile past its end is bound.
        return names.size();
    }

    /**
     * Finds the icon and name views once per inflated tile, so binding only sets their values.
     */
    static class TileHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        TileHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.img_icon);
            name = view.findViewById(R.id.txt_name);
        }
    }
}
