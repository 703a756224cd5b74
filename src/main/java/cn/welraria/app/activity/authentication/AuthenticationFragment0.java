/*
 * Fragment for the first tab, which reads and submits the store's data authorization. Each resume
 * shows a loading dialog and sends the status query. OpenDialog shows a title, an image loaded by
 * Glide and a merchant number, with buttons to save the image, copy the number and confirm.
 * Confirming submits the authorization. Responses come back through one Handler that branches on
 * the request code: 0 for an error, 1 for the status query and 2 for the submit, which opens
 * ResultActivity with success or failure text. Each request sets mdialog first, and the handler
 * branch for that request closes it.
 */
package cn.welraria.app.activity.authentication;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseFragment;
import cn.welraria.app.R;
import cn.welraria.app.activity.ResultActivity;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.DonwloadSaveImg;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.VpSwipeRefreshLayout;

import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;

import pub.devrel.easypermissions.EasyPermissions;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class AuthenticationFragment0 extends BaseFragment implements View.OnClickListener {


    private RecyclerView recycle;
    private VpSwipeRefreshLayout swipeRefreshLayout;
    private View view;
    private String inPartType = "";
    /**
     * Sent in the submit request with their current values; within this class they start as empty
     * strings.
     */
    private String DataAuthState = "";
    private String ChannelState = "";
    private ClipData mClipData;
    private ClipboardManager cm;
    private int position;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shopattestation0, container, false);
        initView();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The dialog is created before the query on every resume, so the handler has a dialog to
        // close when the response arrives.
        mdialog = LoadingDialog.create(getActivity(), "加载中.....");
        query_GetStoreDataAuth();
    }

    private void initView() {

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        recycle = view.findViewById(R.id.recycle);
        init();
    }

    private void init() {


    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
    }


    /**
     * Handles replies posted back by tu, and each what value must match the code passed with the
     * request. Messages that arrive after the fragment has left its activity are dropped before
     * any dialog is closed.
     */
    private Handler handler = new Handler(new WeakReference<>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (getActivity() == null) {
                return false;
            }

            switch (msg.what) {
                case 0:
                    Toast.makeText(getActivity(), R.string.app_error, Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
                // The status result is only passed to tu.checkCode here; none of its data is
                // applied to this fragment's views.
                case 1:
                    ReturnJson myjson = (ReturnJson) msg.obj;
                    tu.checkCode(getActivity(), myjson);
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 2:
                    ReturnJson myjson1 = (ReturnJson) msg.obj;
                    // A code equal to ActivityResultType.HTTP_Code opens the result screen as type
                    // "1" with fixed success text; any other code opens it as type "2", using the
                    // server message as both the title and the first line.
                    if (myjson1.getCode().equals(ActivityResultType.HTTP_Code)) {
                        intent = new Intent(getActivity(), ResultActivity.class);
                        intent.putExtra("type", "1");
                        intent.putExtra("title", "申请成功");
                        intent.putExtra("text1_str", "申请成功！");
                        intent.putExtra("text2_str", "");
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    } else {
                        intent = new Intent(getActivity(), ResultActivity.class);
                        intent.putExtra("type", "2");
                        intent.putExtra("title", myjson1.getMessage());
                        intent.putExtra("text1_str", myjson1.getMessage());
                        intent.putExtra("text2_str", "");
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    }
                    LoadingDialog.closeDialog(mdialog);

                    break;
            }
            return false;
        }

    }
    ).get());

    //提交门店数据授权
    private void query_AddStoreDataAuth() {

        // The shared request map is cleared first, so keys from an earlier request are not sent
        // with this one.
        data.clear();
        data.put("storeId", sp.getUserInfo_storeID());
        data.put("DataAuthState", DataAuthState);
        data.put("ChannelState", ChannelState);

        // Request code 2 sends the reply to the submit branch of the handler.
        tu.interQuery("/Store/AddStoreDataAuth", data, handler, 2);
    }

    //查询门店数据授权
    private void query_GetStoreDataAuth() {
        data.clear();
        data.put("storeId", sp.getUserInfo_storeID());

        // Request code 1 sends this GET reply to the status branch of the handler.
        tu.interQuery_Get("/Store/GetStoreDataAuth", data, handler, 1);
    }


    /**
     * Clipboard access is taken first, so the copy listener below can use it. The listeners
     * capture path and WxMerchantNo, which is why those parameters are final.
     */
    public void OpenDialog(String Title, final String path, final String WxMerchantNo) {

        cm = (ClipboardManager) getActivity().getSystemService(Activity.CLIPBOARD_SERVICE);

        View mview = View.inflate(getActivity(), R.layout.dialog_information_weixing, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(mview).create();
        // A transparent window background leaves only the layout's own background visible around
        // the dialog content.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView textView = mview.findViewById(R.id.WeCharTitle);
        textView.setText(Title);
        ImageView WeCharImage = mview.findViewById(R.id.WeCharImage);
        Glide.with(this).load(path).placeholder(R.drawable.dialog_loading2).into(WeCharImage);
        TextView WxMerchant = mview.findViewById(R.id.WxMerchantNo);
        WxMerchant.setText("微信商户号：" + WxMerchantNo);

        TextView keepImage = mview.findViewById(R.id.keepImage);
        keepImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photoGraph(path, "图片");
            }
        });

        TextView copyText = mview.findViewById(R.id.copyText);
        copyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only a non-null, non-empty merchant number is copied; otherwise the user gets a
                // toast saying there is nothing to copy.
                if (WxMerchantNo != null && WxMerchantNo.length() > 0) {
                    mClipData = ClipData.newPlainText("商户微信号", WxMerchantNo);//商户微信号
                    cm.setPrimaryClip(mClipData);
                    Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), "复制内容为空", Toast.LENGTH_SHORT).show();
                }
            }
        });

        TextView button = mview.findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The info dialog closes before the loading dialog appears, and that loading
                // dialog is closed in handler branch 0 or 2 when the submit reply returns.
                dialog.dismiss();
                mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                query_AddStoreDataAuth();
            }
        });

        dialog.show();

    }

    /**
     * Saves the image only when both storage permissions are already held. Otherwise it asks for
     * them with request code 0, and this call saves nothing.
     */
    public void photoGraph(String photo, String title) {
        //获取读写权限
        String[] perms = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            DonwloadSaveImg.donwloadImg_next(getActivity(), "保存图片", photo, title, false);
        } else {
            EasyPermissions.requestPermissions(getActivity(), "需要储存权限", 0, perms);
        }
    }

}
