/*
 * Fragment for the second tab, which shows three verification items (card, face recognition,
 * credit card) with a status label for each. On every resume and every pull-to-refresh it queries
 * the home page endpoint. The handler parses the reply with Gson, stores the face and card states
 * in sp, and RefreshData reads them back to restyle the labels. Taps on the credit card item are
 * allowed or blocked by the face state, and taps on the face item open different screens depending
 * on that state. Baidu StatService page tracking starts in onResume and ends in onPause.
 */
package cn.welraria.app.activity.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BaseFragment;
import cn.welraria.app.R;
import cn.welraria.app.bean.MainFragment0_Bean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.DialogManage;
import cn.welraria.app.util.DialogUtil;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.VpSwipeRefreshLayout;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

public class AuthenticationFragment1 extends BaseFragment implements View.OnClickListener {


    private LinearLayout CardAuthentication, FaceAttestation;
    /**
     * These start empty, and before the first reply no case in RefreshData matches. An empty face
     * state makes a credit card tap take the final else path and open ShopAttestationActivity1.
     */
    private String FaceRecognitionState = "", CardAuthenticationState = "";
    private TextView CardAuthentication_text, FaceAttestation_text, CreditCardText;
    private LinearLayout CreditCardAttestation;
    private VpSwipeRefreshLayout swipeRefreshLayout;
    private View view;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shopattestation1, container, false);
        initView();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();

        StatService.onPageStart(getContext(), getContext().getPackageName());
        query_Home();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getContext(), getContext().getPackageName());
    }

    private void initView() {
        CardAuthentication = view.findViewById(R.id.CardAuthentication);
        CardAuthentication.setOnClickListener(this);
        CreditCardAttestation = view.findViewById(R.id.CreditCardAttestation);
        CreditCardAttestation.setOnClickListener(this);
        FaceAttestation = view.findViewById(R.id.FaceAttestation);
        FaceAttestation.setOnClickListener(this);

        CardAuthentication_text = view.findViewById(R.id.CardAuthentication_text);
        FaceAttestation_text = view.findViewById(R.id.FaceAttestation_text);
        CreditCardText = view.findViewById(R.id.CreditCardText);

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        init();
    }

    private void init() {
        // The card item is set to the verified style here no matter what the server returns, and
        // RefreshData never changes this label.
        CardAuthentication_text.setBackground(null);
        CardAuthentication_text.setTextSize(13);
        CardAuthentication_text.setTextColor(getResources().getColor(R.color.cFC9301));
        CardAuthentication_text.setText("已认证");

        // The spinner stops at once because query_Home shows its own loading dialog while the
        // request runs.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                query_Home();
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.CardAuthentication:
                break;
            case R.id.CreditCardAttestation:
                // Face state "0" or "3" shows a toast and stops, and "2" or "4" shows a rejection
                // toast. Any other value, such as "1", opens ShopAttestationActivity1 unless the
                // card state is already "1".
                if (FaceRecognitionState.equals("0")) {
                    Toast.makeText(getActivity(), "请先完成人脸识别认证", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (FaceRecognitionState.equals("3")) {
                    Toast.makeText(getActivity(), "人脸识别审核中,请耐心等待", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (FaceRecognitionState.equals("2") || FaceRecognitionState.equals("4")) {
                    Toast.makeText(getActivity(), "人脸识别认证被驳回，请重新提交资料", Toast.LENGTH_SHORT).show();
                } else {
                    if (CardAuthenticationState.equals("1")) {
                        return;
                    }
                    intent = new Intent(getActivity(), ShopAttestationActivity1.class);
                    intent.putExtra("type", "");
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }

                break;

            case R.id.FaceAttestation:
                // When the agent's contract state and channel type are both "0", the agreement
                // dialog is shown and the face state is not checked at all.
                if (sp_agent.getContractState().equals("0") && sp_agent.getChannelType().equals("0")) {
                    DialogUtil.OpenDialog_TonLian(getActivity(), new DialogManage(), sp_agent.getAgreementUrl(), "-100");
                    return;
                }
                // Face state "0" opens ShopAttestationActivity0, while "2" and "4" open
                // FaceRecognitionActivity with the state passed as type. States "1" and "3" do
                // nothing.
                if (FaceRecognitionState.equals("0")) {
                    intent = new Intent(getActivity(), ShopAttestationActivity0.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    return;
                }

                if (FaceRecognitionState.equals("2")) {
                    intent = new Intent(getActivity(), FaceRecognitionActivity.class);
                    intent.putExtra("type", "2");
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }
                if (FaceRecognitionState.equals("4")) {
                    intent = new Intent(getActivity(), FaceRecognitionActivity.class);
                    intent.putExtra("type", "4");
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }
                break;
        }
    }





    /**
     * The loading dialog is closed after the switch, so every message closes it, including unknown
     * codes; the early return for a missing activity skips that close. A failure while showing the
     * error toast is logged, not thrown.
     */
    private Handler handler = new Handler(new WeakReference<>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (getActivity() == null) {
                return false;
            }

            switch (msg.what) {
                case 0:
                    try {
                        Toast.makeText(getContext(), "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Log.e("123", "0:网络异常，请稍候再试" + e.toString());
                    }

                    break;
                case 1:
                    ReturnJson myjson = (ReturnJson) msg.obj;
                    if (tu.checkCode(getActivity(), myjson)) {
                        // The reply data is turned back into a string and parsed into the bean,
                        // and only its face recognition and card states are used.
                        MainFragment0_Bean mainFragment0_bean = new Gson().fromJson(myjson.getData().toString(), MainFragment0_Bean.class);

                        // The states are written to sp before RefreshData runs, because
                        // RefreshData reads them from sp and not from the bean.
                        sp.setFaceRecognitionState(mainFragment0_bean.getFaceRecognitionState());
                        sp.setCardAuthentication(mainFragment0_bean.getCardAuthentication());

                        RefreshData();
                    }
                    break;
            }
            LoadingDialog.closeDialog(mdialog);
            return false;
        }

    }
    ).get());

    // 查询首页，获取各项认证状态
    private void query_Home() {
        // Each call makes a new loading dialog, stores it in mdialog and sends a GET with no
        // parameters; handler code 1 handles the reply.
        mdialog = LoadingDialog.create(getActivity(), "加载中.....");
        data.clear();
        tu.interQuery_Get("/HomePage/HomePage", data, handler, 1);
    }

    /**
     * The branches only apply styles, and none restores the layout defaults. Face "0" or an
     * unknown value leaves the face label unchanged. Card "0" greys the credit card background
     * only when the face state is 0, 2, 3 or 4, so card "0" with face "1" leaves that label as
     * laid out.
     */
    public void RefreshData() {
        FaceRecognitionState = sp.getFaceRecognitionState();
        CardAuthenticationState = sp.getCardAuthentication();

        switch (FaceRecognitionState) {
            case "1":
                FaceAttestation_text.setBackground(null);
                FaceAttestation_text.setTextColor(getResources().getColor(R.color.cFC9301));
                FaceAttestation_text.setText("已认证");
                break;
            case "2":
                FaceAttestation_text.setText("已驳回");
                break;
            case "3":
                FaceAttestation_text.setBackground(null);
                FaceAttestation_text.setTextColor(getResources().getColor(R.color.cFC9301));
                FaceAttestation_text.setText("审核中");
                break;
            case "4":

                FaceAttestation_text.setText("已驳回");
                break;
        }
        // Card states "1" and "3" clear the background and use color cFC9301, with the labels
        // "已认证" and "审核中"; "2" and "4" change only the text to "已驳回".
        switch (CardAuthenticationState) {
            case "0":
                if (FaceRecognitionState.equals("0")) {
                    CreditCardText.setBackgroundResource(R.drawable.bg_cccccc_20);
                }
                if (FaceRecognitionState.equals("2")) {
                    CreditCardText.setBackgroundResource(R.drawable.bg_cccccc_20);
                }
                if (FaceRecognitionState.equals("3")) {
                    CreditCardText.setBackgroundResource(R.drawable.bg_cccccc_20);
                }
                if (FaceRecognitionState.equals("4")) {
                    CreditCardText.setBackgroundResource(R.drawable.bg_cccccc_20);
                }
                break;
            case "1":
                CreditCardText.setBackground(null);
                CreditCardText.setTextColor(getResources().getColor(R.color.cFC9301));
                CreditCardText.setText("已认证");
                break;
            case "2":
                CreditCardText.setText("已驳回");
                break;
            case "3":
                CreditCardText.setBackground(null);
                CreditCardText.setTextColor(getResources().getColor(R.color.cFC9301));
                CreditCardText.setText("审核中");
                break;
            case "4":
                CreditCardText.setText("已驳回");
                break;
        }


    }

}
