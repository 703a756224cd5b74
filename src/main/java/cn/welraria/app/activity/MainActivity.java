/*
 * Shows the app's main screen as a view pager of tab fragments, switched by a radio-group tab bar.
 * On create it builds the pages, records the app status, requests permissions and starts the Baidu
 * statistics service. Page order depends on the stored store type: home, report, an optional
 * merchant-intake page, then the "my" page. Button checks, pager swipes and tab callbacks all go
 * through radiobuttonClick, which keeps the checked button, the current page, the saved home page
 * and lastPage in step. Report access is gated on the stored store state, and double-pressing back
 * within two seconds sends the app to the launcher.
 */
package cn.welraria.app.activity;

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
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.activity.login.LoginActivity;
import cn.welraria.app.agent.Agent_FragmentPagerAdapter;
import cn.welraria.app.util.AppStatus;
import cn.welraria.app.util.AppStatusManager;
import cn.welraria.app.util.DialogManage;
import cn.welraria.app.util.DialogUtil;
import cn.welraria.app.util.ToasUtil;
import cn.welraria.app.view.myviewpager.SuperViewPager;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements BottomNavigationBar.OnTabSelectedListener, ViewPager.OnPageChangeListener {
    /**
     * Shared by every shop-info dialog that the report button opens, so that one manager handles
     * repeat opens.
     */
    private DialogManage dialogManage = new DialogManage();

    private RadioButton rb_authentication;

    private SuperViewPager viewPager;
    private RadioGroup mRadioGroup;
    /**
     * Insertion order fixes the pager indices. Home is 0 and report is 1. The merchant page is 2
     * only when it is added, and the "my" page is last, at 2 or 3.
     */
    private List<Fragment> mList;

    private MainFragment0 mainFragment0;
    private MainFragment1_0 mainFragment1_0;
    private MainFragment2 mainFragment2;
    private MainFragment3 mainFragment3;


    private Agent_FragmentPagerAdapter mAdapter;

    /**
     * Last position that radiobuttonClick finished at. The report listener returns here when the
     * report page is refused.
     */
    private int lastPage;


    /**
     * Time of the last back press; 0 until the first, so the first press only warns.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initView();
        init();

        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);//app正常运行
        //先按照Android6.0对所有的权限进行获取
        initPermission();


        ToasUtil.getToast(this);     //初始化自定义toast

        //百度统计
        StatService.start(this);

        ActivityCollector.addActivity1(this);
    }

    private void initView() {
        mRadioGroup = findViewById(R.id.rg_tab_bar);
        viewPager = findViewById(R.id.viewPager);
        // A limit of 4 keeps up to four pages on each side alive, so every tab fragment is kept
        // when switching tabs.
        viewPager.setOffscreenPageLimit(4);
        rb_authentication = findViewById(R.id.rb_authentication);
    }

    private void init() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This listener also fires when radiobuttonClick calls mRadioGroup.check, but only
                // on a real change. setCurrentItem to the page already shown raises no new
                // onPageSelected, so the mutual calls come to rest.
                switch (checkedId) {
                    case R.id.rb_home://首页
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.rb_report://报表
                        // Store state "0" shows the shop-info dialog here and returns to the last
                        // page instead of moving to the report page.
                        if (sp.getStoreState().equals("0")) {
                            DialogUtil.OpenDialog_openshopinfo(MainActivity.this, dialogManage);
                            radiobuttonClick(lastPage);
                        } else {
                            viewPager.setCurrentItem(1);
                        }
                        break;
                    case R.id.rb_authentication://商户进件
                        viewPager.setCurrentItem(2);
                        break;
                    case R.id.rb_info://我的
                        // With store type "3" only three pages exist. ViewPager clamps index 3 to
                        // the last page, 2, which holds the "my" fragment.
                        viewPager.setCurrentItem(3);
                        break;
                }
            }
        });
        mList = new ArrayList<>();
        mainFragment0 = new MainFragment0();
        mainFragment1_0 = new MainFragment1_0();
        mainFragment2 = new MainFragment2();
        mainFragment3 = new MainFragment3();
        mList.add(mainFragment0);
        mList.add(mainFragment1_0);
        // Store type "3" leaves the merchant fragment out of the list, so its button is hidden and
        // later pages shift down by one.
        if (sp.getUserInfo_storeType().equals("3")) {
            rb_authentication.setVisibility(View.GONE);
        } else {
            mList.add(mainFragment2);
            rb_authentication.setVisibility(View.VISIBLE);
        }
        mList.add(mainFragment3);
        mAdapter = new Agent_FragmentPagerAdapter(getSupportFragmentManager(), mList);
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(this);

        // An empty stored user id opens the login screen on top. This activity stays in the back
        // stack behind it.
        if (sp.getUserInfo_id().equals("")) {
            intent = new Intent(this, LoginActivity.class);
            intent.putExtra("type", "0");
            startActivity(intent);
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

        }


        // A stored value of "2" opens on position 2. That is the merchant page, or the "my" page
        // when store type is "3".
        if (sp.getISrenzheng().equals("2")) {
            radiobuttonClick(2);
        } else {
            radiobuttonClick(0);
        }
    }


    /**
     * Moves to a position and lights the matching button, saving the position with setHomePage
     * each time. Checking a button re-enters the radio listener, which may call back here.
     */
    public void radiobuttonClick(int position) {
        sp.setHomePage(position);
        switch (position) {
            case 0://首页
                mRadioGroup.check(R.id.rb_home);
                viewPager.setCurrentItem(position);
                break;
            case 1://报表
                mRadioGroup.check(R.id.rb_report);
                // Store state "0" is sent back to the last page by the report button's listener.
                if (sp.getStoreState().equals("0")) {
                    return;
                }
                viewPager.setCurrentItem(position);
                break;
            case 2://商户进件
                // Under store type "3", position 2 is the "my" page, so rb_info is the button that
                // must appear checked.
                if (sp.getUserInfo_storeType().equals("3")) {
                    mRadioGroup.check(R.id.rb_info);
                } else {
                    mRadioGroup.check(R.id.rb_authentication);
                }
                viewPager.setCurrentItem(position);
                break;
            case 3://我的
                mRadioGroup.check(R.id.rb_info);
                viewPager.setCurrentItem(position);
                break;

        }
        // The case-1 early return never reaches this line, so lastPage keeps the page the report
        // listener falls back to.
        lastPage = position;
    }

    @Override
    public void onTabSelected(int position) {
        radiobuttonClick(position);
    }

    @Override
    public void onTabUnselected(int position) {

    }

    @Override
    public void onTabReselected(int position) {

        radiobuttonClick(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Swiping goes through here, so the checked button follows the page that was swiped to.
        radiobuttonClick(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 两秒内连按两次返回键回到桌面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Example: presses at 10000 ms and 11500 ms differ by 1500, which is not over 2000, so
            // the second press goes home. A press at 12500 instead only shows the toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                //创建home intent
                Intent i = new Intent("android.intent.action.MAIN");
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addCategory("android.intent.category.HOME");
                // A HOME-category MAIN intent brings up the launcher without finishing this
                // activity. Returning true consumes the back key, so the default finish never
                // runs.
                startActivity(i);
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    //先按照Android6.0对所有的权限进行获取
    private void initPermission() {
        // 123 is the request code for every case except API 23–29 with storage missing.
        // onRequestPermissionsResult ignores it.
        int permissionRequestCode = 123;
        if (Build.VERSION.SDK_INT >= 30) {
            if (Environment.isExternalStorageManager()) {
                Log.i("TAG", "initPermission: 拥有Android11存储权限");
            } else {
                // On API 30 and later, full storage access is granted only on the system settings
                // page for this package. It is opened for result with code 1025.
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);

                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 1025);
            }
        } else if (Build.VERSION.SDK_INT >= 23) //如果 API level 是大于等于 23(Android 6.0) 时
        {
            //判断是否有这个权限
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // API 23–29 requests storage in the runtime request below with code 1025, which
                // onRequestPermissionsResult handles. Below 23 the grant is made at install.
                permissionRequestCode = 1025;
            }else{
                Log.i("TAG", "initPermission: 拥有Android11存储权限");
            }
        }else{
            Log.i("TAG", "initPermission: 拥有Android11存储权限");
        }

        // 定义安卓需要动态请求的权限
        String[] permissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.WRITE_SETTINGS,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // 创建一个mPermissionList，逐个判断哪些权限未授予，未授予的权限存储到mPermissionList中
        ArrayList<String> mPermissionList = new ArrayList<>();

        // 逐个判断你要的权限是否已经通过
        for (String permission : permissions) {
            // Only permissions not yet granted are collected, so nothing is requested when all are
            // already held.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permission);// 添加还未授予的权限
            }
        }

        // 申请权限
        String[] strings = new String[mPermissionList.size()];
        if (!mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
            //   请求权限方法
            ActivityCompat.requestPermissions(this, mPermissionList.toArray(strings), permissionRequestCode);//参数三是请求码
        }
    }

    /**
     * 请求权限回调方法
     *
     * @param requestCode  请求码
     * @param permissions  权限名称
     * @param grantResults 请求结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Rechecks the current storage grants instead of reading grantResults. The toast shows
        // only when read or write storage is still denied, whatever happened to the other
        // permissions.
        if (requestCode == 1025) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getApplicationContext(), "存储权限获取失败", Toast.LENGTH_SHORT).show();
            }else{
                Log.i("TAG", "initPermission: 拥有Android11存储权限");
            }
        }
    }
}
