/*
 * Fills each RowAdapter row from a news item: the title as row title, the description as detail
 * and the date as the info line.
 */
package com.SelteNo.Adapter;

import android.content.Context;

import com.SelteNo.Models.GetNewsResponseBean;

import java.util.List;

public class NewsAdapter extends RowAdapter<GetNewsResponseBean> {

    public NewsAdapter(Context context, List<GetNewsResponseBean> news) {
        super(news);
    }

    @Override
    protected void bind(RowHolder holder, GetNewsResponseBean item) {
        holder.title.setText(item.getNewsTitle());
        holder.detail.setText(item.getNewsDescription());
        holder.info.setText(item.getNewsDate());
    }
}
