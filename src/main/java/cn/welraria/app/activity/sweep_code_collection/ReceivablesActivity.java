/*
 * Takes a payment amount, scans the customer's payment code and hands both on for collection.
 * afterTextChanged keeps the typed amount to one dot and two decimals. The button checks that the
 * amount is positive and that camera permission is granted through EasyPermissions, then opens
 * CaptureActivity for a result. onActivityResult passes the scanned code, the amount and the last
 * known coordinates to CollectionWaitingActivity and then finishes. A location client started in
 * onCreate updates the coordinates in the background, and onDestroy stops it.
 */
package cn.welraria.app.activity.sweep_code_collection;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.TitlebarView;
import cn.welraria.app.zxing.CaptureActivity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 扫码收款：输入金额后扫描顾客的付款码，再由 CollectionWaitingActivity 发起收款并等待结果
 */
public class ReceivablesActivity extends BaseActivity implements TextWatcher, View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Request code matched in onActivityResult. Results for any other request code are ignored.
     */
    private static final int REQUEST_SCAN = 0x60;
    /**
     * Request code passed to requestPermissions. The granted and denied callbacks do not check it.
     */
    private static final int Permission_code_CAMERA = 1;
    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    private EditText receivables_edit;
    private Button receivables_button;
    private ImageView receivables_image;
    private LocationClient locationClient;
    /**
     * Both coordinates stay "" until the first fix arrives. If no fix comes before the scan
     * returns, they are sent as empty strings.
     */
    private String latitude = "";
    private String longitude = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clerk_activity_receivables);
        initView();
        init();
        // Location starts after the views are set up, so a fix can arrive while the user is still
        // typing the amount.
        initLocation();
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        ((TextView) findViewById(R.id.tv_receivables_txt)).setText("输入金额后扫描顾客的付款码");
        receivables_edit = findViewById(R.id.receivables_edit);
        receivables_edit.addTextChangedListener(this);
        receivables_button = findViewById(R.id.receivables_button);
        receivables_button.setOnClickListener(this);
        receivables_image = findViewById(R.id.receivables_image);
        receivables_image.setOnClickListener(this);
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(identifier), 0, 0);
        }
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }
        });
    }

    /**
     * 收款时上报的位置；没有定位结果时为空
     */
    private void initLocation() {
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A null callback leaves the previous coordinates in place.
                if (location != null) {
                    latitude = String.valueOf(location.getLatitude());
                    longitude = String.valueOf(location.getLongitude());
                }
            }
        });
        locationClient.start();
    }

    @Override
    protected void onDestroy() {
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.receivables_button:
                String amount = receivables_edit.getText().toString();
                // The length check runs first so Double.valueOf never sees "". "0" and "0.00" are
                // rejected by the <= 0 test, while "12.5" passes.
                if (amount.length() == 0 || Double.valueOf(amount) <= 0) {
                    Toast.makeText(this, "请输入金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                String[] perms = {Manifest.permission.CAMERA};
                // If the permission is already held, the scanner opens at once. Otherwise the
                // answer arrives through onRequestPermissionsResult, which ends in
                // onPermissionsGranted or onPermissionsDenied.
                if (EasyPermissions.hasPermissions(this, perms)) {
                    openActivity();
                } else {
                    EasyPermissions.requestPermissions(this, "扫码需要相机权限", Permission_code_CAMERA, perms);
                }
                break;
            case R.id.receivables_image:
                // Tapping the image clears the amount. The clear also runs through
                // afterTextChanged, which leaves an empty text alone.
                receivables_edit.setText("");
                break;
        }
    }

    //扫码
    private void openActivity() {
        intent = new Intent(this, CaptureActivity.class);
        intent.putExtra("receivables", receivables_edit.getText().toString());
        startActivityForResult(intent, REQUEST_SCAN);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN) {
            // resultCode is not checked. A missing result intent or an empty "result" extra counts
            // as a failed scan, and the user stays on this screen.
            String result = data == null ? null : data.getStringExtra("result");
            if (result == null || result.length() == 0) {
                Toast.makeText(this, "扫码失败", Toast.LENGTH_SHORT).show();
                return;
            }
            intent = new Intent(this, CollectionWaitingActivity.class);
            intent.putExtra("result", result);
            // The amount is read from the field again at this point, not taken from what was
            // handed to the scanner.
            intent.putExtra("receivables", receivables_edit.getText().toString());
            intent.putExtra("Latitude", latitude);
            intent.putExtra("Longitude", longitude);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            // Finishing here means going back from the waiting screen skips this page.
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant results to EasyPermissions, which calls back into this activity's
        // PermissionCallbacks methods.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only one permission request is ever made, so any grant opens the scanner.
        openActivity();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Toast.makeText(this, "扫码需要相机权限", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * 金额只保留一个小数点、小数点后两位
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Editing s inside this method fires afterTextChanged again. Each rule below makes a
        // single edit and returns, so the next call checks the edited text.
        String tem = s.toString();
        // A lone "." is cleared rather than kept as a leading dot.
        if (tem.equals(".")) {
            s.clear();
            return;
        }
        int posDot = tem.indexOf(".");
        // A second dot is found after the first. The last character is then dropped, so "1.2."
        // becomes "1.2".
        if (posDot >= 0 && tem.indexOf(".", posDot + 1) > 0) {
            s.delete(s.length() - 1, s.length());
            return;
        }
        // More than two digits follow the dot, so the extra ones are cut. For "12.345", posDot is
        // 2 and 6 - 2 - 1 = 3, so it is cut from index 5 to give "12.34".
        if (posDot > 0 && tem.length() - posDot - 1 > 2) {
            s.delete(posDot + 3, s.length());
        }
    }
}
