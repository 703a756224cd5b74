/*
 * Loads a URL into an ImageView through Glide and shows a bundled error image when loading fails.
 * loadImage is the data-binding adapter for the imageUrl attribute and shows a loading placeholder
 * while the request runs. loadImageProgress is called directly and uses a ProgressBar as the
 * loading indicator instead of a placeholder.
 */
package cn.welraria.app.util;

import android.databinding.BindingAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.welraria.app.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 图片加载（数据绑定适配器）
 */
public class ImageViewAttrAdapter {

    @BindingAdapter("imageUrl")
    public static void loadImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).placeholder(R.drawable.dialog_loading2)
                .error(R.mipmap.image404).into(imageView);
    }

    /**
     * 加载时显示进度条，完成或失败后隐藏
     */
    public static void loadImageProgress(ImageView imageView, String url, final ProgressBar progressBar) {
        // Shown before the request starts; both listener callbacks hide it, so it disappears on
        // success and on failure alike.
        progressBar.setVisibility(View.VISIBLE);
        Glide.with(imageView.getContext()).load(url).error(R.mipmap.image404)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Returning false leaves Glide's default handling in place, so the error
                        // image is still set into the view after the bar is hidden.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                }).into(imageView);
    }
}
