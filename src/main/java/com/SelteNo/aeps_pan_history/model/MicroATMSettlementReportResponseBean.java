/*
 * Gson fills these private fields by reflection, with no setters, matching each JSON key to a
 * field name exactly. The capitalised names must therefore stay as the server spells them. A key
 * the server omits leaves its field null, and the amount stays text.
 */
package com.SelteNo.aeps_pan_history.model;

/**
 * A settlement row as the server sends it (read with Gson).
 */
public class MicroATMSettlementReportResponseBean {

    private String SettlementId;
    private String Amount;
    private String SettlementType;
    private String SettlementStatus;
    private String SettlementDate;

    public String getSettlementId() {
        return SettlementId;
    }

    public String getAmount() {
        return Amount;
    }

    public String getSettlementType() {
        return SettlementType;
    }

    public String getSettlementStatus() {
        return SettlementStatus;
    }

    public String getSettlementDate() {
        return SettlementDate;
    }
}
