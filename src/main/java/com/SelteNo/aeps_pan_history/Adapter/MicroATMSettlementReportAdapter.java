/*
 * Shows each micro-ATM settlement as one RowAdapter row. bind fills the inherited title, detail
 * and info views from the bean's strings, in the same layout as AEPSTrasactionAdapter.
 */
package com.SelteNo.aeps_pan_history.Adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.SelteNo.Adapter.RowAdapter;
import com.SelteNo.aeps_pan_history.model.MicroATMSettlementReportResponseBean;

import java.util.List;

public class MicroATMSettlementReportAdapter extends RowAdapter<MicroATMSettlementReportResponseBean> {

    public MicroATMSettlementReportAdapter(Context context, List<MicroATMSettlementReportResponseBean> settlements,
                                           RecyclerView recyclerView) {
        super(settlements);
    }

    @Override
    protected void bind(RowHolder holder, MicroATMSettlementReportResponseBean item) {
        // Example: type "Bank" and amount "1200" give "Bank  Rs. 1200". A field the server left
        // out shows as "null" in these joined texts.
        holder.title.setText(item.getSettlementType() + "  Rs. " + item.getAmount());
        holder.detail.setText(item.getSettlementId());
        holder.info.setText(item.getSettlementStatus() + "  " + item.getSettlementDate());
    }
}
