/*
 * Serves the slider one address per page from the list it was given, which it does not copy.
 * Positions run from 0 to the list's size minus one.
 */
package com.SelteNo.slider_new;

import java.util.List;

import ss.com.bannerslider.SliderAdapter;

/**
 * The home screen's banners, one image address a page.
 */
public class MainSliderAdapter extends SliderAdapter {

    private final List<String> urls;

    public MainSliderAdapter(List<String> urls) {
        this.urls = urls;
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    @Override
    public String getImageUrl(int position) {
        return urls.get(position);
    }
}
