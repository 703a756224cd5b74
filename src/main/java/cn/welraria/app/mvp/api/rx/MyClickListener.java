/*
 * Action that MyClick runs for each click passing the throttle.
 */
package cn.welraria.app.mvp.api.rx;

import android.view.View;

public interface MyClickListener {
    void onClick(View view);
}
