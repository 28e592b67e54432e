// Stand-in for the banner-slider library, which no registry here serves: how the slider loads an image.
package ss.com.bannerslider;

import android.widget.ImageView;

public interface ImageLoadingService {
    void loadImage(String url, ImageView imageView);
}
