/*
 * Gson fills these fields from DMRLogin's lookup answer by matching lowercase keys such as
 * kycstatus and remaininglimit. All are strings, the limits included, and a key missing from the
 * answer leaves its field null.
 */
package com.SelteNo.Models;

/**
 * A remitter as the server sends it (read with Gson).
 */
public class RemitterDetail {

    private String name, mobile, address, city, state, pincode, kycstatus, consumedlimit, remaininglimit;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPincode() {
        return pincode;
    }

    public String getKycstatus() {
        return kycstatus;
    }

    public String getConsumedlimit() {
        return consumedlimit;
    }

    public String getRemaininglimit() {
        return remaininglimit;
    }
}
