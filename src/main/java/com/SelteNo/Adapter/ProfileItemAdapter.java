/*
 * The tile grid of RechargeListAdapter, unchanged, over the same parallel lists.
 */
package com.SelteNo.Adapter;

import java.util.List;

public class ProfileItemAdapter extends RechargeListAdapter {

    public ProfileItemAdapter(List<String> names, List<Integer> icons) {
        super(names, icons);
    }
}
