/*
 * Collects a new cashier's nickname, sex, phone and password and submits them for the store named
 * by the "storeID" extra. The text watcher keeps the submit button disabled until name, phone and
 * password all hold text. On click, the handler also requires a sex choice and a password of at
 * least six characters, then shows a loading dialog and sends the request. The sex comes from a
 * bottom-sheet list, and the chosen row's position, not its label, is stored. The phone can be
 * filled from a contact chosen in the system picker. The Handler processes the reply and closes
 * the loading dialog for every message it receives.
 */
package cn.welraria.app.activity.shop_management;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.adapter.DialogBottomAdapter;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.dou361.dialogui.DialogUIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddCashierActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private LinearLayout o_linear;
    private Button button;
    /**
     * Taken from the intent in init; if the extra is absent this becomes null and is put into the
     * request map as null.
     */
    private String storeID = "";
    private TitlebarView titlebarView;
    private ImageView add_cashier_mail_list;
    private TextView add_cashier_sex;
    private EditText add_cashier_name;
    private EditText add_cashier_phone;
    private EditText add_cashier_password;
    /**
     * Holds the chosen row index as a string, "0", "1" or "2" for the three options built in
     * onClick. It stays empty until a row is tapped in the sheet, and while it is empty submission
     * is refused.
     */
    private String sex = "";
    /**
     * Filled with the picked contact's name and number in onActivityResult.
     */
    private String URL_Name = "";
    private String URL_Number = "";
    /**
     * Request code sent with the READ_CONTACTS permission request in fetchAllContacts.
     */
    private static final int TAG_PERMISSION = 0x03FF;
    /**
     * The Handler is built while the activity is constructed on the main thread, so its callbacks
     * run there and can touch views and show toasts.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0://错误信息
                    Toast.makeText(AddCashierActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1://添加收银员的数据返回
                    ReturnJson json1 = (ReturnJson) msg.obj;
                    // Only a reply accepted by tu.checkCode is logged and acted on. The screen
                    // closes only when the code equals ActivityResultType.HTTP_Code, but the
                    // reply's message is toasted in either case.
                    if (tu.checkCode(AddCashierActivity.this, json1)) {
                        Log.e("123", "添加收银员的数据返回：" + json1.getData().toString());
                        if (json1.getCode().equals(ActivityResultType.HTTP_Code)) {
                            finish();
                        }
                        Toast.makeText(AddCashierActivity.this, json1.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            // This runs after every message, unknown what values included, so the loading dialog
            // opened before the request is dismissed on both the error and the reply paths.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addcashier);
        // initView must run first because init dereferences o_linear and titlebarView.
        initView();
        init();
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        add_cashier_sex = findViewById(R.id.add_cashier_sex);
        add_cashier_sex.setOnClickListener(this);
        add_cashier_name = findViewById(R.id.add_cashier_name);
        // One watcher serves all three fields, and afterTextChanged re-checks every field
        // whichever one changed.
        add_cashier_name.addTextChangedListener(this);
        add_cashier_phone = findViewById(R.id.add_cashier_phone);
        add_cashier_phone.addTextChangedListener(this);
        add_cashier_mail_list = findViewById(R.id.add_cashier_mail_list);
        add_cashier_mail_list.setOnClickListener(this);
        add_cashier_password = findViewById(R.id.add_cashier_password);
        add_cashier_password.addTextChangedListener(this);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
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
        storeID = intent.getStringExtra("storeID");
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.add_cashier_sex) {
            // The order of these entries fixes the stored sex code: the first is index 0, the
            // second 1, the third 2.
            List<String> data = new ArrayList<>();
            data.clear();
            data.add("女");
            data.add("男");
            data.add("保密");
            openDialog(data, "请选择收银员性别", add_cashier_sex);
        } else if (i == R.id.add_cashier_mail_list) {
            // The picker is started right after the permission check whether or not the permission
            // is granted. Request code 1000 routes its result to onActivityResult.
            fetchAllContacts();
            intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            startActivityForResult(intent, 1000);
        } else if (i == R.id.button) {
            // The button can only be enabled once the three fields have text, so these checks add
            // the sex choice and the length rule. For example, "12345" is rejected and "123456"
            // passes.
            if (sex.length() <= 0) {
                Toast.makeText(AddCashierActivity.this, "请选择性别", Toast.LENGTH_SHORT).show();
                return;
            }
            if (add_cashier_password.getText().toString().length() < 6) {
                Toast.makeText(AddCashierActivity.this, "密码不可以小于6位", Toast.LENGTH_SHORT).show();
                return;
            }
            // Created before the request is sent and closed by the Handler when a message arrives.
            mdialog = LoadingDialog.create(this, "加载中.....");
            query_AddCashier();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only confirmed results for request code 1000 are handled; cancelling the picker leaves
        // the phone field as it was.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                String[] contacts = getPhoneContacts(uri);
                if (contacts == null)
                    return;
                else {
                    URL_Name = contacts[0];
                    URL_Number = contacts[1];
                    // Prefixing with "" turns a null number into the text "null". formatPhoneNum
                    // then strips every letter of it, so the field ends up empty.
                    add_cashier_phone.setText(formatPhoneNum("" + URL_Number));
                }
            }
        }
    }

    /**
     * Reuses the shared data map and clears it first, so keys from an earlier request cannot carry
     * over. The phone is sent under cashierName, and the password is sent as the result of tu.md5
     * on the typed text rather than as typed.
     */
    private void query_AddCashier() {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("storeID", storeID);
        data.put("nickName", "" + add_cashier_name.getText().toString());
        data.put("sex", sex);
        data.put("cashierName", add_cashier_phone.getText().toString());
        data.put("cashierPassword", tu.md5(add_cashier_password.getText().toString()));
        Log.e("123", "添加收银员的数据发送：" + data.toString());
        // The handler and what-code 1 are passed along; case 1 in the handler casts msg.obj to
        // ReturnJson.
        tu.interQuery("/Shop/Shop/AddCashier.ashx", data, handler, 1);
    }

    private DialogBottomAdapter dialogBottomAdapter;
    private RecyclerView terminal_recycle;

    /**
     * Tapping a row stores its label in the one-element array, which lets the anonymous listeners
     * update it, and stores the row index in sex at once. The confirm button dismisses the sheet
     * and copies the label into textView. Confirming without a tap blanks textView but leaves any
     * earlier sex value. Closing the sheet another way after a tap keeps the new sex but does not
     * show its label.
     */
    public void openDialog(List<String> list, String title, TextView textView) {
        String[] selected = new String[]{""};
        rootView = View.inflate(this, R.layout.dialog_bottom_terminal, null);
        terminal_recycle = rootView.findViewById(R.id.terminal_recycle);
        TextView text = rootView.findViewById(R.id.title);
        text.setText(title);
        TextView determine = rootView.findViewById(R.id.determine);
        final Dialog dialog = DialogUIUtils.showCustomBottomAlert(this, rootView).show();
        // 设置固定大小
        terminal_recycle.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        terminal_recycle.setLayoutManager(manager);
        dialogBottomAdapter = new DialogBottomAdapter(this, list, title);
        dialogBottomAdapter.setOnItemClickLitener(new DialogBottomAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                selected[0] = list.get(i);
                sex = "" + i;
            }
        });
        terminal_recycle.setAdapter(dialogBottomAdapter);
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUIUtils.dismiss(dialog);
                textView.setText(selected[0]);
            }
        });
    }

    private View rootView;

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Checks the three fields in order and stops at the first empty one, greying out and disabling
     * the button. Only when all three hold text does it switch to the enabled background and
     * enable the button.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (add_cashier_name.getText().toString().length() <= 0) {
            button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.backcgerd_register_button));
            button.setEnabled(false);
            return;
        }
        if (add_cashier_phone.getText().toString().length() <= 0) {
            button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.backcgerd_register_button));
            button.setEnabled(false);
            return;
        }
        if (add_cashier_password.getText().toString().length() <= 0) {
            button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.backcgerd_register_button));
            button.setEnabled(false);
            return;
        }
        button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.mipmap.gradual_change_button2));
        button.setEnabled(true);
    }

    /**
     * Reads the first row of the picked phone URI and returns {display name, number}. It returns
     * null when the query gives no cursor or no rows, and it closes the cursor on both paths that
     * obtained one.
     */
    private String[] getPhoneContacts(Uri uri) {
        String[] contact = new String[2];
        //得到ContentResolver对象
        final ContentResolver resolver = this.getContentResolver();
        //取得电话本中开始一项的光标
        final Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                //取得联系人姓名
                int nameFieldColumnIndex = cursor.getColumnIndex
                        (ContactsContract.PhoneLookup.DISPLAY_NAME);
                contact[0] = cursor.getString(nameFieldColumnIndex);
                //取得电话号码
                int numberFieldColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                contact[1] = cursor.getString(numberFieldColumnIndex);
                Log.i("contacts", contact[0]);
                Log.i("contactsUsername", contact[1]);
                cursor.close();
                return contact;
            }
            cursor.close();
        }
        return null;
    }

    /**
     * 去掉电话号码中的+86前缀和非数字字符
     */
    private String formatPhoneNum(String phoneNum) {
        // For example, "+86 123-4567" becomes "1234567". The pattern has no anchor, so a "+86"
        // anywhere in the text is removed, while "86" without the plus is kept as digits.
        String eL = "(\\+86)|[^0-9]";
        Pattern p = Pattern.compile(eL);
        Matcher m = p.matcher(phoneNum);
        return m.replaceAll("");
    }

    /**
     * Without READ_CONTACTS it only shows a toast when the system asks for a rationale; otherwise
     * it shows a toast and requests the permission. With the permission it walks every row of the
     * contacts table, logs each contact's _ID and display name, and then closes the cursor.
     */
    public void fetchAllContacts() {

        int hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
        if (PackageManager.PERMISSION_GRANTED != hasPermission) {
            // 表示未授权时
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
                Toast.makeText(this, "再次获取通讯录权限", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "需要通讯录权限", Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, TAG_PERMISSION);
            }
        } else {
            //有授权时
            ContentResolver cr = this.getContentResolver();
            Cursor phones = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            int phoneCount = phones.getCount();
            while (phones.moveToNext()) {

                int phoneColumn = phones.getColumnIndex(ContactsContract.Contacts._ID);
                String phone = phones.getString(phoneColumn);
                Log.i("123", phone);

                int contactsColumn = phones.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                String contactUsername = phones.getString(contactsColumn);
                Log.i("123", contactUsername);
            }
            phones.close();
        }

    }
}
