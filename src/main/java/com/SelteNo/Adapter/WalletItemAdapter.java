/*
 * The tile grid of RechargeListAdapter, unchanged, over the same parallel lists.
 */
package com.SelteNo.Adapter;

import java.util.List;

public class WalletItemAdapter extends RechargeListAdapter {

    public WalletItemAdapter(List<String> names, List<Integer> icons) {
        super(names, icons);
    }
}
