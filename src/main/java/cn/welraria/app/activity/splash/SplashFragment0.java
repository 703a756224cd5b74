/*
 * Shows one splash page image from a URL that setImage stores before the view exists, with a
 * progress bar until Glide delivers the image. The path is saved with the instance state so a
 * recreated fragment can load it again.
 */
package cn.welraria.app.activity.splash;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.welraria.app.BaseFragment;
import cn.welraria.app.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class SplashFragment0 extends BaseFragment {
    private String path;//路径
    private ImageView image;
    private ProgressBar progressBar;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment recreated by the system has lost its field, so the path is read back from the
        // saved state; a path already set through setImage takes priority.
        if (path == null && savedInstanceState != null) {
            path = savedInstanceState.getString("path");
        }
        View view = inflater.inflate(R.layout.fragment_splash, container, false);
        image = view.findViewById(R.id.image);
        progressBar = view.findViewById(R.id.progressBar);

        Glide.with(getActivity())
                .load(path)
                .error(R.mipmap.image404)
                .listener(new RequestListener<String, GlideDrawable>() {//设置加载监听
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // Returning false lets Glide show the image404 error drawable; the
                        // progress bar stays visible after a failure.
                        return false;//加载图片失败 显示错误图
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if(progressBar!=null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        // Returning false lets Glide still place the image in the view after the
                        // bar is hidden.
                        return false;
                    }
                })
                .into(image);
        return view;
    }

    public void setImage(String path){
        this.path=path;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("path", path);
    }
}
