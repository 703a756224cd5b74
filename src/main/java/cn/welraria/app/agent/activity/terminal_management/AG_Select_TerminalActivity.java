/*
 * Lets the user pick terminals of one type and either send them to the agent given by the id extra
 * or call them back from it, chosen by ticking rows or by typing a serial-number range. Pages of
 * terminals are fetched into list, which the adapter shows. Taps toggle each row's num and bg
 * entries and keep posid and click in step, and the bottom button opens the confirmation built by
 * openDialog. The title bar's right action opens the range dialog, whose buttons first fetch the
 * count of terminals in the range. Each request passes handler and a what value that the matching
 * handler case reads: 1 for a list page, 4 for a range count, and 3 and 5 for a per-terminal or
 * range transfer. The style extra decides everywhere: "2" uses the callback endpoints and wording,
 * any other value the allocation ones.
 */
package cn.welraria.app.agent.activity.terminal_management;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.agent.adapter.AG_Select_TerminalAdapter;
import cn.welraria.app.agent.bean.Agent_TerminalBean;
import cn.welraria.app.agent.inter.ListItemClickHelp;
import cn.welraria.app.bean.DeviceDirectIntervalQueryList;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//TODO 选择终端
public class AG_Select_TerminalActivity extends BaseActivity implements View.OnClickListener {
    private TitlebarView titlebarView;
    private SmartRefreshLayout self_swipe;
    private RecyclerView terminal_recycle;
    private List<Map<String,Object>> list;//终端列表数据
    private AG_Select_TerminalAdapter adapter;//终端列表的适配器
    /**
     * Counts list replies handled since it was last reset to zero; while it is 0 the next case 1
     * reply is treated as the first page, and only an empty first page shows the no-data panel.
     */
    private int one_data; //一些判断的条件
    /**
     * is_qujian is "1" when the bottom button opens the confirmation and "2" when the title bar
     * opens the range dialog; the confirm button reads it to choose distribute() or
     * query_DialDownInterval().
     */
    private String type,id,style,agent_name="",is_qujian="";//终端分类的id
    /**
     * With normal tapping, click equals posid's size and supplies the count shown on the button
     * and in the confirmation text; pageSize 50 goes out on every list request.
     */
    private int pageNumber=1,click=0,pageSize=50;//请求的页面
    private TextView btn;
    /**
     * Ids of ticked rows in the order they were tapped; distribute() joins them with commas, so
     * ids 7 and 12 become "7,12".
     */
    private List<String> posid;
    /**
     * Set true whenever a page brings any rows and false when one brings none, so after a short
     * page of, say, 30 rows, one more page is requested before the "no more data" toast appears.
     */
    private boolean hasMoreData=false;
    /**
     * startNo and endNo hold the range typed in the filter dialog and go into the list, count and
     * range-transfer requests; empty strings mean no range. query_type is "1" for a count-only
     * check and "2" when a positive count should lead straight to confirmation.
     */
    private String startNo,endNo,singleNo="",query_type="";
    private LinearLayout o_linear_nodata,linearLayout;
    private RelativeLayout o_linear;
    private ImageView image_nodata;
    private TextView text_nodata,textview_con;
    private Button button_nodata;
    /**
     * The range filter dialog; it is set to null when closed with its close button or when a
     * transfer is confirmed, and openDialog checks for null before showing it again.
     */
    private AlertDialog dialog1;
    /**
     * init() must run before query(), because query reads type and style from the intent and the
     * reply needs the adapter; the loading dialog is created first so case 1 can close it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ag_select_terminal);
        initView();
        init();
        mdialog=LoadingDialog.create(this,"加载中.....");
        query();
    }
    @Override
    protected void onResume() {
        super.onResume();
        try{
            // Any return to this screen drops the ids of the selected terminals, and with them
            // the ticks and the count shown.
            posid.clear();
            click=0;
            for (Map<String,Object> row:list){
                row.put("num","");
                row.put("bg",getResources().getIdentifier("bg_line_ffa70f_20","drawable",getPackageName()));
            }
            // Resetting the label drops the "(n台)" count suffix. Any exception in this block is
            // swallowed, leaving the rows not yet reached unchanged.
            if (style.equals("2")){
                btn.setText("确认回拨");
            }else{
                btn.setText("确认下发");
            }
            adapter.notifyDataSetChanged();
        }catch (Exception e){}
    }
    private void initView(){
        titlebarView=findViewById(R.id.title);
        o_linear=findViewById(R.id.o_linear);
        o_linear_nodata=findViewById(R.id.o_linear_nodata);
        self_swipe=findViewById(R.id.self_swipe);
        terminal_recycle=findViewById(R.id.recycle);
        btn=findViewById(R.id.btn);
        btn.setOnClickListener(this);
    }
    private void init(){
        statusBarCompat=new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this,false);
        // getIdentifier returns 0 when there is no status_bar_height dimen, so the light status
        // bar flag and the top padding are applied only when the height is known; the padding
        // moves o_linear below the translucent bar.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0,getResources().getDimensionPixelSize(resourceId),0,0);
        }
        // The range and single-number filters start empty, so the first list request is
        // unfiltered.
        singleNo="";
        endNo="";
        startNo="";
        posid=new ArrayList<>();
        //返回
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                // Marks the next confirmation as a range transfer before the filter dialog opens.
                is_qujian="2";
                showDialog();
            }
        });
        //刷新
        self_swipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout f) {
                // Refresh resets paging, the first-page counter and the selection, and drops the
                // range so page 1 comes back unfiltered.
                pageNumber=1;
                one_data=0;
                list.clear();
                adapter.notifyDataSetChanged();
                posid.clear();
                click=0;
                startNo="";
                endNo="";
                query();
                // The spinner stops at once; the rows arrive later through case 1.
                f.finishRefresh();
                if (style.equals("2")){
                   btn.setText("确认回拨");
                }else{
                    btn.setText("确认下发");
                }
            }
        });
        //加载
        self_swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout f) {
                // The next page is requested only when the last reply had rows; the spinner is
                // stopped right away, before any reply.
                if (hasMoreData){
                    pageNumber=pageNumber+1;
                    query();
                }else{
                    Toast.makeText(AG_Select_TerminalActivity.this,"没有数据了",Toast.LENGTH_SHORT).show();
                }
                f.finishLoadMore();
            }
        });
        // style is dereferenced with equals throughout without a null check, so the caller has to
        // supply it, along with type, id and agent_name.
        intent=getIntent();
        type=intent.getStringExtra("type");
        id=intent.getStringExtra("id");
        style=intent.getStringExtra("style");
        agent_name=intent.getStringExtra("agent_name");
        if (style.equals("2")){
            btn.setText("确认回拨");
        }else{
            btn.setText("确认下发");
        }
        list=new ArrayList<>();
        terminal_recycle.setHasFixedSize(true);
        terminal_recycle.setLayoutManager(mLayoutManager);
        // The adapter shares list with this activity, so rows added or changed here appear only
        // after notifyDataSetChanged; the name extra is passed to it too.
        adapter=new AG_Select_TerminalAdapter(AG_Select_TerminalActivity.this,list, new ListItemClickHelp(){
            @Override
            public void onClick(int position, int index) {
                // An empty num marks an unticked row. Ticking adds its id, sets num to "1" and
                // swaps bg for the tick image, and unticking undoes each step. Three taps on
                // different rows give click 3 and the label "确认下发(3台)" when style is not "2".
                if (list.get(position).get("num").toString().equals("")){
                    posid.add(list.get(position).get("id").toString());
                    list.get(position).put("num","1");
                    list.get(position).put("bg",getResources().getIdentifier("open_shop_ok","mipmap",getPackageName()));
                    click=click+1;
                }else{
                    posid.remove(list.get(position).get("id").toString());
                    list.get(position).put("num","");
                    list.get(position).put("bg",getResources().getIdentifier("bg_line_ffa70f_20","drawable",getPackageName()));
                    click=click-1;
                }
                if (style.equals("2")){
                   btn.setText("确认回拨("+click+"台)");
                }else{
                    btn.setText("确认下发("+click+"台)");
                }
                adapter.notifyDataSetChanged();
            }
        },getIntent().getStringExtra("name"));
        terminal_recycle.setAdapter(adapter);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn:
                // The button confirms ticked rows only, and with none ticked it just shows a
                // toast. is_qujian "1" makes the confirmation call distribute().
                if (posid.size()<=0){
                    Toast.makeText(AG_Select_TerminalActivity.this,"请选择终端",Toast.LENGTH_SHORT).show();
                }else{
                    is_qujian="1";
                    openDialog(click+"");
                }

                break;
            default:
                break;
        }
    }
    // TODO 查询区间下发/回拨
    private void query_DialDownInterval(){
        // Sends the range as StartNo/EndNo with the terminal type. Style "2" posts to the callback
        // endpoint with id as BackAgentID; any other style posts to the allocation endpoint with
        // id as ReceiveAgentId. Case 5 handles the reply.
        data.clear();
        data.put("Type",type);
        data.put("StartNo",startNo);
        data.put("EndNo",endNo);
        if (style.equals("2")){
            data.put("BackAgentID",id);
            Log.e("123","区间回拨的发送：" + data.toString());
            tu.interQuery("/Terminal/TerminalIntervalCallback",data,handler,5);
        }else{
            data.put("ReceiveAgentId",id);
            Log.e("123","区间下发的发送：" + data.toString());
            tu.interQuery("/Terminal/TerminalIntervalAllocation",data,handler,5);
        }
    }
    // TODO 查询筛选的台数
    private void query_DeviceDirectIntervalQueryList(){
        // Asks for the number of terminals between startNo and endNo, using lower-case key names;
        // agentId is added only for style "2". Case 4 receives the count.
        data.clear();
        data.put("TerminalTypeId",type);
        data.put("startNo",startNo);
        data.put("endNo",endNo);
        if (style.equals("2")){
            data.put("agentId",id);
            Log.e("123","(回拨)查询终端筛选的台数的发送："+data.toString());
        }
        tu.interQuery_Get("/Terminal/GetTerminalCount",data,handler,4);
    }
   // TODO 终端的下发/回拨
    private void distribute(){
        // Transfers exactly the ticked ids as one comma-joined TerminalIds value; case 3 handles
        // the reply.
        data.clear();
        data.put("TerminalIds", TextUtils.join(",",posid));
        data.put("Type",type);
        if (style.equals("2")){
            data.put("BackAgentID",id);
            Log.e("123","终端回拨的发送："+data.toString());
            tu.interQuery("/Terminal/TerminalCallback",data,handler,3);
        }else{
            data.put("ReceiveAgentId",id);
            Log.e("123","终端下发的发送："+data.toString());
            tu.interQuery("/Terminal/TerminalAllocation",data,handler,3);
        }
    }

    //  TODO 查询终端列表
    private void query(){
        // Requests page pageNumber of pageSize rows with the current range and single number.
        // BindState, IsDirect and SelectType are fixed values, and AgentId is added only for style
        // "2". Case 1 appends the reply to list.
        data.clear();
        data.put("TerminalTypeId",type);
        data.put("PageNumber",pageNumber);
        data.put("PageSize",pageSize);
        data.put("StartNo",startNo);
        data.put("EndNo",endNo);
        data.put("SingleNo",singleNo);
        data.put("BindState","2");
        data.put("IsDirect",true);
        if (style.equals("2")){
            data.put("AgentId",id);
            Log.e("123","代理直属下级 代理终端列表："+data.toString());
        }else{
            Log.e("123","代理直属终端列表发送："+data.toString());
        }
        data.put("SelectType","1");
        tu.interQuery_Get("/Terminal/GetTerminalList",data,handler,1);
    }
    /**
     * The Handler is built without a Looper, so it binds to the Looper of the thread constructing
     * the activity and its cases run there. Every case except default ends by closing the loading
     * dialog.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    Toast.makeText(AG_Select_TerminalActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 1:
                    ReturnJson data=(ReturnJson)msg.obj;
                    Log.e("123","代理直属终端列表的返回："+data.getData());
                    if (tu.checkCode(AG_Select_TerminalActivity.this,data)){
                        Agent_TerminalBean bean=tu.fromJson(data.getData().toString(),Agent_TerminalBean.class);
                        // The no-data panel appears only when the first reply after a reset has no
                        // rows; later empty pages just end paging. one_data is raised after this
                        // check, so it counts replies, not rows.
                        if (bean.getItems().size()>0||one_data!=0){
                            o_linear_nodata.setVisibility(View.GONE);
                        }else{
                            No_Date();
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        }
                        one_data++;
                        if (bean.getItems().size()>0){
                            for (int i=0;i<bean.getItems().size();i++){
                                // Each row holds the terminal's id, name, code and image URL plus
                                // the unticked num and bg the adapter reads; rows are appended, so
                                // pages accumulate.
                                Map map=new HashMap<String, Object>();
                                map.put("id",bean.getItems().get(i).getID());
                                map.put("name",bean.getItems().get(i).getName());
                                map.put("code",bean.getItems().get(i).getTableCodeNo());
                                map.put("img",bean.getItems().get(i).getTableCodeUrl());
                                map.put("num","");
                                map.put("bg",getResources().getIdentifier("bg_line_ffa70f_20","drawable",getPackageName()));
                                list.add(map);
                            }
                            hasMoreData=true;
                            adapter.notifyDataSetChanged();
                        }else{
                            hasMoreData=false;
                        }
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 2:
                    // Appends rows like case 1 but leaves the no-data panel and one_data alone and
                    // does not call notifyDataSetChanged.
                    ReturnJson data_type_list=(ReturnJson)msg.obj;
                    if(tu.checkCode(AG_Select_TerminalActivity.this,data_type_list)){
                        Agent_TerminalBean bean=new Gson().fromJson(data_type_list.getData().toString(),Agent_TerminalBean.class);
                        if (bean.getItems().size()>0){
                            for (int i=0;i<bean.getItems().size();i++){
                                Map map=new HashMap<String, Object>();
                                map.put("id",bean.getItems().get(i).getID());
                                map.put("name",bean.getItems().get(i).getName());
                                map.put("code",bean.getItems().get(i).getTableCodeNo());
                                map.put("img",bean.getItems().get(i).getTableCodeUrl());
                                map.put("num","");
                                map.put("bg",getResources().getIdentifier("bg_line_ffa70f_20","drawable",getPackageName()));
                                list.add(map);
                            }
                            hasMoreData=true;
                        }else{
                            hasMoreData=false;
                        }
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 3://确认下发
                    ReturnJson ag_distribute=(ReturnJson)msg.obj;
                    // Success and failure both open AG_ResultActivity, with type_ok "1" or "2".
                    // Either way the list is cleared and page 1 is reloaded without a range; posid
                    // is cleared by onResume when the user comes back.
                    if(ag_distribute.getCode().equals(ActivityResultType.HTTP_Code)){
                        Log.e("123","确认下发/回拨  返回："+ag_distribute.getData().toString());
                        intent =new  Intent(AG_Select_TerminalActivity.this,AG_ResultActivity.class);
                        intent.putExtra("style",style);
                        intent.putExtra("type_ok","1");
                        startActivity(intent);
                        overridePendingTransition( R.anim.slide_left_in, R.anim.slide_left_out);
                    }else{
                        intent =new  Intent(AG_Select_TerminalActivity.this,AG_ResultActivity.class);
                        intent.putExtra("style",style);
                        intent.putExtra("type_ok","2");
                        startActivity(intent);
                        overridePendingTransition( R.anim.slide_left_in, R.anim.slide_left_out);
                    }
                    list.clear();
                    adapter.notifyDataSetChanged();
                    one_data=0;
                    pageNumber=1;
                    click=0;
                    if (style.equals("2")){
                        btn.setText("确认回拨");
                    }else{
                        btn.setText("确认下发");
                    }
                    startNo="";
                    endNo="";
                    query();
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 4://筛选台数
                    ReturnJson returnJson=(ReturnJson)msg.obj;
                    Log.e("123","筛选接口的返回："+returnJson.getData().toString());
                    if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)){
                        DeviceDirectIntervalQueryList queryList=new Gson().fromJson(returnJson.getData().toString(),DeviceDirectIntervalQueryList.class);
                       // A zero or negative count keeps the user in the filter dialog with the
                       // count row shown. Otherwise query_type decides: "1" (count button) shows
                       // the count and re-shows the dialog hidden before the request, while "2"
                       // (transfer button) hides it and opens the confirmation, where a count of
                       // "15" reads "【15】台".
                       if (Integer.valueOf(queryList.getTerminalCount())<=0){
                           Toast.makeText(AG_Select_TerminalActivity.this,"筛选数量为"+queryList.getTerminalCount()+"台，请重新筛选",Toast.LENGTH_SHORT).show();
                           linearLayout.setVisibility(View.VISIBLE);
                           textview_con.setText(queryList.getTerminalCount()+"台");
                           dialog1.show();
                       }else{
                           textview_con.setText(queryList.getTerminalCount()+"台");
                           if (query_type.equals("1")){
                               linearLayout.setVisibility(View.VISIBLE);
                               dialog1.show();
                           }else{
                               dialog1.hide();
                               openDialog(queryList.getTerminalCount());
                           }
                       }
                    }else{
                        // On an error code the filter dialog is shown again, with the server's
                        // message as a toast.
                        dialog1.show();
                        Toast.makeText(AG_Select_TerminalActivity.this,returnJson.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 5:
                    ReturnJson dial_down=(ReturnJson)msg.obj;
                    // Unlike case 3, the list is reset and reloaded only on success, and the
                    // server's message is shown in both outcomes.
                    if (dial_down.getCode().equals(ActivityResultType.HTTP_Code)){
                        Log.e("123","区间下发/回拨  返回："+dial_down.getData().toString());
                        intent =new  Intent(AG_Select_TerminalActivity.this,AG_ResultActivity.class);
                        intent.putExtra("style",style);
                        intent.putExtra("type_ok","1");
                        startActivity(intent);
                        overridePendingTransition( R.anim.slide_left_in, R.anim.slide_left_out);
                        list.clear();
                        adapter.notifyDataSetChanged();
                        one_data=0;
                        pageNumber=1;
                        click=0;
                        if (style.equals("2")){
                            btn.setText("确认回拨");
                        }else{
                            btn.setText("确认下发");
                        }
                        startNo="";
                        endNo="";
                        query();
                    }else{
                        intent =new  Intent(AG_Select_TerminalActivity.this,AG_ResultActivity.class);
                        intent.putExtra("style",style);
                        intent.putExtra("type_ok","2");
                        startActivity(intent);
                        overridePendingTransition( R.anim.slide_left_in, R.anim.slide_left_out);
                    }
                    Toast.makeText(AG_Select_TerminalActivity.this,dial_down.getMessage(),Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
                default:
                    break;
            }
            return false;
        }
    }).get());
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping queued messages keeps a late reply from touching this activity's views after it
        // is destroyed.
        handler.removeCallbacksAndMessages(null);//清除handler所有的消息和runnable
    }
    //TODO 发放终端的提示框
    public void openDialog(String click){
        // A new confirmation is built on each call; click is the count string shown, taken from
        // the tick count or from the range count.
        View view_2= View.inflate(this, R.layout.dialog_screen_terminal,null);
        final AlertDialog dialog= new AlertDialog.Builder(this).setView(view_2).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        // Any key event, back included, re-shows the filter dialog while dialog1 is set; returning
        // false lets the key's normal handling, such as closing on back, go on.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(dialog1 != null){
                    dialog1.show();//重新显示筛选弹窗
                }
                return false;
            }
        });
        TextView button2 = view_2.findViewById(R.id.button2);
        TextView rejected_text = view_2.findViewById(R.id.rejected_text);
        TextView title = view_2.findViewById(R.id.title);
        if (style.equals("2")){
            button2.setText("确认回拨");
            title.setText("终端回拨");
            // Html.fromHtml colours agent_name and the count, and the name extra supplies the
            // terminal wording.
            rejected_text.setText(Html.fromHtml("请确认是否将<font color=\"#FFA115\">【"+agent_name+"】【"+click+"】</font>台"+getIntent().getStringExtra("name")+"回拨！"));
        }else{
            button2.setText("确认下发");
            title.setText("终端下发");
            rejected_text.setText(Html.fromHtml("请确认是否将<font color=\"#FFA115\">【"+click+"】</font>台"+getIntent().getStringExtra("name")+"下发给<font color=\"#FFA115\">【"+agent_name+"】</font>！"));
        }
        TextView button1 = view_2.findViewById(R.id.button1);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling returns to the filter dialog whenever dialog1 is still set.
                dialog.dismiss();
                if(dialog1 != null){
                    dialog1.show();//重新显示筛选弹窗
                }
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both dialogs are closed and dialog1 is cleared before the request, so nothing
                // re-shows the filter afterwards; is_qujian picks the per-terminal or range
                // transfer.
                dialog.dismiss();//让弹窗消失
                if(dialog1 != null){
                    dialog1.dismiss();//让弹窗消失
                    dialog1=null;
                }
                mdialog=LoadingDialog.create(AG_Select_TerminalActivity.this,"加载中.....");
                if (is_qujian.equals("1")){
                    distribute();
                }else{
                    query_DialDownInterval();
                }
            }
        });
        dialog.show();
    }
    //区间筛选的弹窗，窗口大小在show之后设置
    private void showDialog() {
        //固定大小
        int mWidth = tu.dp2px(this,280);
        AlertDialog.Builder builder = new AlertDialog.Builder(AG_Select_TerminalActivity.this);
        //自定义对话框的内容
        View view = LayoutInflater.from(AG_Select_TerminalActivity.this).inflate(R.layout.dialog_screen, null);
        builder.setView(view);
        // builder.show() returns a dialog that is already showing, which is why the window size is
        // set only after this call.
        dialog1=builder.show();
        dialog1.setCanceledOnTouchOutside(false);

        LinearLayout give_close=view.findViewById(R.id.give_close);
        TextView give_btn=view.findViewById(R.id.give_btn);
        EditText give_start=view.findViewById(R.id.give_start);
        EditText give_end=view.findViewById(R.id.give_end);
        // linearLayout and textview_con are kept in fields so case 4 can fill in the count; the
        // count row starts hidden.
        linearLayout=view.findViewById(R.id.linear);
        linearLayout.setVisibility(View.GONE);
        textview_con=view.findViewById(R.id.textview_con);
        dialog1.getWindow().setBackgroundDrawableResource(R.color.colorF);
        // The height is mWidth*300/300, which equals mWidth, so the dialog is square.
        dialog1.getWindow().setLayout(mWidth,mWidth*300/300);
        give_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                // Clearing dialog1 makes the confirmation dialog skip showing the filter dialog
                // again after it closes; the range goes too, so later list pages are unfiltered.
                dialog1=null;
                startNo="";
                endNo="";
            }
        });
        if (style.equals("2")){
            give_btn.setText("立即回拨");
        }else{
            give_btn.setText("立即下发");
        }
        TextView text_btn=view.findViewById(R.id.text_btn);
        text_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked; the typed text is sent exactly as entered.
                if (give_start.getText().toString().equals("")){
                    Toast.makeText(AG_Select_TerminalActivity.this,"请输入开始编号",Toast.LENGTH_SHORT).show();
                }else if (give_end.getText().toString().equals("")){
                    Toast.makeText(AG_Select_TerminalActivity.this,"请输入结束编号",Toast.LENGTH_SHORT).show();
                }else{
                    startNo=give_start.getText().toString();
                    endNo=give_end.getText().toString();
                    query_type="1";
                    // The dialog is hidden rather than dismissed, so case 4 can show it again with
                    // the count.
                    dialog1.hide();
                    mdialog=LoadingDialog.create(AG_Select_TerminalActivity.this,"加载中.....");
                    query_DeviceDirectIntervalQueryList();
                }
            }
        });
        give_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (give_start.getText().toString().equals("")){
                    Toast.makeText(AG_Select_TerminalActivity.this,"请输入开始编号",Toast.LENGTH_SHORT).show();
                }else if (give_end.getText().toString().equals("")){
                    Toast.makeText(AG_Select_TerminalActivity.this,"请输入结束编号",Toast.LENGTH_SHORT).show();
                }else{
                    // Paging and the tick count are reset without clearing the rows, then the
                    // range count is fetched; with query_type "2" a positive count leads straight
                    // to openDialog.
                    one_data=0;
                    pageNumber=1;
                    click=0;
                    adapter.notifyDataSetChanged();
                    startNo=give_start.getText().toString();
                    endNo=give_end.getText().toString();
                    query_type="2";
                    mdialog=LoadingDialog.create(AG_Select_TerminalActivity.this,"加载中.....");
                    query_DeviceDirectIntervalQueryList();
                }
            }
        });
    }
    //TODO 无数据
    public void No_Date() {
        // Fills the no-data panel that case 1 makes visible; its button closes the screen.
        image_nodata=findViewById(R.id.image);
        text_nodata=findViewById(R.id.text);
        button_nodata=findViewById(R.id.button_nodata);
        button_nodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        image_nodata.setImageResource(R.mipmap.no_date_icon);
        text_nodata.setText("暂无数据");
        button_nodata.setText("返回");
    }
}
