/*
 * Builds a three-level linked wheel picker over a GetAreaAllBean tree: the items, their child
 * items, and the children of those. init fills the three wheels along the first path. onChanged
 * rebuilds the lower levels when an upper wheel moves and resets them to index 0. getSelectStr
 * reads the three current wheel indices back out of the stored arrays. Each level keeps three
 * parallel arrays of equal length: names shown in the wheel, IDs, and ground values as strings.
 * They must be rebuilt together because getSelectStr indexes all three with the same wheel
 * position.
 */
package cn.welraria.app.datepicker;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import cn.welraria.app.R;
import cn.welraria.app.bean.get.GetAreaAllBean;
import cn.welraria.app.datepicker.genview.WheelGeneralAdapter;
import cn.welraria.app.datepicker.view.WheelView;

public class CityPicker extends BaseWheelPick {

    private OnCityChangeListener onCityChangeLisener;
    private WheelView provinceView;
    private WheelView cityView;
    private WheelView townView;

    /**
     * Index i of provinceArr, pInt and pGround all describe areaary.getItems().get(i); they are
     * filled once in init and never replaced.
     */
    private String[] provinceArr;
    private String[] pInt;
    /**
     * The city arrays describe the children of the item at index cityInt, and are replaced
     * wholesale whenever the province wheel changes.
     */
    private String[] cityArr;
    private String[] cInt;
    /**
     * The town arrays describe the children of getChildItems().get(townInt) under the item at
     * index cityInt.
     */
    private String[] townArr;
    private String[] tInt;
    private String[] pGround;
    private String[] cGround;
    private String[] tGround;
    /**
     * cityInt holds the province wheel's last index and townInt the city wheel's last index; both
     * start at 0, matching the path init fills.
     */
    private int cityInt;
    private int townInt;
    private GetAreaAllBean areaary;

    public void setOnChangeLisener(OnCityChangeListener onCityChangeLisener) {
        this.onCityChangeLisener = onCityChangeLisener;
    }

    /**
     * Sets the inherited colours and an item height of 120 and stores the tree; no view is looked
     * up here, so init must follow before the picker is used.
     */
    public CityPicker(Context context,GetAreaAllBean aryString) {
        super(context);
        textColor = ContextCompat.getColor(context, R.color.c999999);
        selectColor = ContextCompat.getColor(context, R.color.c131313);
        textHeight = 120;
        this.selectTextBg = ContextCompat.getColor(context, R.color.colorF);
        this.textBg = ContextCompat.getColor(context, R.color.colorF);
        this.areaary=aryString;
    }

    /**
     * Requires at least one item, and that the first item has at least one child, because index 0
     * is read directly at both levels; an empty list there throws IndexOutOfBoundsException.
     */
    public void init() {
        provinceView = findViewById(R.id.province);
        cityView = findViewById(R.id.city);
        townView = findViewById(R.id.town);
        provinceArr = new String[areaary.getItems().size()];
        pInt = new String[areaary.getItems().size()];
        pGround = new String[areaary.getItems().size()];
        for (int i = 0; i < areaary.getItems().size(); i++) {
            provinceArr[i] = areaary.getItems().get(i).getName();
            pInt[i] = areaary.getItems().get(i).getID();
            pGround[i] = String.valueOf(areaary.getItems().get(i).getGround());
        }
        // The initial city level is the first item's children, matching the province wheel's
        // starting index of 0.
        cityArr = new String[areaary.getItems().get(0).getChildItems().size()];
        cInt = new String[areaary.getItems().get(0).getChildItems().size()];
        cGround = new String[areaary.getItems().get(0).getChildItems().size()];
        for (int i = 0; i < areaary.getItems().get(0).getChildItems().size(); i++) {
            cityArr[i] = areaary.getItems().get(0).getChildItems().get(i).getName();
            cInt[i] = areaary.getItems().get(0).getChildItems().get(i).getID();
            cGround[i] = String.valueOf(areaary.getItems().get(0).getChildItems().get(i).getGround());
        }
        townArr = new String[areaary.getItems().get(0).getChildItems().get(0).getChildItems().size()];
        tInt = new String[areaary.getItems().get(0).getChildItems().get(0).getChildItems().size()];
        tGround = new String[areaary.getItems().get(0).getChildItems().get(0).getChildItems().size()];
        for (int i = 0; i < areaary.getItems().get(0).getChildItems().get(0).getChildItems().size(); i++) {
            townArr[i] = areaary.getItems().get(0).getChildItems().get(0).getChildItems().get(i).getName();
            tInt[i] = areaary.getItems().get(0).getChildItems().get(0).getChildItems().get(i).getID();
            tGround[i] = String.valueOf(areaary.getItems().get(0).getChildItems().get(0).getChildItems().get(i).getGround());
        }
        // Only the name arrays are handed to the wheels; IDs and ground values stay here for
        // getSelectStr.
        setWheelListener(provinceView, provinceArr, false);
        setWheelListener(cityView, cityArr, false);
        setWheelListener(townView, townArr, false);
        // All three wheels start at 0 so their positions line up with the arrays just built.
        provinceView.setCurrentItem(0);
        cityView.setCurrentItem(0);
        townView.setCurrentItem(0);
    }

    @Override
    protected int getItemHeight() {
        return provinceView.getItemHeight();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // For example, moving the province wheel from 0 to 3 sets cityInt to 3 and refills the
        // city wheel with items(3)'s children. The city wheel then jumps to 0, and the towns are
        // filled from items(3).child(0).
        if (wheel == provinceView) {
            cityInt = newValue;
            cityArr = new String[areaary.getItems().get(cityInt).getChildItems().size()];
            cInt = new String[areaary.getItems().get(cityInt).getChildItems().size()];
            cGround = new String[areaary.getItems().get(cityInt).getChildItems().size()];
            for (int i = 0; i < areaary.getItems().get(cityInt).getChildItems().size(); i++) {
                cityArr[i] = areaary.getItems().get(cityInt).getChildItems().get(i).getName();
                cInt[i] = areaary.getItems().get(cityInt).getChildItems().get(i).getID();
                cGround[i] = String.valueOf(areaary.getItems().get(cityInt).getChildItems().get(i).getGround());
            }
            // The cast relies on the wheel's adapter being a WheelGeneralAdapter; setData followed
            // by notifyDataChangedEvent lets the wheel pick up the new length.
            WheelGeneralAdapter w = (WheelGeneralAdapter) cityView.getViewAdapter();
            w.setData(cityArr);
            w.notifyDataChangedEvent();
            cityView.setCurrentItem(0);
            // Towns come from child 0 because the city wheel was just reset to 0; this needs the
            // chosen item to have at least one child.
            townArr = new String[areaary.getItems().get(cityInt).getChildItems().get(0).getChildItems().size()];
            tInt = new String[areaary.getItems().get(cityInt).getChildItems().get(0).getChildItems().size()];
            tGround = new String[areaary.getItems().get(cityInt).getChildItems().get(0).getChildItems().size()];
            for (int i = 0; i < areaary.getItems().get(cityInt).getChildItems().get(0).getChildItems().size(); i++) {
                townArr[i] = areaary.getItems().get(cityInt).getChildItems().get(0).getChildItems().get(i).getName();
                tInt[i] = areaary.getItems().get(cityInt).getChildItems().get(0).getChildItems().get(i).getID();
                tGround[i] = String.valueOf(areaary.getItems().get(cityInt).getChildItems().get(0).getChildItems().get(i).getGround());
            }
            w = (WheelGeneralAdapter) townView.getViewAdapter();
            w.setData(townArr);
            w.notifyDataChangedEvent();
            townView.setCurrentItem(0);
        } else if (wheel == cityView) {
            // Reuses cityInt from the last province change, so the town list stays under the
            // province currently shown.
            townInt = newValue;
            townArr = new String[areaary.getItems().get(cityInt).getChildItems().get(townInt).getChildItems().size()];
            tInt = new String[areaary.getItems().get(cityInt).getChildItems().get(townInt).getChildItems().size()];
            tGround = new String[areaary.getItems().get(cityInt).getChildItems().get(townInt).getChildItems().size()];
            for (int i = 0; i < areaary.getItems().get(cityInt).getChildItems().get(townInt).getChildItems().size(); i++) {
                townArr[i] = areaary.getItems().get(cityInt).getChildItems().get(townInt).getChildItems().get(i).getName();
                tInt[i] = areaary.getItems().get(cityInt).getChildItems().get(townInt).getChildItems().get(i).getID();
                tGround[i] = String.valueOf(areaary.getItems().get(cityInt).getChildItems().get(townInt).getChildItems().get(i).getGround());
            }
            WheelGeneralAdapter w = (WheelGeneralAdapter) townView.getViewAdapter();
            w.setData(townArr);
            w.notifyDataChangedEvent();
            townView.setCurrentItem(0);
        }
        // The listener always receives 1, whichever wheel moved, including town-wheel moves, which
        // rebuild nothing.
        if (onCityChangeLisener != null) {
            onCityChangeLisener.onChanged(1);
        }
    }

    /**
     * Updates happen in onChanged, so scrolling start and end need no handling.
     */
    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
    }

    /**
     * The data comes from the tree given to the constructor, so this hook is left empty.
     */
    @Override
    protected void setData(Object[] dataStr) {

    }

    @Override
    protected int getLayout() {
        return R.layout.cbk_wheel_city;
    }

    /**
     * Rows 0, 1 and 2 are province, city and town; columns 0, 1 and 2 are name, ID and ground. For
     * example, with the province wheel at 2, row 0 becomes provinceArr[2], pInt[2] and pGround[2].
     */
    public String[][] getSelectStr() {
        String[][] str = new String[3][3];
        try {
            str[0][0] = provinceArr[provinceView.getCurrentItem()];
            str[0][1] = pInt[provinceView.getCurrentItem()];
            str[1][0] = cityArr[cityView.getCurrentItem()];
            str[1][1] = cInt[cityView.getCurrentItem()];
            str[2][0] = townArr[townView.getCurrentItem()];
            str[2][1] = tInt[townView.getCurrentItem()];
            str[0][2] = pGround[provinceView.getCurrentItem()];
            str[1][2] = cGround[cityView.getCurrentItem()];
            str[2][2] = tGround[townView.getCurrentItem()];
        } catch (Exception e) {
            str[0][0] = provinceArr[provinceView.getCurrentItem()];
            str[0][1] = pInt[provinceView.getCurrentItem()];
            str[1][0] = cityArr[cityView.getCurrentItem()];
            str[1][1] = cInt[cityView.getCurrentItem()];
            str[2][0] = "";
            str[2][1] = "";
            str[0][2] = pGround[provinceView.getCurrentItem()];
            str[1][2] = cGround[cityView.getCurrentItem()];
            str[2][2] = cGround[cityView.getCurrentItem()];
            Log.e("123","1地址错误："+e.toString());
        }
        return str;
    }
}
