/*
 * Builds the app's shared alert dialogs for shop, agreement, clerk, real-name and example-image
 * prompts. Dialogs given a DialogManage are only created and handed to its queue with a priority,
 * so they appear one at a time. The others are shown at once. Button actions go through start,
 * which uses activity to find the hosting Activity and open the next screen with a slide
 * transition, or adds FLAG_ACTIVITY_NEW_TASK when there is none.
 */
package cn.welraria.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.welraria.app.HttpConn;
import cn.welraria.app.MessageEvent;
import cn.welraria.app.R;
import cn.welraria.app.activity.Home_SignatureActivity;
import cn.welraria.app.activity.WebViewActivity;
import cn.welraria.app.activity.shop_open_new.OpenBusinessActivity;
import cn.welraria.app.agent.activity.user.Agent_RealNameActivity0;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;

/**
 * 公共弹窗
 */
public class DialogUtil {

    /**
     * 未开店提示，可去开店
     */
    public static void OpenDialog_openshopinfo(final Context context, DialogManage dialogManage) {
        // The dialog is created but not shown; the queue decides when it appears.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("您还没有开通店铺，开店后才能使用该功能")
                .setNegativeButton("取消", null)
                .setPositiveButton("去开店", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(context, OpenBusinessActivity.class);
                        intent.putExtra("is_open_zhudian", "0");
                        intent.putExtra("isJinjian", "1");
                        intent.putExtra("is_type", "1");
                        start(context, intent);
                    }
                }).create();
        // Priority 10 is the highest used here, above the 6 of the status and real-name prompts,
        // so it goes ahead of them in a shared queue.
        dialogManage.addDialog(dialog, 10);
    }

    /**
     * 审核通过后签署协议：查看协议或去签名
     */
    public static void OpenDialog_TonLian(final Context context, DialogManage dialogManage, final String agreementUrl, String priority) {
        // Not cancelable: back and outside taps do not close it, only the buttons do.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("签署协议")
                .setMessage("您的店铺已审核通过，请阅读并签署《商户服务协议》")
                .setCancelable(false)
                .setNegativeButton("稍后", null)
                .setNeutralButton("查看协议", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openWeb(context, agreementUrl, "商户服务协议");
                    }
                })
                .setPositiveButton("去签署", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        start(context, new Intent(context, Home_SignatureActivity.class));
                    }
                }).create();
        int p;
        try {
            // The priority arrives as text; null or non-numeric values become 0. For example, "8"
            // gives 8 and "abc" gives 0, which places it after every positive-priority dialog.
            p = Integer.parseInt(priority);
        } catch (Exception e) {
            p = 0;
        }
        dialogManage.addDialog(dialog, p);
    }

    /**
     * 店铺状态说明
     */
    public static void OpenDialog_information(Context context, String message, DialogManage dialogManage) {
        // A null or empty message falls back to the default text.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(TextUtils.isEmpty(message) ? "店铺审核未通过，请联系客服" : message)
                .setPositiveButton("知道了", null)
                .create();
        // This is the same priority 6 as the real-name prompt, so between those two, arrival order
        // decides.
        dialogManage.addDialog(dialog, 6);
    }

    /**
     * 驳回原因
     */
    public static void OpenDialog_rejectinfo(Context context, String message) {
        // Shown immediately, outside any queue, so it can appear over a queued dialog.
        new AlertDialog.Builder(context)
                .setTitle("驳回原因")
                .setMessage(TextUtils.isEmpty(message) ? "暂无" : message)
                .setPositiveButton("知道了", null)
                .show();
    }

    /**
     * 店员新增、修改、删除结果：state "0" 成功，确定后刷新店员列表并关闭页面
     */
    public static void OpenDialog_Delete(final Context context, final String state, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only state "0" posts the refresh event and closes the screen; any other
                        // state just closes the dialog.
                        if ("0".equals(state)) {
                            EventBus.getDefault().post(new MessageEvent("ClerkUpdateData"));
                            // The context is unwrapped to an Activity; when there is none, nothing
                            // is finished.
                            Activity activity = activity(context);
                            if (activity != null) {
                                activity.finish();
                            }
                        }
                    }
                }).show();
    }

    /**
     * 代理商未实名提示：state "0" 未认证，"3" 认证未通过
     */
    public static void OpenDialog_realname(final Context context, final String state, DialogManage dialogManage) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("实名认证")
                .setMessage("3".equals(state) ? "您的实名认证未通过，请重新认证" : "您还未进行实名认证，请先完成实名认证")
                .setNegativeButton("取消", null)
                .setPositiveButton("去认证", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(context, Agent_RealNameActivity0.class);
                        intent.putExtra("realName", state);
                        start(context, intent);
                    }
                }).create();
        dialogManage.addDialog(dialog, 6);
    }

    /**
     * 用户协议（游客账号）
     */
    public static void OpenDialog_agreement(final Context context) {
        // Not cancelable and shown directly; the agree button only closes it.
        new AlertDialog.Builder(context)
                .setTitle("用户协议")
                .setMessage("欢迎使用！请您仔细阅读《用户协议》，了解我们如何收集、使用您的信息。点击“同意”即表示您已阅读并同意。")
                .setCancelable(false)
                .setNeutralButton("查看协议", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openWeb(context, HttpConn.Login_xieyi, "用户协议");
                    }
                })
                .setPositiveButton("同意", null)
                .show();
    }

    /**
     * 示例图：有图片地址时加载地址，否则按类型显示本地示例
     * type：2 开户许可证，4 身份证反面，5 身份证正面，7 银行卡正面，8 营业执照
     */
    public static void OpenDialog_Examples(Context context, String title, String url, String type) {
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        // 16 dp of padding on the sides and top and none at the bottom, converted with
        // DisplayUtil.dip2px.
        int padding = DisplayUtil.dip2px(context, 16);
        imageView.setPadding(padding, padding, padding, 0);
        if (!TextUtils.isEmpty(url)) {
            // A non-empty url takes precedence over type: Glide shows a placeholder while loading
            // and the error image on failure.
            Glide.with(context).load(url).placeholder(R.drawable.dialog_loading2).error(R.mipmap.image404).into(imageView);
        } else {
            int res;
            // A null type is mapped to an empty string because switching on a null String throws;
            // unknown types show the error image.
            switch (type == null ? "" : type) {
                case "2":
                    res = R.mipmap.license_icon;
                    break;
                case "4":
                    res = R.mipmap.agent_card_f_icon;
                    break;
                case "5":
                    res = R.mipmap.agent_card_z_icon;
                    break;
                case "7":
                    res = R.mipmap.card_z_icon;
                    break;
                case "8":
                    res = R.mipmap.business_license;
                    break;
                default:
                    res = R.mipmap.image404;
            }
            imageView.setImageResource(res);
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(imageView)
                .setPositiveButton("知道了", null)
                .show();
    }

    private static void openWeb(Context context, String url, String title) {
        // Opens WebViewActivity with url and title extras through start.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        Activity activity = activity(context);
        // Without an Activity, starting requires FLAG_ACTIVITY_NEW_TASK, and no transition
        // animation can be applied.
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            activity.startActivity(intent);
            // This must follow startActivity to apply the slide animation to that transition.
            activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        }
    }

    private static Activity activity(Context context) {
        // Walks base contexts until an Activity is found; an application context, or any chain
        // without one, returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
