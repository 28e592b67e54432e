/*
 * Reuses AEPSTransactionsFragment whole, with the inherited historyMethod set to getpanhistory.
 */
package com.SelteNo.aeps_pan_history;

/**
 * The member's PAN transactions, by date range and paged, as AEPSTransactionsFragment shows the AEPS ones.
 */
public class PANHistoryFragment extends AEPSTransactionsFragment {

    public PANHistoryFragment() {
        historyMethod = "getpanhistory";
    }
}
