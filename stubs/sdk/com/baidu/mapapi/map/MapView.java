// Stand-in for Baidu map's MapView (com.baidu.mapapi.map): a plain placeholder with a note that the
// map is not available, holding the BaiduMap controller the app drives.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class MapView extends TextView {
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFEDEDED);
        setTextColor(Color.GRAY);
        setText("地图不可用");
    }

    public BaiduMap getMap() { return map; }
    public void showZoomControls(boolean show) { }
    public void onResume() { }
    public void onPause() { }
    public void onDestroy() { }
}
