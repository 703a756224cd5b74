/*
 * Scans a code from a photo: it starts the camera screen, decodes the returned image file with
 * ZXing and, on success, finishes with the decoded text as the result. When decoding fails it
 * stays open with a toast so the user can shoot again with the button. If the caller allows it, a
 * typed code trimmed of spaces is returned the same way. The title bar's left button finishes
 * without setting a result.
 */
package cn.welraria.app.zxing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.util.CameraActivity;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.TitlebarView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * 扫码：拍照（或从相册选图）后识别图中的二维码/条码，识别结果以 extra "result" 返回调用方。
 * 调用方可传 "receivables"（收款金额，仅显示）、"EnterNumber"="1"（允许手动输入编号）。
 */
public class CaptureActivity extends BaseActivity implements View.OnClickListener {
    private static final int REQUEST_PHOTO = 1;
    private static final int RESULT_PHOTO = 101;//拍照页（CameraActivity）返回码，extra "path" 为图片路径
    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    private TextView text;
    private Button button;
    private LinearLayout input_linear;
    private EditText edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        initView();
        init();
        // Only on a fresh start; after the activity is recreated from saved state the camera is
        // not launched a second time.
        if (savedInstanceState == null) {
            openCamera();
        }
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        text = findViewById(R.id.text);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
        input_linear = findViewById(R.id.input_linear);
        edit = findViewById(R.id.edit);
        findViewById(R.id.button1).setOnClickListener(this);
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // If the platform's status bar height resource exists, dark status bar icons are requested
        // and the root is padded by that height so content starts below the status bar.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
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
        intent = getIntent();
        String receivables = intent.getStringExtra("receivables");
        if (receivables != null && receivables.length() > 0) {
            text.setText("收款金额：￥" + receivables + "\n请拍摄顾客的付款码");
        }
        // The manual entry row is shown only when the extra is exactly the string 1; an absent
        // extra hides it.
        input_linear.setVisibility("1".equals(intent.getStringExtra("EnterNumber")) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                openCamera();
                break;
            case R.id.button1://手动输入
                String code = edit.getText().toString().trim();
                if (code.length() > 0) {
                    finishWith(code);
                } else {
                    Toast.makeText(this, "请输入编号", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void openCamera() {
        startActivityForResult(new Intent(this, CameraActivity.class), REQUEST_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the camera screen's own code 101 counts; a cancel or any other result leaves this
        // screen open with nothing decoded.
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_PHOTO && data != null) {
            String result = decode(data.getStringExtra("path"));
            if (result != null) {
                finishWith(result);
            } else {
                Toast.makeText(this, "未识别到二维码，请重新拍摄", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void finishWith(String result) {
        // RESULT_OK with the text under the extra result, for both decoded and typed codes.
        setResult(RESULT_OK, new Intent().putExtra("result", result));
        finish();
    }

    /**
     * 识别图片中的码，识别不到返回null
     */
    private String decode(String path) {
        // A missing path and an unreadable file both end as null, the same as an image with no
        // code.
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel of the full image; e.g. a 4000x3000 photo needs 12,000,000 ints, about
        // 48 MB.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER spends more time searching the image; CHARACTER_SET tells the reader how to
        // interpret byte-mode content.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatReader reader = new MultiFormatReader();
        try {
            // HybridBinarizer is tried first; if it finds nothing, the same luminance data is
            // binarized with the global histogram method as a second attempt.
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (NotFoundException e) {
            try {
                return reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints).getText();
            } catch (NotFoundException e1) {
                return null;
            }
        }
    }
}
