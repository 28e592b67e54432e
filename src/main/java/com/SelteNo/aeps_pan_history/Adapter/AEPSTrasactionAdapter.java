/*
 * Shows each AEPS transaction as one RowAdapter row. bind fills the inherited title, detail and
 * info views from the bean's strings.
 */
package com.SelteNo.aeps_pan_history.Adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.SelteNo.Adapter.RowAdapter;
import com.SelteNo.aeps_pan_history.model.AEPSTransactionResponseBean;

import java.util.List;

public class AEPSTrasactionAdapter extends RowAdapter<AEPSTransactionResponseBean> {

    public AEPSTrasactionAdapter(Context context, List<AEPSTransactionResponseBean> transactions, RecyclerView recyclerView) {
        super(transactions);
    }

    @Override
    protected void bind(RowHolder holder, AEPSTransactionResponseBean item) {
        // Example: type "Withdrawal" and amount "500" give "Withdrawal  Rs. 500". A field the
        // server left out shows as "null" in these joined texts.
        holder.title.setText(item.getTransactionType() + "  Rs. " + item.getAmount());
        holder.detail.setText(item.getTransactionId());
        holder.info.setText(item.getTransactionStatus() + "  " + item.getTransactionDate());
    }
}
