/*
 * Hosts a four-tab message screen: a ViewPager of four fragments, plus four tab rows whose text
 * color and indicator view mark the current tab. Tab taps, swipes and the launching intent all
 * move the pager and call showView to repaint the tabs. Meanwhile newsType holds the current page
 * index as a string from "0" to "3". The mark-as-read row turns that string into an EventBus
 * MessageEvent such as "newsType2", so subscribers can act on the visible tab. initView must run
 * before init, because init uses those views and installs the pager adapter that the later
 * setCurrentItem calls depend on.
 */
package cn.welraria.app.agent.activity.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.MessageEvent;
import cn.welraria.app.R;
import cn.welraria.app.adapter.TowFragmentPagerAdapter;
import cn.welraria.app.agent.Agent_FragmentPagerAdapter;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;

/**
 * The activity is its own click listener for the tab rows and its own page-change listener for the
 * pager.
 */
public class Agent_NewsActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private TitlebarView titlebarView;
    private RelativeLayout o_linear;
    private LinearLayout keyRead_linear;
    /**
     * The four tab groups use one index order, Opened 0, Examine 1, Reject 2 and Submission 3,
     * which matches the PAGE constants, the fragment list and the newsType codes.
     */
    private LinearLayout Opened_linear,Examine_linear,Reject_linear,Submission_linear;
    private TextView Opened_text,Examine_text,Reject_text,Submission_text;
    private View Opened_view,Examine_view,Reject_view,Submission_view;

    //更改当前类型，Type：0.已开启；1.待审核；2.被拒绝; 3.已提交
    private String newsType = "0";

    /**
     * PAGE_ONE to PAGE_Four are pager positions, and showView takes the same numbers.
     */
    private ViewPager viewPager;
    public static final int PAGE_ONE = 0;//页面一
    public static final int PAGE_TWO = 1;//页面二
    public static final int PAGE_THREE = 2;//页面三
    public static final int PAGE_Four = 3;//页面四
    /**
     * Fragment N sits at pager position N because init passes them to the adapter in this order.
     */
    private Agent_News0 fragment0;//页面一
    private Agent_News1 fragment1;//页面二
    private Agent_News2 fragment2;//页面三
    private Agent_News3 fragment3;//页面四
    private TowFragmentPagerAdapter sAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_activity_news);
        // Order matters here: init reads views found by initView, and the intent check below needs
        // the adapter that init installs.
        initView();
        init();

        //区分跳转页面（设置当前页）
        if (getIntent().getStringExtra("type").equals("1")){
            // A "type" extra of "1" opens on the second tab, so newsType, highlight and page are
            // set together.
            newsType = "1";
            showView(PAGE_TWO);
            viewPager.setCurrentItem(PAGE_TWO);
            // Posts the same event that the mark-as-read row sends while this tab is current.
            EventBus.getDefault().post(new MessageEvent("newsType1"));
        }else {
            // Any other type value leaves the pager at position 0, set in init, and only paints
            // the first tab.
            showView(PAGE_ONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page resume to the statistics service; it is paired with onPause below.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);

        keyRead_linear = findViewById(R.id.keyRead_linear);
        // The mark-as-read row is not a tab: onClick handles it by posting an event for the
        // current newsType without moving the pager.
        keyRead_linear.setOnClickListener(this);

        Opened_linear = findViewById(R.id.Opened_linear);
        Opened_linear.setOnClickListener(this);
        Opened_text = findViewById(R.id.Opened_text);
        Opened_view = findViewById(R.id.Opened_view);

        Examine_linear = findViewById(R.id.Examine_linear);
        Examine_linear.setOnClickListener(this);
        Examine_text = findViewById(R.id.Examine_text);
        Examine_view = findViewById(R.id.Examine_view);

        Reject_linear = findViewById(R.id.Reject_linear);
        Reject_linear.setOnClickListener(this);
        Reject_text = findViewById(R.id.Reject_text);
        Reject_view = findViewById(R.id.Reject_view);

        Submission_linear = findViewById(R.id.Submission_linear);
        Submission_linear.setOnClickListener(this);
        Submission_text = findViewById(R.id.Submission_text);
        Submission_view = findViewById(R.id.Submission_view);

        viewPager = findViewById(R.id.tabpager);
        // Registering here makes swipes update newsType in onPageSelected and the highlight in
        // onPageScrollStateChanged.
        viewPager.addOnPageChangeListener(this);
    }

    private void init(){
        //初始化沉浸式状态栏
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this,false);

        //设置内容区域距离顶部高度。
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system defines no such dimen, and then neither the flag
        // nor the padding is applied.
        if (resourceId >0){
            // Replaces the decor view's UI flags with the light-status-bar flag, so status icons
            // draw dark over the translucent bar set up above.
            getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // Pushes the content down by the status bar height so the title bar is not drawn under
            // the translucent bar.
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId),0,0);
        }

        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                // The left title-bar button closes the screen; the right one does nothing.
                Agent_NewsActivity.this.finish();
            }

            @Override
            public void rightClick() {
            }
        });

        fragment0 = new Agent_News0();
        fragment1 = new Agent_News1();
        fragment2 = new Agent_News2();
        fragment3 = new Agent_News3();
        // The list order fixes fragment N at position N, which is why setCurrentItem(PAGE_*) and
        // showView(PAGE_*) agree.
        viewPager.setAdapter(new Agent_FragmentPagerAdapter(getSupportFragmentManager(),
                Arrays.<Fragment>asList(fragment0, fragment1, fragment2, fragment3)));
        // Starts on the first page; onCreate may move it to the second afterwards.
        viewPager.setCurrentItem(PAGE_ONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //标记为已读
            case R.id.keyRead_linear:
                // Example: after a swipe to the last page, onPageSelected stores "3", so a tap
                // posts "newsType3". A value outside "0" to "3" posts nothing.
                switch (newsType){
                    case "0":
                        EventBus.getDefault().post(new MessageEvent("newsType0"));
                        break;
                    case "1":
                        EventBus.getDefault().post(new MessageEvent("newsType1"));
                        break;
                    case "2":
                        EventBus.getDefault().post(new MessageEvent("newsType2"));
                        break;
                    case "3":
                        EventBus.getDefault().post(new MessageEvent("newsType3"));
                        break;
                }
                break;

            case R.id.Opened_linear:
                // Each tab case sets newsType, highlight and page together, so all three agree
                // before any pager callback fires.
                newsType = "0";
                showView(PAGE_ONE);
                viewPager.setCurrentItem(PAGE_ONE);
                break;
            case R.id.Examine_linear:
                newsType = "1";
                showView(PAGE_TWO);
                viewPager.setCurrentItem(PAGE_TWO);
                break;

            case R.id.Reject_linear:
                newsType = "2";
                showView(PAGE_THREE);
                viewPager.setCurrentItem(PAGE_THREE);
                break;

            case R.id.Submission_linear:
                newsType = "3";
                showView(PAGE_Four);
                viewPager.setCurrentItem(PAGE_Four);
                break;
        }
    }

    /**
     * Paints tab i in the cFC9301 color and the other three in c131313, and shows only tab i's
     * indicator view. Each case sets all four tabs so no earlier highlight remains, and any i
     * outside 0 to 3 leaves the tabs unchanged.
     */
    public void showView(int i){
        switch (i){
            case 0:
                Opened_text.setTextColor(getResources().getColor(R.color.cFC9301));
                Examine_text.setTextColor(getResources().getColor(R.color.c131313));
                Reject_text.setTextColor(getResources().getColor(R.color.c131313));
                Submission_text.setTextColor(getResources().getColor(R.color.c131313));

                Opened_view.setVisibility(View.VISIBLE);
                Examine_view.setVisibility(View.GONE);
                Reject_view.setVisibility(View.GONE);
                Submission_view.setVisibility(View.GONE);

                break;

            case 1:
                Opened_text.setTextColor(getResources().getColor(R.color.c131313));
                Examine_text.setTextColor(getResources().getColor(R.color.cFC9301));
                Reject_text.setTextColor(getResources().getColor(R.color.c131313));
                Submission_text.setTextColor(getResources().getColor(R.color.c131313));

                Opened_view.setVisibility(View.GONE);
                Examine_view.setVisibility(View.VISIBLE);
                Reject_view.setVisibility(View.GONE);
                Submission_view.setVisibility(View.GONE);

                break;

            case 2:
                Opened_text.setTextColor(getResources().getColor(R.color.c131313));
                Examine_text.setTextColor(getResources().getColor(R.color.c131313));
                Reject_text.setTextColor(getResources().getColor(R.color.cFC9301));
                Submission_text.setTextColor(getResources().getColor(R.color.c131313));

                Opened_view.setVisibility(View.GONE);
                Examine_view.setVisibility(View.GONE);
                Reject_view.setVisibility(View.VISIBLE);
                Submission_view.setVisibility(View.GONE);

                break;

            case 3:
                Opened_text.setTextColor(getResources().getColor(R.color.c131313));
                Examine_text.setTextColor(getResources().getColor(R.color.c131313));
                Reject_text.setTextColor(getResources().getColor(R.color.c131313));
                Submission_text.setTextColor(getResources().getColor(R.color.cFC9301));

                Opened_view.setVisibility(View.GONE);
                Examine_view.setVisibility(View.GONE);
                Reject_view.setVisibility(View.GONE);
                Submission_view.setVisibility(View.VISIBLE);

                break;
        }
    }

    @Override
    public void onPageSelected(int arg0) {
        // Turns the position into the newsType code, so position 2 becomes "2"; this holds only
        // while page order and type codes stay aligned.
        newsType = String.valueOf(arg0);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Swipes update only the highlight, and they do so once the pager starts settling, by
        // reading the target page from getCurrentItem. newsType follows the page in onPageSelected.
        if (state == ViewPager.SCROLL_STATE_SETTLING) {
            // When settling begins, getCurrentItem already returns the page the swipe will land
            // on, not the one being left.
            int position = viewPager.getCurrentItem();
            switch (position) {
                case Agent_NewsActivity.PAGE_ONE:
                    showView(PAGE_ONE);
                    break;
                case Agent_NewsActivity.PAGE_TWO:
                    showView(PAGE_TWO);
                    break;
                case Agent_NewsActivity.PAGE_THREE:
                    showView(PAGE_THREE);
                    break;
                case Agent_NewsActivity.PAGE_Four:
                    showView(PAGE_Four);
                    break;
            }
        }
    }
}
