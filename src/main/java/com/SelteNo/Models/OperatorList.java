/*
 * Holds one operator; DTHActivity filters the shared list by getServiceID, shows the name in its
 * spinner and loads plans by the code.
 */
package com.SelteNo.Models;

public class OperatorList {

    private int operatorID;
    private String operatorCode;
    private String operatorName;
    private String operatorDesc;
    private int serviceID;

    public void setOperatorID(int operatorID) {
        this.operatorID = operatorID;
    }

    public String getOperatorCode() {
        return operatorCode;
    }

    /**
     * This is the only setter of operatorCode, the value getOperatorCode returns.
     */
    public void setOeratorCode(String operatorCode) {
        this.operatorCode = operatorCode;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setOperatorDesc(String operatorDesc) {
        this.operatorDesc = operatorDesc;
    }

    public int getServiceID() {
        return serviceID;
    }

    public void setServiceID(int serviceID) {
        this.serviceID = serviceID;
    }
}
