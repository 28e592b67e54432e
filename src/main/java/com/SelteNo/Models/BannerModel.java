/*
 * Holds one banner's name, description, description alignment, image URL and navigate URL. Every
 * field is filled through a setter, and this class offers no way to read any of them back.
 */
package com.SelteNo.Models;

public class BannerModel {

    private String bannerDescription;
    private String bannerName;
    private String navigateURL;
    private String bannerDescriptionAlignment;
    private String bannerImageURL;

    public void setBannerDescription(String bannerDescription) {
        this.bannerDescription = bannerDescription;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    public void setNavigateURL(String navigateURL) {
        this.navigateURL = navigateURL;
    }

    public void setBannerDescriptionAlignment(String bannerDescriptionAlignment) {
        this.bannerDescriptionAlignment = bannerDescriptionAlignment;
    }

    public void setBannerImageURL(String bannerImageURL) {
        this.bannerImageURL = bannerImageURL;
    }
}
