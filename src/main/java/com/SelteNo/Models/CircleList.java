/*
 * Holds one circle's numeric id, name and code; it has setters only, so none of the values can be
 * read back.
 */
package com.SelteNo.Models;

public class CircleList {

    private int circleID;
    private String circleName;
    private String circleCode;

    public void setCircleID(int circleID) {
        this.circleID = circleID;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public void setCircleCode(String circleCode) {
        this.circleCode = circleCode;
    }
}
