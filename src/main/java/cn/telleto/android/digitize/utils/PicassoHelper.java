/*
 * Static helpers that load images into ImageViews with Picasso or Glide and pick a default image
 * when the source is empty. Picasso handles avatars (cropped round by CircleTransformation, with
 * the default user picture as placeholder and error image) and plain network images. Glide handles
 * resource ids, local files, unit images and remote images, usually with center cropping and a
 * cross-fade. setInsideImage prefers a local copy found through LocalFileSearch and then hands off
 * to setImagePathWithLoading, which reports the result to an ImageLoadCallback. An empty string or
 * a resource id of 0 means "no source", and the default image is loaded in that case.
 */
package cn.telleto.android.digitize.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.soldedor.dictionary.dict.LocalFileSearch;
import cn.telleto.android.digitize.resources.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.squareup.picasso.Picasso;

import welderex.hub.AccountManager;
import welderex.hub.CircleTransformation;
import welderex.hub.CommonConstants;
import welderex.hub.ImageLoadCallback;
import welderex.hub.Logger;
import welderex.hub.StorageUtils;
import welderex.hub.StringUtils;

import java.io.File;

/**
 * @file PicassoHelper.java
 * @brief 图片显示工具，封装Picasso
 */
public class PicassoHelper {

    /**
     * @brief 设置当前用户头像
     * @param iv
     */
    public static void setCurrentUserImage(ImageView iv) {
        // A null view is ignored here; most other helpers dereference the view without checking.
        if (iv == null) {
            return;
        }

        // The URL comes from the current account info, so an account must be available when this
        // is called.
        String picUrl = AccountManager.getInstance().getAccountInfo().getIconUrl();
        if (StringUtils.isEmpty(picUrl)) {
            Picasso.with(iv.getContext())
                    .load(R.mipmap.user_default_pic)
                    .transform(new CircleTransformation())
                    .placeholder(R.mipmap.user_default_pic)
                    .error(R.mipmap.user_default_pic).into(iv);
        } else {
            // skipMemoryCache makes Picasso fetch the avatar again instead of reusing a
            // memory-cached copy for the same URL.
            Picasso.with(iv.getContext()).load(picUrl)
                    .transform(new CircleTransformation())
                    .placeholder(R.mipmap.user_default_pic)
                    .error(R.mipmap.user_default_pic)
                    .skipMemoryCache().into(iv);
        }
    }

    /**
     * @brief 显示本地指定路径的图片
     * @param filePath 路径
     * @param iv       图片控件
     * @param size     图片大小
     */
    public static void setFLocalFileImage(String filePath, ImageView iv, int size) {
        // Picasso requires resize whenever centerInside is used. The image is scaled to fit within
        // a size-by-size square while keeping its aspect ratio.
        Picasso.with(iv.getContext()).load(new File(filePath))
                .centerInside().resize(size, size)
                .placeholder(R.mipmap.default_img)
                .error(R.mipmap.default_img).into(iv);
    }

    /**
     * @brief 显示资源中的图片
     * @param resId 資源id
     * @param iv    图片控件
     */
    public static void setImagePath(int resId, final ImageView iv) {
        // A resource id of 0 is treated as missing and loads the default image. Otherwise the view
        // shows white until the resource is ready.
        if (resId == 0) {
            Glide.with(iv.getContext()).load(R.mipmap.default_img).into(iv);
        } else {
            Glide.with(iv.getContext())
                    .load(resId)
                    .placeholder(R.color.base_white)
                    .centerCrop()
                    .into(iv);
        }
    }

    /**
     * @brief 显示资源中的图片
     * @param errorDrawableId 图片资源id
     * @param imageView       图片控件
     */
    public static void setImagePathWithoutHolder(final int errorDrawableId, final ImageView imageView) {
        // Despite its name, errorDrawableId is the image that gets loaded, shown with a cross-fade
        // and no placeholder.
        if (errorDrawableId == 0) {
            Glide.with(imageView.getContext())
                    .load(R.mipmap.default_img)
                    .into(imageView);
        } else {
            Glide.with(imageView.getContext()).load(errorDrawableId)
                    .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder()
                                    .setCrossFadeEnabled(true)
                                    .build()))
                    .into(imageView);
        }
    }

    /**
     * @brief 加载图片，本地存在对应文件时优先使用本地文件
     * @param remoteImgUrl 图片远程网址
     * @param localImgPath 图片本地路径
     * @param imageView    图片控件
     * @param callback     加载图片回调接口
     */
    public static void setInsideImage(String remoteImgUrl, String localImgPath, ImageView imageView, ImageLoadCallback callback) {
        if (!StringUtils.isEmpty(localImgPath)) {
            String path = LocalFileSearch.getInstance().searchForFilePath(StorageUtils.getImageType(), localImgPath);
            if (!StringUtils.isEmpty(path)) {
                remoteImgUrl = "file://" + path;
            }
        }
        setImagePathWithLoading(remoteImgUrl, imageView, callback);
    }

    /**
     * @brief 设置用户头像
     * @param imgUrl
     * @param iv
     */
    public static void setUserImageByUrl(String imgUrl, ImageView iv) {
        // Same as setUserImageByUrl with memory caching enabled; an empty URL shows the round
        // default avatar.
        if (StringUtils.isEmpty(imgUrl)) {
            Picasso.with(iv.getContext()).load(R.mipmap.user_default_pic).transform(new CircleTransformation())
                    .placeholder(R.mipmap.user_default_pic)
                    .error(R.mipmap.user_default_pic).into(iv);
        } else {
            Picasso.with(iv.getContext()).load(imgUrl).transform(new CircleTransformation())
                    .placeholder(R.mipmap.user_default_pic)
                    .error(R.mipmap.user_default_pic).into(iv);
        }
    }

    /**
     * @brief 设置用户头像
     * @param imgUrl         网址
     * @param iv             头像控件
     * @param isNeedShowInMD 是否使用内存缓存
     */
    public static void setUserImageByUrl(String imgUrl, ImageView iv, boolean isNeedShowInMD) {
        if (StringUtils.isEmpty(imgUrl)) {
            Picasso.with(iv.getContext()).load(R.mipmap.user_default_pic).transform(new CircleTransformation())
                    .placeholder(R.mipmap.user_default_pic)
                    .error(R.mipmap.user_default_pic).into(iv);
        } else {
            // true allows Picasso's memory cache; false bypasses it so a changed image at the same
            // URL is fetched again.
            if (isNeedShowInMD) {
                Picasso.with(iv.getContext()).load(imgUrl).transform(new CircleTransformation())
                        .placeholder(R.mipmap.user_default_pic)
                        .error(R.mipmap.user_default_pic).into(iv);
            } else {
                Picasso.with(iv.getContext()).load(imgUrl).skipMemoryCache().transform(new CircleTransformation())
                        .placeholder(R.mipmap.user_default_pic)
                        .error(R.mipmap.user_default_pic).into(iv);
            }
        }
    }

    /**
     * Like setCurrentUserImage(ImageView), but defResId is used as the fallback image, placeholder
     * and error image instead of the default user picture.
     */
    public static void setCurrentUserImage(ImageView iv, int defResId) {
        if (iv == null) {
            return;
        }
        String iconUrl = AccountManager.getInstance().getAccountInfo().getIconUrl();
        if (StringUtils.isEmpty(iconUrl)) {
            Picasso.with(iv.getContext()).load(defResId)
                    .transform(new CircleTransformation())
                    .placeholder(defResId).error(defResId)
                    .into(iv);
        } else {
            Picasso.with(iv.getContext()).load(iconUrl).transform(new CircleTransformation()).placeholder(defResId).error(defResId).skipMemoryCache().into(iv);
        }
    }

    /**
     * @brief 加载单元图片
     * @param unitCode 图片編碼
     * @param iv       图片控件
     */
    public static void setUnitImageByKcId(String unitCode, ImageView iv) {
        if (StringUtils.isEmpty(unitCode)) {
            Glide.with(iv.getContext()).load(R.mipmap.default_img).into(iv);
        } else {
            // The URL is built as IMAGE_BASE_URL plus UNIT_IMAGE_DIR plus the code plus ".jpg";
            // for example, code "u01" ends in "u01.jpg".
            Glide.with(iv.getContext()).load(CommonConstants.IMAGE_BASE_URL + CommonConstants.UNIT_IMAGE_DIR + unitCode + ".jpg")
                    .placeholder(R.mipmap.home_fragment_bg).centerCrop().into(iv);
        }
    }

    /**
     * @brief  加载网络图片
     * @param netPath 网址
     * @param iv      图片控件
     */
    public static void setNetImage(String netPath, ImageView iv) {
        if (StringUtils.isEmpty(netPath)) {
            Picasso.with(iv.getContext()).load(R.mipmap.default_img)
                    .placeholder(R.mipmap.default_img)
                    .error(R.mipmap.default_img).into(iv);
        } else {
            Picasso.with(iv.getContext()).load(netPath).placeholder(R.mipmap.default_img).error(R.mipmap.default_img).into(iv);

        }
    }

    /**
     * @brief 加载网络图片，并指定占位及出错时显示的图片
     * @param errorDrawableId 图片id
     * @param netPath         网址
     * @param iv              图片控件
     */
    public static void setNetImageWithError(final String netPath, ImageView iv, int errorDrawableId) {
        // The same drawable is used as placeholder and error image, and it is loaded directly when
        // netPath is empty.
        if (StringUtils.isEmpty(netPath)) {
            Picasso.with(iv.getContext()).load(errorDrawableId).
                    placeholder(errorDrawableId).error(errorDrawableId).into(iv);
        } else {
            Picasso.with(iv.getContext()).load(netPath).placeholder(errorDrawableId).error(errorDrawableId).into(iv);
        }
    }

    /**
     * @brief 加载本地图片
     * @param filePath 文件路径
     * @param iv       图片控件
     */
    public static void setLocalImagePath(final String filePath, ImageView iv) {
        if (StringUtils.isEmpty(filePath)) {

            Glide.with(iv.getContext()).load(R.mipmap.default_img).into(iv);
        } else {
            Glide.with(iv.getContext()).load("file://" + filePath)
                    .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder()
                            .setCrossFadeEnabled(true)
                            .build()))
                    .centerCrop().placeholder(R.mipmap.default_img).into(iv);
        }
    }

    /**
     * @brief 显示资源中的图片，并指定默认背景图
     * @param errorDrawableId  图片资源id
     * @param holderDrawableId 背景图片资源id
     * @param imageView        图片控件
     */
    public static void setImagePathWithHolder(final int errorDrawableId, final int holderDrawableId, final ImageView imageView) {
        // errorDrawableId is the image that is loaded; holderDrawableId is shown only until it is
        // ready.
        if (errorDrawableId == 0) {
            Glide.with(imageView.getContext())
                    .load(R.mipmap.default_img)
                    .into(imageView);
        } else {
            Glide.with(imageView.getContext()).load(errorDrawableId).placeholder(holderDrawableId)
                    .centerCrop().into(imageView);
        }
    }

    /**
     * @brief   设置图片路径加载前自带背景图片，加上加载进度条
     * @param imagePath 背景图片网址
     * @param imageView 图片控件
     * @param imageLoadCallback 图片加载回调
     */
    public static void setImagePathWithLoading(final String imagePath, final ImageView imageView, final ImageLoadCallback imageLoadCallback) {

        // An empty path loads the default image and never calls the callback, so callers cannot
        // count on a callback for every call.
        if (StringUtils.isEmpty(imagePath)) {
            Glide.with(imageView.getContext())
                    .load(R.mipmap.default_img)
                    .into(imageView);
        } else {
            // This drawable is applied as the last placeholder call on the request, so it takes
            // effect in place of default_img while loading.
            final int progressImgId = android.R.drawable.progress_indeterminate_horizontal;
            Glide.with(imageView.getContext())
                    .asDrawable()
                    .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder()
                            .setCrossFadeEnabled(true)
                            .build()))
                    .load(imagePath)
                    .placeholder(R.mipmap.default_img).centerCrop()
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Logger.debug("PicassoHelper", "onException");
                            // The callback must be non-null whenever imagePath is non-empty,
                            // because both listener methods call it without a check.
                            imageLoadCallback.onFailed(imagePath);
                            // Returning false in both listener methods lets Glide go on to display
                            // the image or the failure result itself; the callback is only
                            // notified.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            Logger.debug("PicassoHelper", "onResourceReady");
                            imageLoadCallback.onSuccess();
                            return false;
                        }
                    }).placeholder(progressImgId).into(imageView);
        }
    }

    /**
     * Loads a URL or path string with a cross-fade and center cropping; an empty string loads the
     * default image with no placeholder.
     */
    public static void setImagePath(final String imagePath, final ImageView imageView) {
        if (StringUtils.isEmpty(imagePath)) {
            Glide.with(imageView.getContext())
                    .load(R.mipmap.default_img)
                    .into(imageView);
        } else {
            Glide.with(imageView.getContext())
                    .load(imagePath)
                    .placeholder(R.mipmap.default_img)
                    .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder()
                            .setCrossFadeEnabled(true)
                            .build()))
                    .centerCrop()
                    .into(imageView);
        }
    }

    /**
     * @brief 设置图片路径，并指定图片大小
     * @param resId 资源id
     * @param iv    图片控件
     * @param size  图片大小
     */
    public static void setImagePath(int resId, final ImageView iv, int size) {
        // override decodes the resource at size by size pixels, and a resource id of 0 falls back
        // to the default image.
        if (resId == 0) {
            Glide.with(iv.getContext()).load(R.mipmap.default_img).into(iv);
        } else {
            Glide.with(iv.getContext())
                    .load(resId)
                    .placeholder(R.mipmap.home_fragment_bg)
                    .override(size, size)
                    .into(iv);
        }
    }
}
