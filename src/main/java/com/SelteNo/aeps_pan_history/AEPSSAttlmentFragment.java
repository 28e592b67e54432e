/*
 * Reuses MicroATMSAttlmentFragment whole; the constructor only sets the inherited bcMethod and
 * settlementMethod to the AEPS server method names.
 */
package com.SelteNo.aeps_pan_history;

/**
 * Settles the AEPS balance of the member's AEPS BC, as MicroATMSAttlmentFragment does for the micro-ATM one.
 */
public class AEPSSAttlmentFragment extends MicroATMSAttlmentFragment {

    public AEPSSAttlmentFragment() {
        bcMethod = "checkbcid";
        settlementMethod = "aepssettlement";
    }
}
