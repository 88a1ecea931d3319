/*
 * Holds its own copy of the image list and builds one ImageView per page on demand. A non-zero
 * resource id takes precedence over the URL, and URLs go through the server-address resolver and
 * Glide. getItemPosition returns POSITION_NONE, so after setImages every page is rebuilt.
 */
package welderex.hub;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import cn.telleto.android.digitize.activity.ImageShowActivity;
import cn.telleto.android.digitize.dataentrys.InsideImage;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the image viewer: one full-size image per page, loaded from its URL, or from its
 * drawable resource when it has one.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private final ImageShowActivity activity;
    private final List<InsideImage> images = new ArrayList<>();
    /**
     * The scale type applies to pages created afterwards and stays until a later non-null value
     * replaces it.
     */
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;

    public ImagePagerAdapter(ImageShowActivity activity) {
        this.activity = activity;
    }

    /**
     * Replaces the images. type is the viewer mode (list of URLs or a single resource); a null
     * scaleType keeps CENTER_INSIDE.
     */
    public void setImages(List<InsideImage> images, int type, ImageView.ScaleType scaleType) {
        // The list is copied, so later changes to the caller's list don't affect the pager until
        // setImages is called again. A null list clears it.
        this.images.clear();
        if (images != null) {
            this.images.addAll(images);
        }
        if (scaleType != null) {
            this.scaleType = scaleType;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(scaleType);
        InsideImage image = images.get(position);
        // A resource id of 0 means there is no resource. With no resource and an empty URL, the
        // page is left blank.
        if (image.getRes() != 0) {
            imageView.setImageResource(image.getRes());
        } else if (!StringUtils.isEmpty(image.getUrl())) {
            // Glide is tied to the activity, so a pending load ends with the activity.
            Glide.with(activity).load(AppConfig.getInstance().resolveServerUrl(image.getUrl())).into(imageView);
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager destroy and recreate every page on
        // notifyDataSetChanged, instead of keeping stale images.
        return POSITION_NONE;
    }
}
