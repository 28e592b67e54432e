/*
 * Holds one recharge plan. TariffPlanDthAdapter reads only the amount, the validity and the long
 * description; the other fields are set but cannot be read back.
 */
package com.SelteNo.Models;

public class TariffPlanList {

    /**
     * The plan id is numeric, while operatorID and circleId are kept as strings.
     */
    private int id;
    private String operatorID;
    private String circleId;
    /**
     * Kept as text: the adapter shows it after "Rs. " and passes the same string to the listener,
     * which DTHActivity shows unparsed, so an amount of 199 arrives as "199".
     */
    private String rechargeAmount;
    private String rechargeTalktime;
    /**
     * Shown after "Validity: " with no formatting, so the text must already read well on its own.
     */
    private String rechargeValidity;
    private String rechargeShortDesc;
    private String rechargeLongDesc;
    private String rechargeType;

    public void setId(int id) {
        this.id = id;
    }

    public void setOperatorID(String operatorID) {
        this.operatorID = operatorID;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getRechargeAmount() {
        return rechargeAmount;
    }

    public void setRechargeAmount(String rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public void setRechargeTalktime(String rechargeTalktime) {
        this.rechargeTalktime = rechargeTalktime;
    }

    public String getRechargeValidity() {
        return rechargeValidity;
    }

    public void setRechargeValidity(String rechargeValidity) {
        this.rechargeValidity = rechargeValidity;
    }

    public void setRechargeShortDesc(String rechargeShortDesc) {
        this.rechargeShortDesc = rechargeShortDesc;
    }

    public String getRechargeLongDesc() {
        return rechargeLongDesc;
    }

    public void setRechargeLongDesc(String rechargeLongDesc) {
        this.rechargeLongDesc = rechargeLongDesc;
    }

    public void setRechargeType(String rechargeType) {
        this.rechargeType = rechargeType;
    }
}
