// Stand-in for the banner-slider library, which no registry here serves: what the slider shows.
package ss.com.bannerslider;

public abstract class SliderAdapter {

    public abstract int getItemCount();

    /** Names the image of one page. */
    public abstract String getImageUrl(int position);
}
