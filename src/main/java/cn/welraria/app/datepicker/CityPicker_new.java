/*
 * Three linked wheels for province, city and town, built from a GetAreaAllBean tree of Items with
 * nested ChildItems. init fills arrays of name, ID and ground for the first province, its first
 * city and that city's towns, and shows every wheel at index 0. When the province wheel moves,
 * onChanged rebuilds the city list for it and the town list for its first city. When the city
 * wheel moves, only the towns are rebuilt. getSelectStr reads the three current positions back out
 * of the same arrays, so the arrays must always match what each wheel shows.
 */
package cn.welraria.app.datepicker;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import cn.welraria.app.R;
import cn.welraria.app.bean.get.GetAreaAllBean;
import cn.welraria.app.datepicker.genview.WheelGeneralAdapter;
import cn.welraria.app.datepicker.view.WheelView;

/**
 * 城市选择器
 */
public class CityPicker_new extends BaseWheelPick {
    private WheelView provinceView, cityView, townView;
    /**
     * Each Arr/Int/Ground trio is parallel: index i holds the name, ID and ground (as a string) of
     * the i-th entry on that wheel.
     */
    private String[] provinceArr, cityArr, townArr, pInt, cInt, cGround, pGround, tInt, tGround;
    private GetAreaAllBean areaary;
    /**
     * cityInt holds the selected province index and townInt the selected city index; together they
     * pick which children the city and town lists are built from.
     */
    private int cityInt, townInt;
    private OnCityChangeListener onCityChangeLisener;

    public void setOnChangeLisener(OnCityChangeListener onCityChangeLisener) {
        this.onCityChangeLisener = onCityChangeLisener;
    }

    public CityPicker_new(Context context, GetAreaAllBean areaary) {
        super(context);
        this.textColor = ContextCompat.getColor(context, R.color.c999999);
        this.selectColor = ContextCompat.getColor(context, R.color.c131313);
        this.textHeight = 120;
        this.selectTextBg = ContextCompat.getColor(context, R.color.colorF);
        this.textBg = ContextCompat.getColor(context, R.color.colorF);
        // The tree is only stored here; nothing is read from it until init.
        this.areaary=areaary;
    }
    
    /**
     * Must run after construction and before getItemHeight or getSelectStr, since it looks up the
     * wheels. It needs at least one province, and a first city in that province, or get(0) throws
     * IndexOutOfBoundsException.
     */
    public void init(){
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

        // City and town lists always start from province 0 and its city 0, matching the wheels
        // being set to 0 below.
        cityArr = new String[areaary.getItems().get(0).getChildItems().size()];
        cInt = new String[areaary.getItems().get(0).getChildItems().size()];
        cGround = new String[areaary.getItems().get(0).getChildItems().size()];
        for (int i = 0; i < areaary.getItems().get(0).getChildItems().size(); i++) {
            cityArr[i] = areaary.getItems().get(0).getChildItems().get(i).getName();
            cInt[i] = areaary.getItems().get(0).getChildItems().get(i).getID();
            cGround[i] = String.valueOf(areaary.getItems().get(0).getChildItems().get(i).getGround());
        }

        townArr = new String[areaary.getItems().get(0).getChildItems().get(0).getChildItems().size()];
        tInt = new String[areaary
                .getItems().get(0).getChildItems().get(0).getChildItems().size()];
        tGround = new String[areaary
                .getItems().get(0).getChildItems().get(0).getChildItems().size()];
        for (int i = 0; i < areaary
                .getItems().get(0).getChildItems().get(0).getChildItems().size(); i++) {
            townArr[i] = areaary
                    .getItems().get(0).getChildItems().get(0).getChildItems().get(i).getName();
            tInt[i] = areaary
                    .getItems().get(0).getChildItems().get(0).getChildItems().get(i).getID();
            tGround[i] = String.valueOf(areaary
                    .getItems().get(0).getChildItems().get(0).getChildItems().get(i).getGround());
        }

        // onChanged casts each city and town adapter to WheelGeneralAdapter, so the adapters these
        // wheels get must be of that type.
        setWheelListener(provinceView, provinceArr, false);
        setWheelListener(cityView, cityArr, false);
        setWheelListener(townView, townArr, false);


        provinceView.setCurrentItem(0);
        cityView.setCurrentItem(0);
        townView.setCurrentItem(0);
    }

    /**
     * Scroll start and finish need no handling; the lists are rebuilt in onChanged.
     */
    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {

    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Example: moving the province wheel from 0 to 3 sets cityInt to 3, refills the city list
        // from Items[3], resets the city wheel to 0 and refills the towns from
        // Items[3].ChildItems[0]. A province with no cities makes that get(0) throw.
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

            // The new list is set and the wheel notified before the position is reset to 0, so
            // position and data agree.
            WheelGeneralAdapter cityAdapter = (WheelGeneralAdapter) cityView.getViewAdapter();
            cityAdapter.setData(cityArr);
            cityAdapter.notifyDataChangedEvent();
            cityView.setCurrentItem(0);

            townArr = new String[
                    areaary
                            .getItems().get(cityInt)
                            .getChildItems().get(0).getChildItems().size()];
            tInt = new String[
                    areaary
                            .getItems().get(cityInt)
                            .getChildItems().get(0).getChildItems().size()];
            tGround = new String[
                    areaary
                            .getItems().get(cityInt)
                            .getChildItems().get(0).getChildItems().size()];
            for (int i = 0; i < areaary
                    .getItems().get(cityInt)
                    .getChildItems().get(0).getChildItems().size(); i++) {
                townArr[i] = areaary
                        .getItems().get(cityInt)
                        .getChildItems().get(0).getChildItems().get(i).getName();
                tInt[i] = areaary
                        .getItems().get(cityInt)
                        .getChildItems().get(0).getChildItems().get(i).getID();
                tGround[i] = String.valueOf(areaary
                        .getItems().get(cityInt)
                        .getChildItems().get(0).getChildItems().get(i).getGround());
            }
            WheelGeneralAdapter countyAdapter = (WheelGeneralAdapter) townView.getViewAdapter();
            countyAdapter.setData(townArr);
            countyAdapter.notifyDataChangedEvent();
            townView.setCurrentItem(0);
        } else if (wheel == cityView) {
            // Only the towns depend on the city. For example, with cityInt 3, moving the city
            // wheel to 2 refills the towns from Items[3].ChildItems[2] and leaves the cities
            // untouched.
            townInt = newValue;

            townArr = new String[
                    areaary
                            .getItems().get(cityInt)
                            .getChildItems().get(townInt).getChildItems().size()];
            tInt = new String[
                    areaary
                            .getItems().get(cityInt)
                            .getChildItems().get(townInt).getChildItems().size()];
            tGround = new String[
                    areaary
                            .getItems().get(cityInt)
                            .getChildItems().get(townInt).getChildItems().size()];
            for (int i = 0; i < areaary
                    .getItems().get(cityInt)
                    .getChildItems().get(townInt).getChildItems().size(); i++) {
                townArr[i] = areaary
                        .getItems().get(cityInt)
                        .getChildItems().get(townInt).getChildItems().get(i).getName();
                tInt[i] = areaary
                        .getItems().get(cityInt)
                        .getChildItems().get(townInt).getChildItems().get(i).getID();
                tGround[i] = String.valueOf(areaary
                        .getItems().get(cityInt)
                        .getChildItems().get(townInt).getChildItems().get(i).getGround());
            }
            WheelGeneralAdapter countyAdapter = (WheelGeneralAdapter) townView.getViewAdapter();
            countyAdapter.setData(townArr);
            countyAdapter.notifyDataChangedEvent();
            townView.setCurrentItem(0);
        }
        // The listener always receives 1, whichever wheel moved, and is called after the lists are
        // rebuilt.
        if (null != onCityChangeLisener) {
            onCityChangeLisener.onChanged(1);
        }
    }

    @Override
    protected int getItemHeight() {
        // provinceView is null until init runs, so this is only valid afterwards.
        return provinceView.getItemHeight();
    }

    @Override
    protected int getLayout() {
        // init finds the wheels by the province, city and town ids, so this layout must provide
        // them.
        return R.layout.cbk_wheel_city1;
    }

    /**
     * Does nothing; area data comes in through the constructor and is unpacked in init.
     */
    @Override
    protected void setData(Object[] data) {

    }

    /**
     * Returns a 3x3 table. Rows 0, 1 and 2 are province, city and town, and columns 0, 1 and 2 are
     * name, ID and ground, each read at the wheel's current position.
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
            Log.e("123", "1地址错误：" + e.toString());
        }
        return str;
    }
}
