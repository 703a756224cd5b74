/*
 * Shows a clerk message screen with system and notice tabs over one fragment container. The system
 * tab is hidden at start, so the notice tab is selected by default. Each tab's fragment is created
 * on first use and cached in `fragments`, indexed by tab number (1 system, 2 notice).
 * `setFootItemSelect` hides the current one and shows the target. `currentIndex` holds the shown
 * index, and -1 means none yet.
 */
package cn.welraria.app.clerk.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.activity.news.NewsFragment0;
import cn.welraria.app.clerk.ClerkBaseActivity;
import cn.welraria.app.clerk.fragment.ClerkNewsFragment;
import cn.welraria.app.util.StatusBarCompat;

public class ClerkNewsActivity extends ClerkBaseActivity implements View.OnClickListener {
    private LinearLayout o_linear, back_linear, system_linear, notice_linear;
    private TextView system_text, notice_text;
    private View system_view, notice_view;
    /**
     * Cache indexed by tab number. Slot 0 is never used by the click handlers.
     */
    private Fragment fragments[];
    /**
     * -1 tells `setFootItemSelect` that there is no previous fragment to hide.
     */
    private int currentIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clerk_activity_news);
        initView();
        init();
    }

    private void initView() {
        o_linear = findViewById(R.id.o_linear);
        back_linear = findViewById(R.id.back_linear);
        back_linear.setOnClickListener(this);
        system_linear = findViewById(R.id.system_linear);
        system_linear.setOnClickListener(this);
        system_text = findViewById(R.id.system_text);
        system_view = findViewById(R.id.system_view);
        notice_linear = findViewById(R.id.notice_linear);
        notice_linear.setOnClickListener(this);
        notice_text = findViewById(R.id.notice_text);
        notice_view = findViewById(R.id.notice_view);

        // With the system tab gone, only back and the notice tab can be tapped.
        system_linear.setVisibility(View.GONE);
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }

        Selection_Notice();
        // Must be allocated before `setFootItemSelect` indexes it. Size 3 fits indexes 1 and 2.
        fragments = new Fragment[3];
        setFootItemSelect(2);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_linear:
                finish();
                break;
            case R.id.system_linear:
                Selection_System();
                setFootItemSelect(1);
                break;
            case R.id.notice_linear:
                Selection_Notice();
                setFootItemSelect(2);
                break;
        }
    }

    /**
     * Fragment切换
     *
     * @param index Fragment的下标
     */
    public void setFootItemSelect(int index) {
        // Skips work when the container already holds a fragment and the same tab is asked for
        // again. For example, tapping notice while index 2 is shown does nothing.
        if (getSupportFragmentManager().findFragmentById(R.id.news_fragment) == null || index != currentIndex) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // The first visit creates the fragment and adds it under the tag equal to its index,
            // for example "2". Later visits only show or hide it.
            if (fragments[index] == null) {
                switch (index) {
                    case 1:
                            fragments[index] = new NewsFragment0();

                        break;
                    case 2:
                    // Any index other than 1 falls through to the notice fragment.
                    default:
                        fragments[index] = new ClerkNewsFragment();

                        break;
                }
                ft.add(R.id.news_fragment, fragments[index], "" + index);
            }

            Fragment toFragment = fragments[index];

            // The previously shown fragment is hidden, not removed, so its state survives tab
            // switches. Its visibility hint is cleared to match.
            if (currentIndex != -1) {
                ft.hide(fragments[currentIndex]);
                fragments[currentIndex].setUserVisibleHint(false);
            }
            ft.show(toFragment);
            toFragment.setUserVisibleHint(true);
            // Allows a commit after state has been saved, for example during a late click, at the
            // cost of that transaction possibly being lost.
            ft.commitAllowingStateLoss();
            currentIndex = index;
        }
    }

    /**
     * Highlights the system label and shows its indicator, and resets the notice label.
     */
    public void Selection_System() {
        system_text.setTextColor(getResources().getColor(R.color.cFC9301));
        system_view.setVisibility(View.VISIBLE);

        notice_text.setTextColor(getResources().getColor(R.color.c131313));
        notice_view.setVisibility(View.GONE);
    }

    /**
     * Gives the notice label the highlight colour and the system label the plain colour, and sets
     * both indicator views to GONE.
     */
    public void Selection_Notice() {
        system_text.setTextColor(getResources().getColor(R.color.c131313));
        system_view.setVisibility(View.GONE);

        notice_text.setTextColor(getResources().getColor(R.color.cFC9301));
        notice_view.setVisibility(View.GONE);
    }


}
