/*
 * Shows a full-screen pager of images. The images come either from a list passed in the launching
 * intent or from a single drawable resource id, and a circle indicator appears when there are two
 * or more pages. onCreate inflates the layout, binds views and then calls setupViewPager, which
 * creates and attaches the adapter. After that, showImages reads the intent extras and fills that
 * adapter, so setupViewPager must run first. Every close goes through finish, which always reports
 * RESULT_OK to the caller.
 */
package cn.telleto.android.digitize.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.dataentrys.InsideImage;
import cn.telleto.android.digitize.resources.R;

import com.welderex.viewpagerindicator.CirclePageIndicator;

import welderex.hub.ImagePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：多图浏览界面
 * 类名称：ImageShowActivity
 **/
public class ImageShowActivity extends BaseActivity{

    /**
     * These values select the image source in showImages. A missing EXTRA_TYPE falls back to
     * TYPE_IMAGE_LIST, and any other value loads nothing and hides the indicator.
     */
    public static final int TYPE_SINGLE_RESOURCE = 1;
    public static final int TYPE_IMAGE_LIST = 0;
    public static final String EXTRA_TYPE = "extra_type";

    public static final String EXTRA_IMAGES = "extra_images";
    public static final String EXTRA_POSITION = "extra_postion";
    public static final String EXTRA_IMAGE_RES_ID = "extra_image_res_id";

    /**
     * The value under EXTRA_SCALE_TYPE is read in showImages with -1 as its default. Absent or
     * unmatched values leave CENTER_INSIDE as the ImageView.ScaleType.
     */
    public static final String EXTRA_SCALE_TYPE = "IMAGE_SCALETYPE";
    public static final int SCALE_CENTER_INSIDE = 0;
    public static final int SCALE_FIT_XY = 1;
    public static final int SCALE_FIT_CENTER = 2;
    public static final int REQUEST_IMAGE_SHOW = 1003;

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    CirclePageIndicator indicator;

    private ImagePagerAdapter adapter;

    public void showImages(){
        int type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_IMAGE_LIST);
        List<InsideImage> images = null;

        int scaleType = getIntent().getIntExtra(EXTRA_SCALE_TYPE, -1);
        ImageView.ScaleType imgScaleType = ImageView.ScaleType.CENTER_INSIDE;

        switch (scaleType) {
            case SCALE_CENTER_INSIDE:
                break;
            case SCALE_FIT_XY:
                imgScaleType = ImageView.ScaleType.FIT_XY;
                break;
        }

        if(type == TYPE_IMAGE_LIST){
            // The position extra is cast and unboxed from a Serializable, so the caller must put
            // an Integer under EXTRA_POSITION. If the extra is absent, the unboxing throws.
            int position = (int) getIntent().getSerializableExtra(EXTRA_POSITION);
            images = (List<InsideImage>) getIntent().getSerializableExtra(EXTRA_IMAGES);

            adapter.setImages(images,TYPE_IMAGE_LIST,null);
            viewPager.setCurrentItem(position);
        }else if(type == TYPE_SINGLE_RESOURCE){
            // A missing resource id gives 0. That id still becomes a one-page list holding a
            // single InsideImage.
            int resId = getIntent().getIntExtra(EXTRA_IMAGE_RES_ID, 0);
            images = new ArrayList<>();
            InsideImage insideImage = new InsideImage();
            insideImage.setRes(resId);
            images.add(insideImage);

            adapter.setImages(images,TYPE_SINGLE_RESOURCE,null);
            viewPager.setCurrentItem(0);
        }

        // The indicator is shown only for two or more pages. For example, a list of 3 shows dots,
        // while a single resource always hides them.
        if(images != null && images.size() >= 2){
            indicator.setVisibility(View.VISIBLE);
            indicator.setViewPager(viewPager);
        }else{
            indicator.setVisibility(View.GONE);
        }
    }
    public void setupViewPager() {
        ButterKnife.bind(this);
        adapter = new ImagePagerAdapter(this);
        viewPager.setAdapter(adapter);
    }

    /**
     * Every exit, including the back key, ends here. The caller therefore always gets RESULT_OK
     * and cannot tell a cancel from a normal close.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images);
        ButterKnife.bind(this);
        // Hides the status bar so the images use the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setupViewPager();
        showImages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
