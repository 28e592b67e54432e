/*
 * Reuses AEPSTransactionsFragment whole, with the inherited historyMethod set to
 * getmicroatmhistory.
 */
package com.SelteNo.aeps_pan_history;

/**
 * The member's micro-ATM transactions, by date range and paged, as AEPSTransactionsFragment shows the AEPS ones.
 */
public class MicroATMTransactionsFragment extends AEPSTransactionsFragment {

    public MicroATMTransactionsFragment() {
        historyMethod = "getmicroatmhistory";
    }
}
