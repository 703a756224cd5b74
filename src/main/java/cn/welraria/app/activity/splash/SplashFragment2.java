/*
 * Fragment that loads one image from a path set through setImage, hiding its progress bar when
 * loading succeeds. The path survives recreation through the instance state, and a load error
 * falls back to the image404 placeholder.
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

public class SplashFragment2 extends BaseFragment {

    private ImageView image;
    /**
     * Image location, null until setImage runs or the saved state restores it.
     */
    private String path;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The saved value is used only when setImage has not already supplied a path.
        if (path == null && savedInstanceState != null) {
            path = savedInstanceState.getString("path");
        }
        View view = inflater.inflate(R.layout.fragment_splash, container, false);
        image = view.findViewById(R.id.image);
        this.progressBar = view.findViewById(R.id.progressBar);

        Glide.with(this.getActivity())
                .load(path)
                .error(R.mipmap.image404)
                .listener(new RequestListener<String, GlideDrawable>(){
                    @Override
                    public boolean onException(Exception arg0, String arg1,
                                               Target<GlideDrawable> arg2, boolean arg3) {
                        // False hands failure handling back to Glide, which then shows the error
                        // image; the bar is not touched here.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource,
                                                   String arg1, Target<GlideDrawable> arg2,
                                                   boolean arg3, boolean arg4) {

                        if (SplashFragment2.this.progressBar != null){
                            SplashFragment2.this.progressBar.setVisibility(View.GONE);
                        }
                        // False keeps Glide's normal step of setting the loaded drawable on the
                        // target; only the progress bar is changed.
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
        // Stored under "path", the key that onCreateView restores from.
        outState.putString("path", path);
    }

}
