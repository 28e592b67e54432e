/*
 * Holds a service type's id and name; it has setters only, so nothing can be read back from it.
 */
package com.SelteNo.Models;

public class ServiceTypeList {

    private int serviceTypeID;
    private String serviceTypeName;

    public void setServiceTypeID(int serviceTypeID) {
        this.serviceTypeID = serviceTypeID;
    }

    public void setServiceTypeName(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }
}
