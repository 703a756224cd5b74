/*
 * Displays one image from a path supplied by setImage, with a progress bar that goes away once
 * Glide reports the image ready. The path is kept across recreation through the saved instance
 * state, and errors show the image404 placeholder.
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

public class SplashFragment3 extends BaseFragment {

    private ImageView image;
    /**
     * Glide model for the image; null unless setImage or a restored state has filled it.
     */
    private String path;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reading the bundle only when path is still null keeps a path set through setImage from
        // being overwritten.
        if (path == null && savedInstanceState != null) {
            path = savedInstanceState.getString("path");
        }
        View view = inflater.inflate(R.layout.fragment_splash, container, false);
        image = view.findViewById(R.id.image);
        progressBar = view.findViewById(R.id.progressBar);

        Glide.with(this.getActivity())
                .load(path)
                .error(R.mipmap.image404)
                .listener(new RequestListener<String, GlideDrawable>(){
                    @Override
                    public boolean onException(Exception arg0, String arg1,
                                               Target<GlideDrawable> arg2, boolean arg3) {
                        // Returning false lets Glide apply the image404 error drawable; this path
                        // does not hide the bar.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource,
                                                   String arg1, Target<GlideDrawable> arg2,
                                                   boolean arg3, boolean arg4) {

                        if (SplashFragment3.this.progressBar != null){
                            SplashFragment3.this.progressBar.setVisibility(View.GONE);
                        }
                        // Returning false leaves displaying the drawable to Glide; the listener
                        // only removes the bar.
                        return false;
                    }

                }).into(image);

        return view;
    }

    public void setImage(String path){
        this.path = path;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same "path" key that onCreateView reads when the fragment is rebuilt.
        outState.putString("path", path);
    }

}
