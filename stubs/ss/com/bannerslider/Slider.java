// Stand-in for the banner-slider library, which no registry here serves: a pager that shows one banner
// image a page, loaded by the service given to init.
package ss.com.bannerslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Each page is just a center-cropped ImageView; unlike the library's slider, there is no autoplay
 * interval, looping or slide-click listener.
 */
public class Slider extends ViewPager {

    private static ImageLoadingService imageLoadingService;

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void init(ImageLoadingService service) {
        imageLoadingService = service;
    }

    public void setAdapter(final SliderAdapter sliderAdapter) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return sliderAdapter.getItemCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageLoadingService.loadImage(sliderAdapter.getImageUrl(position), imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
