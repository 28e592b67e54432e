/*
 * Gson fills these capitalized fields by name, so the JSON keys must match exactly, such as
 * NewsTitle; NewsAdapter reads all three.
 */
package com.SelteNo.Models;

/**
 * A news item as the server sends it (read with Gson).
 */
public class GetNewsResponseBean {

    private String NewsTitle;
    private String NewsDescription;
    private String NewsDate;

    public String getNewsTitle() {
        return NewsTitle;
    }

    public String getNewsDescription() {
        return NewsDescription;
    }

    public String getNewsDate() {
        return NewsDate;
    }
}
