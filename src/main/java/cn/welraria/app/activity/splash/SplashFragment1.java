/*
 * Shows one image, whose path the host passes in through setImage, with a progress bar that is
 * hidden once the image has loaded. The path is written to the instance state and read back, so a
 * recreated fragment loads the same image. A failed load shows the image404 placeholder.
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

public class SplashFragment1 extends BaseFragment {

    private ImageView image;
    /**
     * Path handed to Glide as a String model; it stays null until setImage or a saved state sets
     * it.
     */
    private String path;
    private ProgressBar progressBar;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A path already set through setImage wins over the saved one, so the bundle is read only
        // when nothing was set.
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
                        // Returning false lets Glide show the error drawable itself; the progress
                        // bar is left as it is on failure.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource,
                                                   String arg1, Target<GlideDrawable> arg2,
                                                   boolean arg3, boolean arg4) {

                        if (SplashFragment1.this.progressBar != null){
                            SplashFragment1.this.progressBar.setVisibility(View.GONE);
                        }
                        // False lets Glide put the drawable into the image view as usual; this
                        // listener only hides the bar.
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
        // Written under the same "path" key that onCreateView reads back.
        outState.putString("path", path);
    }

}
