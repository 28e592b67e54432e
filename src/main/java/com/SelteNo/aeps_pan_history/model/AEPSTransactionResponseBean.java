/*
 * Gson fills these private fields by reflection, with no setters, matching each JSON key to a
 * field name exactly. The capitalised names must therefore stay as the server spells them. A key
 * the server omits leaves its field null, and the amount stays text.
 */
package com.SelteNo.aeps_pan_history.model;

/**
 * A transaction row as the server sends it (read with Gson).
 */
public class AEPSTransactionResponseBean {

    private String TransactionId;
    private String TransactionType;
    private String Amount;
    private String TransactionStatus;
    private String TransactionDate;

    public String getTransactionId() {
        return TransactionId;
    }

    public String getTransactionType() {
        return TransactionType;
    }

    public String getAmount() {
        return Amount;
    }

    public String getTransactionStatus() {
        return TransactionStatus;
    }

    public String getTransactionDate() {
        return TransactionDate;
    }
}
