/*
 * Host screen for the clerk role, showing two tab fragments, home and info, inside the container
 * R.id.clerk_fl. A RadioGroup and the bottom-navigation callbacks both drive the tab switch. On
 * create it reuses or builds the tabs, opens login when no user id is stored, sets the app status
 * to normal and asks for storage and other permissions. Back needs two presses within two seconds,
 * and then sends the user to the home screen.
 */
package cn.welraria.app.clerk;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.welraria.app.R;
import cn.welraria.app.activity.login.LoginActivity;
import cn.welraria.app.clerk.fragment.ClerkHomeFragment;
import cn.welraria.app.clerk.fragment.ClerkInfoFragment;
import cn.welraria.app.util.AppStatus;
import cn.welraria.app.util.AppStatusManager;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;

import java.util.ArrayList;
import java.util.List;

public class ClerkMainActivity extends ClerkBaseActivity implements BottomNavigationBar.OnTabSelectedListener {

    /**
     * Holds the tab fragments by index. Index i is also the tag "i" used to find the fragment
     * again after recreation.
     */
    private Fragment[] fragmentList;

    private RadioGroup mRadioGroup;


    /**
     * -1 means no tab has been shown yet, so the first setFootItemSelect has nothing to hide.
     */
    private int currentIndex = -1;

    /**
     * Time of the last back press that showed the toast; 0 until then, so the first press always
     * shows it.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clerk_activity_main);
        initView();
        init();

        // This is set after super.onCreate has already read the status, so only activities created
        // later see STATUS_NORMAL.
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);

        //动态申请Android11权限
        initPermission();
    }

    /**
     * 初始化选项卡
     */
    private void initView() {
        mRadioGroup = findViewById(R.id.rg_clerk_main);
    }

    /**
     * 初始化碎片
     */
    private void init() {
        fragmentList = new Fragment[2];
        // After recreation the fragment manager has already restored the tabs, so reuse them by tag
        // and hide them until a tab is selected.
        FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragmentList.length; i++) {
            fragmentList[i] = getSupportFragmentManager().findFragmentByTag(i + "");
            if (fragmentList[i] != null) {
                restored.hide(fragmentList[i]);
            }
        }
        // Committed before setFootItemSelect queues its own transaction, so the restored tabs are
        // hidden before the selected one is shown.
        restored.commitAllowingStateLoss();
        // The listener is not attached yet, so check() triggers nothing and the first tab is
        // selected explicitly on the next line.
        mRadioGroup.check(R.id.rb_clerk_home);
        setFootItemSelect(0);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_clerk_home://首页
                        setFootItemSelect(0);
                        break;
                    case R.id.rb_clerk_info://我的
                        setFootItemSelect(1);
                        break;
                    default:
                        break;
                }
            }
        });

        // An empty stored user id means nobody is logged in. LoginActivity opens on top with type
        // "0", and this screen is not finished.
        if (sp.getUserInfo_id().equals("")) {
            intent = new Intent(ClerkMainActivity.this, LoginActivity.class);
            intent.putExtra("type", "0");
            startActivity(intent);
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        }
    }

    /**
     * 切换Fragment
     *
     * @param position 要显示的碎片下标
     */
    public void setFootItemSelect(int position) {
        // Runs when the container holds no fragment or the tab changes. For example, with
        // currentIndex 0 and home attached, selecting 0 again does nothing.
        if (getSupportFragmentManager().findFragmentById(R.id.clerk_fl) == null || position != currentIndex) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            //如果Fragment还未被创建，则创建它并添加到界面上
            if (fragmentList[position] == null) {
                switch (position) {
                    case 0:
                        fragmentList[position] = new ClerkHomeFragment();
                        break;
                    case 1:
                        fragmentList[position] = new ClerkInfoFragment();
                        break;
                    default:
                        fragmentList[position] = new ClerkHomeFragment();
                }
                // The tag is the position as text, which init searches for after recreation.
                ft.add(R.id.clerk_fl, fragmentList[position], position + "");
            }

            Fragment currentFragment = fragmentList[position];
            if (currentIndex != -1) {
                // The old tab is hidden rather than removed, so its view and state survive, and
                // the hints tell each fragment whether it is on screen.
                ft.hide(fragmentList[currentIndex]);
                fragmentList[currentIndex].setUserVisibleHint(false);
            }
            ft.show(currentFragment);
            currentFragment.setUserVisibleHint(true);
            ft.commitAllowingStateLoss();

            // Updated after commit so that the next switch hides this tab.
            currentIndex = position;
        }
    }

    /**
     * fragment 跳转
     *
     * @param position 要显示的碎片下标
     */
    public void radiobuttonClick(int position) {
        // Keeps the RadioGroup in step with bottom-bar clicks. If check() changes the selection,
        // its listener already switches the tab, and the explicit call that follows is skipped
        // because currentIndex matches. Positions other than 0 and 1 are ignored.
        switch (position) {
            case 0:
                mRadioGroup.check(R.id.rb_clerk_home);
                setFootItemSelect(0);
                break;
            case 1:
                mRadioGroup.check(R.id.rb_clerk_info);
                setFootItemSelect(1);
                break;
        }
    }

    @Override
    public void onTabSelected(int position) {
        radiobuttonClick(position);
    }

    /**
     * Nothing to do here, because the newly selected tab's call hides the old one.
     */
    @Override
    public void onTabUnselected(int position) {

    }

    @Override
    public void onTabReselected(int position) {
        // Reselecting routes to the same tab, which setFootItemSelect skips.
        radiobuttonClick(position);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: on the first press exitTime is 0, so the gap is large; the toast shows and
            // the time is stored. A press 1500 ms later goes to else, while one 2500 ms later
            // shows the toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                // This opens the launcher instead of calling finish(), so the activity is not
                // finished here.
                Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                startActivity(homeIntent);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 动态申请Android11权限
     */
    private void initPermission() {
        // On API 30 and above, all-files access can only be granted in system settings, so that
        // page opens under request code 1025.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                Log.i("TAG", "initPermission: 拥有Android11存储权限");
            } else {
                Intent settingsIntent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                settingsIntent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(settingsIntent, 1025);
            }
        } else {
            // API 23 to 29 ask for read and write at runtime under the same code 1025. Below 23
            // there is no runtime request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1025);
                } else {
                    Log.i("TAG", "initPermission: 拥有Android11存储权限");
                }
            } else {
                Log.i("TAG", "initPermission: 拥有Android11存储权限");
            }
        }
        //增加动态权限申请
        String[] list = {
                android.Manifest.permission.INTERNET,
                android.Manifest.permission.ACCESS_NETWORK_STATE,
                android.Manifest.permission.MODIFY_AUDIO_SETTINGS,
                android.Manifest.permission.WRITE_SETTINGS,
                android.Manifest.permission.ACCESS_WIFI_STATE,
                android.Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, //存储权限
                Manifest.permission.READ_EXTERNAL_STORAGE,
        };
        //检查权限
        List<String> permissionList = new ArrayList<>();
        // Collects only the permissions not yet granted.
        for (String s : list) {
            if (ContextCompat.checkSelfPermission(this, s) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(s);
            }
        }
        // Sized to the list so that toArray fills this array.
        String[] list1 = new String[permissionList.size()];
        //如果集合不为空，就申请权限
        if (!permissionList.isEmpty()) {
            // This is a second request under code 123, which the result handler below does not act
            // on.
            ActivityCompat.requestPermissions(this, permissionList.toArray(list1), 123);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        // Only the runtime request from API 23 to 29 returns here with 1025. The settings page
        // opened on API 30 and above reports through onActivityResult instead.
        if (requestCode == 1025) {
            // The actual grant state is checked again rather than reading grantResult.
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getApplicationContext(), "存储权限获取失败", Toast.LENGTH_SHORT).show();
            } else {
                Log.i("TAG", "initPermission: 拥有Android11存储权限");
            }
        }
    }
}
