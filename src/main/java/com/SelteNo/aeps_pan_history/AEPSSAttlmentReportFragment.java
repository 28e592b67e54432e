/*
 * Reuses MicroATMSAttlmentReportFragment whole; the constructor only sets the inherited bcMethod
 * and reportMethod to the AEPS server method names.
 */
package com.SelteNo.aeps_pan_history;

/**
 * The settlements of the member's AEPS BC, as MicroATMSAttlmentReportFragment shows the micro-ATM ones.
 */
public class AEPSSAttlmentReportFragment extends MicroATMSAttlmentReportFragment {

    public AEPSSAttlmentReportFragment() {
        bcMethod = "checkbcid";
        reportMethod = "aepssettlementreport";
    }
}
