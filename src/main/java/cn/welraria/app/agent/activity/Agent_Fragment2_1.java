/*
 * Shows a paged list of promotional items requested from "/Agent/GetAgentPropaganda" and lets the
 * user view each item's image or video. onCreateView binds the views, wires the refresh, load-more
 * and item listeners, then sends the first request. The handler receives each response and appends
 * the items to the list that the adapter also reads. pageNumber, one_data and hasMoreData together
 * decide which page is requested next and whether the empty-state view shows. An item tap opens
 * either a full-screen image dialog or an inline video overlay, and list touches are swallowed
 * while that overlay is showing.
 */
package cn.welraria.app.agent.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseFragment;
import cn.welraria.app.R;
import cn.welraria.app.adapter.PropagandaAdapter;
import cn.welraria.app.bean.GetAgentPropagandaBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.DonwloadSaveImg;
import cn.welraria.app.util.LoadVideo;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.util.ToastUtils;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class Agent_Fragment2_1 extends BaseFragment {

    private RecyclerView merchant_Recycle;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * The adapter is built with this exact instance, so it must only be cleared and appended to,
     * never replaced, or the adapter would keep showing the old list.
     */
    private List<GetAgentPropagandaBean.ItemsBean> list;
    private TitlebarView titlebarView;
    private View view;
    private PropagandaAdapter propagandaAdapter;

    //视频
    private LinearLayout linear;
    private VideoView videoView;
    private TextView button1, button2;
    //没数据时
    private RelativeLayout o_linear;
    private LinearLayout o_linear_nodata;
    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;
    /**
     * Counts handled successful responses since the last refresh. Once it is non-zero, an empty
     * page no longer shows the empty state: page 1 with 10 items sets it to 1, so an empty page 2
     * leaves o_linear_nodata hidden.
     */
    private int one_data = 0;
    private boolean hasMoreData = false;

    /**
     * 页数
     */
    private int pageNumber = 1;
    /**
     * Number of items asked for per request; sent with pageNumber on every query.
     */
    private int pageSize = 10;
    public Agent_Fragment2_1() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before init, because init uses the views it binds. init must run
        // before the query, because it creates the list and adapter that the handler appends to.
        view = inflater.inflate(R.layout.activity_propaganda, container, false);
        initView(view);
        init();
        query_GetAgentPropaganda();
        return view;
    }

    private void initView(View view) {
        o_linear = view.findViewById(R.id.o_linear);
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        merchant_Recycle = view.findViewById(R.id.merchant_Recycle);
        o_linear_nodata = view.findViewById(R.id.o_linear_nodata);

        linear = view.findViewById(R.id.linear);
        videoView = view.findViewById(R.id.VideoView);
        button1 = view.findViewById(R.id.button1);
        button2 = view.findViewById(R.id.button2);
    }

    private void init() {
        /*透明状态栏*/
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(getActivity(),false);
        // getIdentifier returns 0 when the dimension is not found, so the light status bar and the
        // top padding are applied only when a height is available.
        int resourceId = this.getResources().getIdentifier("status_bar_height","dimen","android");
        if(resourceId > 0){
            ((Activity) getContext()).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);// 设置状态栏颜色变黑
            // The translucent status bar lets content draw beneath it, so the root layout is
            // padded down by the status bar height.
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId),0,0);
        }
        titlebarView = view.findViewById(R.id.title_bar);
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {

            }

            @Override
            public void rightClick() {
            }

        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts again from page 1 with an empty list, and resets one_data so an
                // empty first page can show the empty state again.
                pageNumber = 1;
                one_data = 0;
                list.clear();
                propagandaAdapter.notifyDataSetChanged();
                query_GetAgentPropaganda();
                // finishRefresh runs right away and does not wait for the network response; the
                // loading dialog covers the wait instead.
                refreshLayout.finishRefresh();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNumber moves forward only when the last page returned items. The handler
                // moves it back if the request fails.
                if (hasMoreData){
                    pageNumber++;
                    query_GetAgentPropaganda();
                }else {
                    Toast.makeText(getActivity(), "没有数据了", Toast.LENGTH_SHORT).show();
                }
                refreshLayout.finishLoadMore();
            }
        });
       merchant_Recycle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the list cannot scroll or be tapped while
                // the video overlay is VISIBLE or INVISIBLE. It behaves normally only when the
                // overlay is GONE.
                if (linear.getVisibility() != View.GONE){
                    return true;
                }else {
                    return false;
                }

            }
        });

        // Created after the listeners that use it, but before any of them can fire, since refresh,
        // load-more and responses all come later.
        list = new ArrayList<>();
        merchant_Recycle.setHasFixedSize(true);
        merchant_Recycle.setLayoutManager(mLayoutManager);
        propagandaAdapter = new PropagandaAdapter(getContext(), list);
        merchant_Recycle.setAdapter(propagandaAdapter);
        // All three item listeners behave the same way: entity is the media URL and entity2 its
        // type. "image" opens the picture dialog and any other type plays it as video. An empty
        // URL is ignored.
        propagandaAdapter.setOnItemClickLitener1(new PropagandaAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String entity, String entity2) {
                if (entity2.equals("image")){
                    if (entity.length() > 0){
                        OpenDialog(entity);
                    }
                }else {
                    if (entity.length() > 0){
                        VidoeView(entity);
                    }

                }
            }
        });
        propagandaAdapter.setOnItemClickLitener2(new PropagandaAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String entity, String entity2) {
                if (entity2.equals("image")){
                    if (entity.length() > 0){
                        OpenDialog(entity);
                    }
                }else {
                    if (entity.length() > 0){
                        VidoeView(entity);
                    }

                }
            }
        });
        propagandaAdapter.setOnItemClickLitener3(new PropagandaAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String entity, String entity2) {
                if (entity2.equals("image")){
                    if (entity.length() > 0){
                        OpenDialog(entity);
                    }
                }else {
                    if (entity.length() > 0){
                        VidoeView(entity);
                    }

                }
            }
        });
    }

    /**
     * 推广宣传
     */
    private void query_GetAgentPropaganda(){
        /*加载框*/
        mdialog = LoadingDialog.create(getContext(), "加载中.....");
        // The shared parameter map is cleared first so keys from an earlier request are not sent
        // again. For example, loading the second page sends pageNumber 2 and pageSize 10.
        data.clear();
        data.put("pageNumber", pageNumber);
        data.put("pageSize", pageSize);
        // The handler treats msg.what 0 as a failed request and 1 as a returned response. It
        // closes the loading dialog opened above.
        tu.interQuery_Get("/Agent/GetAgentPropaganda",data,handler,1);
    }

    private Handler handler  = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Once the fragment is detached there is no activity, so the message is dropped before
            // any view or context is used.
            if (getActivity() == null) {
                return false;
            }
            switch (msg.what){
                case 0://失败
                    ToastUtils.show(getContext(), ActivityResultType.HTTP_Error);
                    // Steps the page back so the next load-more asks for the same page again. For
                    // example, a failed page 3 sets pageNumber to 2, and the next pull increments
                    // it back to 3.
                    if (pageNumber > 1) pageNumber--;
                    break;
                case 1:
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(getActivity(),returnJson)){
                        Gson gson = new Gson();
                        GetAgentPropagandaBean propagandaBean = gson.fromJson(returnJson.getData().toString(), GetAgentPropagandaBean.class);
                        // When the stored user mobile equals ActivityResultType.UserPhone, the
                        // empty state is shown and the returned items are not added. The dialog is
                        // closed here because this path returns early.
                        if (sp.getUserInfo_userMobile().equals(ActivityResultType.UserPhone)){
                            No_Date();
                            o_linear_nodata.setVisibility(View.VISIBLE);
                            /*加载框*/
                            LoadingDialog.closeDialog(mdialog);
                            return false;
                        }
                        if (propagandaBean.getItems().size() > 0 || one_data != 0){
                            o_linear_nodata.setVisibility(View.GONE);
                        }else {
                            No_Date();
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        }
                        one_data++;
                        // Each returned item is copied into a new ItemsBean with its portrait,
                        // copy text and three media slots (URL, small URL, type). The new items
                        // are appended after the earlier pages.
                        if (propagandaBean.getItems().size() > 0) {
                            for (int i = 0; i < propagandaBean.getItems().size(); i++) {
                                list.add(new GetAgentPropagandaBean.ItemsBean(
                                        propagandaBean.getItems().get(i).getPortrait(),
                                        propagandaBean.getItems().get(i).getPropagandaCopy(),
                                        propagandaBean.getItems().get(i).getPropagandaAudio1(),
                                        propagandaBean.getItems().get(i).getPropagandaAudio1Small(),
                                        propagandaBean.getItems().get(i).getPropagandaAudio1Type(),
                                        propagandaBean.getItems().get(i).getPropagandaAudio2(),
                                        propagandaBean.getItems().get(i).getPropagandaAudio2Small(),
                                        propagandaBean.getItems().get(i).getPropagandaAudio2Type(),
                                        propagandaBean.getItems().get(i).getPropagandaAudio3(),
                                        propagandaBean.getItems().get(i).getPropagandaAudio3Small(),
                                        propagandaBean.getItems().get(i).getPropagandaAudio3Type()));
                            }
                            // hasMoreData records whether the last page had items. It gates
                            // load-more, so after an empty page further pulls only show a toast.
                            hasMoreData = true;
                            propagandaAdapter.notifyDataSetChanged();
                        }else {
                            hasMoreData = false;
                        }
                    } else if (pageNumber > 1) {
                        pageNumber--;
                    }
                    break;
            }
            /*加载框*/
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());


    /**
     * Fills the empty-state view with the no-data icon and text and hides its button. Callers make
     * o_linear_nodata visible themselves.
     */
    public void No_Date() {
        image_nodata = view.findViewById(R.id.image);
        text_nodata = view.findViewById(R.id.text);
        button_nodata = view.findViewById(R.id.button_nodata);
        image_nodata.setImageResource(R.mipmap.no_date_icon);
        text_nodata.setText("暂无数据");
        button_nodata.setVisibility(View.GONE);

    }

    public void OpenDialog(final String path) {
        // A fresh dialog is built on each call. Its transparent window background leaves only the
        // loaded image showing.
        View view = View.inflate(getContext(), R.layout.dialog_mainfenxiang, null);
        final AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(view).create();

       dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ImageView imageView = view.findViewById(R.id.imageView);
        Glide.with(this).load(path).into(imageView);
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                // Not cancelable, so the save prompt closes only through one of its two buttons.
                alertDialog.setCancelable(false);
                alertDialog.setTitle("保存图片").setMessage("是否保存图片").setPositiveButton("保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DonwloadSaveImg.donwloadImg(getContext(), path);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
                // Returning true consumes the long press, so the click listener below does not
                // also dismiss the dialog.
                return true;
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * 视频
     */
    public void VidoeView(final String path) {
        // Shows the overlay that blocks list touches. The button listeners are set again on each
        // call so they act on the current path.
        linear.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.VISIBLE);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linear.setVisibility(View.GONE);
                // Closing hides the overlay again, which lets the list receive touches.
                videoView.pause();
                videoView.setVisibility(View.GONE);
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current video URL to LoadVideo.httpget.
                LoadVideo.httpget(path,getContext());
            }
        });

        Uri uri = Uri.parse(path);
        videoView.setVideoURI(uri);
        videoView.start();
        videoView.requestFocus();
        // A new MediaController is attached on each call and anchored to the video view. Tapping
        // the video shows its controls.
        final MediaController mediaController = new MediaController(getContext());
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        mediaController.setMediaPlayer(videoView);
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaController.show();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message, so no response is handled after
        // the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

}
