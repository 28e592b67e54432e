/*
 * Shows an operator's plans in RowAdapter rows: the amount with a Rs. prefix as title, the long
 * description as detail and the validity as info.
 */
package com.SelteNo.Adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.SelteNo.Fragments.TariffPlanDTHFragment;
import com.SelteNo.Models.TariffPlanList;

import java.util.List;

/**
 * The plans of an operator; a tap hands the plan's amount to the listener.
 */
public class TariffPlanDthAdapter extends RowAdapter<TariffPlanList> {

    private final TariffPlanDTHFragment.OnTariffPlanSelectedListener listener;

    public TariffPlanDthAdapter(List<TariffPlanList> plans, RecyclerView recyclerView,
                                TariffPlanDTHFragment.OnTariffPlanSelectedListener listener) {
        super(plans);
        this.listener = listener;
    }

    @Override
    protected void bind(RowHolder holder, final TariffPlanList item) {
        holder.title.setText("Rs. " + item.getRechargeAmount());
        holder.detail.setText(item.getRechargeLongDesc());
        holder.info.setText("Validity: " + item.getRechargeValidity());
        // The listener is set again on each bind because holders are recycled; capturing the final
        // item makes a tap report the plan now bound to this row, passing its amount string as is.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTariffPlanSelected(item.getRechargeAmount());
            }
        });
    }
}
