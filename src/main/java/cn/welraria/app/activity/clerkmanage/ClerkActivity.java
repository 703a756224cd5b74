/*
 * Lets the user add a clerk or edit an existing one, depending on the "ClerkType" intent extra
 * ("1" adds, "0" edits the serializable "bean"). On creation it finds the views, fills the form,
 * and prefetches the role list and the query-day list. The handler stores each list and, if the
 * user tapped that field before the list arrived, opens the matching picker. Picks set LoginRole
 * and Index, and both text edits and picks call updateInfo to enable or disable the submit button.
 * Submit posts the form to the add or edit endpoint, and DialogUtil shows the result. Every
 * request uses the inherited data map, which each query clears before filling.
 */
package cn.welraria.app.activity.clerkmanage;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.adapter.ClerkStatusAdapter;
import cn.welraria.app.adapter.QueryDaysAdapter;
import cn.welraria.app.bean.GetDayBooksListBean;
import cn.welraria.app.bean.GetRoleListBean;
import cn.welraria.app.bean.GetShopListBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.DialogUtil;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.util.StringUtil;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ClerkActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private TitlebarView    title_bar;//titlebar
    private LinearLayout    o_linear;
    private TextView        selectClerkStatus;//选择店员状态
    private EditText        clerkName;//店员名
    private TextView        QueryDays;//查询天数
    private EditText        password1;//登录密码
    private EditText        password2;//交易密码
    private TextView        button;//确定按钮
    private GetShopListBean.ItemsBean bean;//获取到的详情
    /**
     * Role items from /Shop/GetRoleList. The list is created empty in init, so a size of zero
     * means the roles have not loaded yet and a tap fetches them again.
     */
    private List<GetRoleListBean.ItemsBean>  beanList;//选择角色的数据List

    /**
     * Set when the role field is tapped before the role list has arrived, so the handler opens the
     * picker once the list is parsed. It is cleared when the list is already present.
     */
    private boolean openRoleDialog =false;
    /**
     * Index of the picked role, sent as LoginRole. An empty value means no role was picked and
     * stops submit with a toast. In edit mode it starts as the clerk's LoginRoleId.
     */
    private String LoginRole="";

    private boolean openDayDialog =false;
    /**
     * Stays null until the day-list response is parsed, which is why the tap handler checks for
     * null as well as for an empty list.
     */
    private List<GetDayBooksListBean.ItemsBean> itemsBeanList;//查询天数的数据List
    /**
     * Index of the picked query-day option, sent as DayBooks. An empty value stops submit with a
     * toast. In edit mode it starts as the clerk's DayBooksId.
     */
    private String Index="";

    /**
     * Mode from the intent: "0" edits and "1" adds. A null or other value leaves the title, the
     * text watchers and the submit action unset, and updateInfo then does nothing.
     */
    private String ClerkType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clerk);
        // initView must run before init, because init writes into the views that initView looks
        // up.
        initView();
        init();
        // Both lists are requested before any tap so the pickers can usually open at once. The
        // replies come back to the handler as messages 1 and 2.
        query_GetRoleList();
        query_GetDayBooksList();
        ActivityCollector.addActivity(this);
    }

    private void initView() {
        o_linear =  findViewById(R.id.o_linear);
        title_bar =  findViewById(R.id.title_bar);
        selectClerkStatus =  findViewById(R.id.selectClerkStatus);
        clerkName =  findViewById(R.id.clerkName);
        QueryDays =  findViewById(R.id.QueryDays);
        password1 =  findViewById(R.id.password1);
        // Shows the typed characters instead of dots. Despite the field name, password1 holds the
        // login name: it is filled from getLoginName and sent as LoginName.
        password1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码
        password2 =  findViewById(R.id.password2);
        password2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码
        button =  findViewById(R.id.button);

        selectClerkStatus.setOnClickListener(this);
        QueryDays.setOnClickListener(this);
        button.setOnClickListener(this);

        // emojiFilter1 comes from the base class. The length filter caps the clerk name at 6
        // characters, so pasting "abcdefgh" keeps "abcdef".
        InputFilter[] filter = {emojiFilter1, new InputFilter.LengthFilter(6)};//过滤表情
        clerkName.setFilters(filter);
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // The top padding is set only when the platform's status_bar_height dimension exists,
        // which keeps content below the translucent status bar.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏文字颜色为深色
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }

        title_bar.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }
        });

        ClerkType = getIntent().getStringExtra("ClerkType");
        if (ClerkType!=null) {
            switch (ClerkType) {
                case "0"://点击item
                    title_bar.setTitle("修改店员");
                    button.setText("保存修改");

                    // Edit mode expects the clerk passed as a serializable "bean". The fields are
                    // filled from it, and LoginRole and Index start at its stored ids, which
                    // updateInfo later compares against to detect changes.
                    bean = (GetShopListBean.ItemsBean) getIntent().getSerializableExtra("bean");
                    selectClerkStatus.setText(StringUtil.Cler_Identity(bean.getLoginRoleId()));
                    LoginRole = bean.getLoginRoleId();
                    clerkName.setText(bean.getUserName());
                    QueryDays.setText(bean.getDayBooksLower());
                    Index = bean.getDayBooksId();
                    password1.setText(bean.getLoginName());
                    password2.setText(bean.getPassword());

                    // The text watchers are attached only after the fields are filled, so filling
                    // them does not call updateInfo.
                    clerkName.addTextChangedListener(ClerkActivity.this);
                    password1.addTextChangedListener(ClerkActivity.this);
                    password2.addTextChangedListener(ClerkActivity.this);//设置监听器
                    break;
                case "1"://添加点击
                    title_bar.setTitle("添加店员");
                    button.setText("确定");

                    clerkName.addTextChangedListener(ClerkActivity.this);
                    password1.addTextChangedListener(ClerkActivity.this);
                    password2.addTextChangedListener(ClerkActivity.this);//设置监听器

                    break;
            }
        }


        // Created here, before onCreate sends the role request, so onClick can test its size even
        // before the response arrives.
        beanList = new ArrayList<>();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.selectClerkStatus://选择店员身份
                // With no roles yet, it shows a loading dialog and refetches with openRoleDialog
                // set, so the response opens the picker. Otherwise the picker opens directly.
                if (beanList.size() <= 0) {
                    openRoleDialog = true;
                    mdialog = LoadingDialog.create(ClerkActivity.this, "加载中.....");
                    query_GetRoleList();
                } else {
                    openRoleDialog = false;
                    openDialog_province(beanList, "选择店员身份", selectClerkStatus);
                }
                break;
            case R.id.QueryDays://选择查询天数
                if (itemsBeanList == null || itemsBeanList.size() <= 0) {
                    openDayDialog = true;
                    mdialog = LoadingDialog.create(ClerkActivity.this, "加载中.....");
                    query_GetDayBooksList();
                } else {
                    openDayDialog = false;
                    openDialog_QueryDays(itemsBeanList, "选择查询天数", QueryDays);
                }
                break;
            case R.id.button:
                // The role is checked before the days, so with both empty only the role toast
                // appears. The name and length rules are enforced earlier, by updateInfo enabling
                // the button.
                if(LoginRole.length()<=0){
                    Toast.makeText(this, "请选择店员身份", Toast.LENGTH_SHORT).show();
                }
                else if(Index.length()<=0){
                    Toast.makeText(this, "请选择查询天数", Toast.LENGTH_SHORT).show();
                }
                else if (ClerkType!=null) {
                    switch (ClerkType){
                        case "0"://点击item
                            mdialog = LoadingDialog.create(ClerkActivity.this, "加载中.....");
                            query_EditShop();
                            break;
                        case "1"://点击添加
                            mdialog = LoadingDialog.create(ClerkActivity.this, "加载中.....");
                            query_AddShop();
                            break;
                    }
                }
                break;
        }
    }

    /**
     *  编辑店员
     *  ID	 	String	店员id
     *  LoginRole	String	店员身份
     *  UserName	String	店员名
     *  DayBooks	String	查询天数
     *  LoginName	String	登录密码
     *  Password	String	交易密码
     */
    private void query_EditShop() {
        // Values are trimmed before sending, so " abc " is sent as "abc". Edit sends the second
        // field under Password, while add uses UserPass. The reply comes back as message 4.
        data.clear();
        data.put("ID", bean.getID());
        data.put("LoginRole", LoginRole);
        data.put("UserName", clerkName.getText().toString().trim());
        data.put("DayBooks", Index);
        data.put("LoginName", password1.getText().toString().trim());
        data.put("Password", password2.getText().toString().trim());
        tu.interQuery("/Shop/EditShop", data, handler, 4);
    }

    /**
     *  添加店员
     *  LoginRole	String	店员身份
     *  UserName	String	店员名
     *  DayBooks	String	查询天数
     *  LoginName	String	登录密码
     *  UserPass	String	交易密码
     */
    private void query_AddShop() {
        // Sends the same fields as the edit request minus ID, with the second field under
        // UserPass. The reply comes back as message 3.
        data.clear();
        data.put("LoginRole", LoginRole);
        data.put("UserName", clerkName.getText().toString().trim());
        data.put("DayBooks", Index);
        data.put("LoginName", password1.getText().toString().trim());
        data.put("UserPass", password2.getText().toString().trim());
        tu.interQuery("/Shop/AddShop", data, handler, 3);
    }

    /**
     * 获取查询天数
     */
    private void query_GetDayBooksList() {
        // Takes no parameters, but the map is still cleared so values left from another request
        // are not sent. The reply comes back as message 2.
        data.clear();
        tu.interQuery_Get("/Shop/GetDayBooksList", data, handler, 2);
    }

    /**
     * 获取角色
     * LoginRole
     */
    private void query_GetRoleList() {
        data.clear();
        // Sends the cached LoginRole from sp when it is non-empty and falls back to "0" otherwise.
        // The reply comes back as message 1.
        if (sp.getLoginRole() != null && !sp.getLoginRole().equals(""))//如果有缓存的角色，使用缓存的角色
            data.put("LoginRole", sp.getLoginRole());
        else
            data.put("LoginRole", "0");
        tu.interQuery_Get("/Shop/GetRoleList", data, handler, 1);
    }

    /**
     * 解析数据
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The what values match the codes passed to interQuery: 1 and 2 carry the picker
            // lists, 3 and 4 carry the add and edit results, and 0 is shown as the generic error
            // toast. Each branch closes the loading dialog first.
            switch (msg.what) {
                case 0:
                    LoadingDialog.closeDialog(mdialog);
                    Toast.makeText(ClerkActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    LoadingDialog.closeDialog(mdialog);
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    // A list is parsed only when checkCode accepts the response. The data payload
                    // is turned into a string with toString and then parsed by Gson into the list
                    // bean.
                    if (tu.checkCode(ClerkActivity.this, returnJson)) {
                        GetRoleListBean bean = new Gson().fromJson(returnJson.getData().toString(), GetRoleListBean.class);
                        beanList = bean.getItems();
                        // Opens the picker only if the user tapped the field while the list was
                        // still loading.
                        if(openRoleDialog)
                            openDialog_province(beanList, "选择店员身份", selectClerkStatus);
                    }
                    break;
                case 2:
                    LoadingDialog.closeDialog(mdialog);
                    ReturnJson returnJson2 = (ReturnJson) msg.obj;
                    if (tu.checkCode(ClerkActivity.this, returnJson2)) {
                        GetDayBooksListBean bean = new Gson().fromJson(returnJson2.getData().toString(), GetDayBooksListBean.class);
                        itemsBeanList = bean.getItems();
                        if(openDayDialog)
                            openDialog_QueryDays(itemsBeanList, "选择查询天数",QueryDays);
                    }
                    break;
                case 3:
                    LoadingDialog.closeDialog(mdialog);
                    ReturnJson returnJson3 = (ReturnJson) msg.obj;
                    // Success means the code equals ActivityResultType.HTTP_Code. The result
                    // dialog gets "0" on success and "1" on failure, together with the server
                    // message.
                    if (returnJson3.getCode().equals(ActivityResultType.HTTP_Code)) {
                        DialogUtil.OpenDialog_Delete(ClerkActivity.this, "0", "添加成功", returnJson3.getMessage());
                    } else {
                        DialogUtil.OpenDialog_Delete(ClerkActivity.this, "1", "添加失败", returnJson3.getMessage());
                    }
                    break;
                case 4:
                    LoadingDialog.closeDialog(mdialog);
                    ReturnJson returnJson4 = (ReturnJson) msg.obj;
                    if (returnJson4.getCode().equals(ActivityResultType.HTTP_Code)) {
                        DialogUtil.OpenDialog_Delete(ClerkActivity.this, "0", "修改成功", returnJson4.getMessage());
                    } else {
                        DialogUtil.OpenDialog_Delete(ClerkActivity.this, "1", "修改失败", returnJson4.getMessage());
                    }
                    break;
            }
            return false;
        }
    }).get());


    public void openDialog_province(final List<GetRoleListBean.ItemsBean> list, String title, final TextView text) {//获取角色
        // One-element arrays let the item-click callback change the choice from inside the
        // anonymous class. A position of -1 means nothing has been picked yet.
        final String[] selectedName = {""};//选择的项
        final int[] selectedPosition = {-1};//选择的位置

        View parent = View.inflate(this, R.layout.dialog_bottom_clerkstatus, null);
        final AlertDialog dialog = (new AlertDialog.Builder(this))
                .setView(parent)
                .create();
        dialog.show();

        Window window = dialog.getWindow();
        // The attributes are changed after show(), which pins the dialog to the bottom of the
        // screen at full display width with no window background.
        if (window != null) {
            window.setBackgroundDrawable(null);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;  //设置对话框置底部显示
            lp.width = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
            window.setAttributes(lp);
        }

        TextView dlg_title = parent.findViewById(R.id.title); //对话框标题
        dlg_title.setText(title);
        final RecyclerView  recyclerView = parent.findViewById(R.id.terminal_recycle);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);    //线性布局管理器
        manager.setOrientation(LinearLayoutManager.VERTICAL);    //设置RecyclerView 布局
        recyclerView.setLayoutManager(manager);    //设置RecyclerView 布局
        ClerkStatusAdapter adapter = new ClerkStatusAdapter(this, list);
        adapter.setOnItemClickLitener(new ClerkStatusAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clicking an item only records it; nothing is applied until the confirm button is
                // pressed.
                selectedName[0] = list.get(position).getName();
                selectedPosition[0] = position;
            }
        });
        recyclerView.setAdapter(adapter);

        TextView dlg_determine = parent.findViewById(R.id.determine); //确定按钮
        dlg_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(dialog);
                // Confirming without a pick just closes the dialog and keeps the previous role,
                // but updateInfo still runs.
                if (selectedPosition[0] >= 0) {
                    text.setText(selectedName[0]);
                    // LoginRole takes the item's index, not its displayed name.
                    LoginRole = list.get(selectedPosition[0]).getIndex();
                }
                updateInfo();
            }
        });
    }

    public void openDialog_QueryDays(final List<GetDayBooksListBean.ItemsBean> list, String title, final TextView text) {//获取查询天数
        View parent = View.inflate(this, R.layout.dialog_querydays, null);
        final AlertDialog dialog = (new AlertDialog.Builder(this))
                .setView(parent)
                .create();
        dialog.show();

        TextView dlg_title = parent.findViewById(R.id.title); //对话框标题
        dlg_title.setText(title);
        RecyclerView recyclerView = parent.findViewById(R.id.recycle);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);    //线性布局管理器
        manager.setOrientation(LinearLayoutManager.VERTICAL);    //设置RecyclerView 布局
        recyclerView.setLayoutManager(manager);    //设置RecyclerView 布局
        QueryDaysAdapter adapter;
        // Sets the preselection passed to the adapter. In edit mode it is the field's current
        // text, or the clerk's stored DayBooksLower if the field is empty. In add mode it is an
        // empty string.
        if (bean!=null) {
            if (text.getText().toString().length()>0)
                adapter = new QueryDaysAdapter(this, list,text.getText().toString());
            else
                adapter = new QueryDaysAdapter(this, list,bean.getDayBooksLower());
        }
        else
            adapter = new QueryDaysAdapter(this, list, "");
        adapter.setOnItemClickLitener(new QueryDaysAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping a day applies it at once and closes the dialog; there is no confirm
                // step.
                text.setText(list.get(position).getName());
                Index = list.get(position).getIndex();
                updateInfo();
                dialog.dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /*
     **文本改变之前执行
     **String s：当前文本
     **int start：从第几个字符开始比较新输入的文本和原先的是否一样
     **int count：原先的文本长度是否变少了，原先x个字符的start到start+count这个区间的文本变成了after个字符
     ** int after：原先的文本长度是否变少了，原先的count个字符变成了x个字符
     */
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /*
     **文本改变的时候执行
     **s当前文本
     **start表示当前光标的位置
     **before表示删除的字符串的长度
     **count表示增加的字符的长度
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every text change re-evaluates the submit button.
        updateInfo();
    }

    public void updateInfo() {
        if (ClerkType!=null) {
            switch (ClerkType) {
                case "0"://点击item
                    // Edit mode: when the name, both other fields, the role and the day index all
                    // equal the clerk's stored values, nothing has changed and the button is
                    // disabled.
                    if (clerkName.getText().toString().equals(bean.getUserName())
                            && password1.getText().toString().equals(bean.getLoginName())
                            && password2.getText().toString().equals(bean.getPassword())
                            && LoginRole.equals(bean.getLoginRoleId())
                            && Index.equals(bean.getDayBooksId())
                    ) {
                        button.setBackgroundResource(R.drawable.backcgerd_register_button);
                        button.setEnabled(false);
                    } else {
                        // Otherwise the button is enabled only with a non-empty name and both
                        // other fields at least 6 characters long. For example, "Li", "abc123" and
                        // "pass99" enable it, but a 5-character second field disables it.
                        if (clerkName.getText().toString().length() > 0
                                && password1.getText().toString().length() >= 6
                                && password2.getText().toString().length() >= 6) {
                            button.setBackgroundResource(R.drawable.bg_f7bb3f_30_jb);
                            button.setEnabled(true);
                        } else {
                            button.setBackgroundResource(R.drawable.backcgerd_register_button);
                            button.setEnabled(false);
                        }
                    }
                    break;
                case "1"://添加点击
                    // Add mode applies the same length rule without the change check. Role and day
                    // selection are checked on click instead.
                    if (clerkName.getText().toString().length() > 0
                            && password1.getText().toString().length() >= 6
                            && password2.getText().toString().length() >= 6) {
                        button.setBackgroundResource(R.drawable.bg_f7bb3f_30_jb);
                        button.setEnabled(true);
                    } else {
                        button.setBackgroundResource(R.drawable.backcgerd_register_button);
                        button.setEnabled(false);
                    }
                    break;
            }
        }
    }
}
