/*
 * Loads the order list page by page and publishes each result through LiveData. A caller runs init
 * and gets the LiveData from getMutableLiveData. It then calls query_GetOrderList for the first
 * page, or setPageNumber followed by query_GetOrderList_next for later pages. Replies reach the
 * handler as Messages: what 0 shows an error toast, and 1 or 2 parse the data with Gson into
 * GetOrderListBean and post it. pageNumber is shared by the request methods and the handler, and
 * the handler steps it back when a later page fails.
 */
package cn.welraria.app.agent.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.welraria.app.R;
import cn.welraria.app.bean.GetOrderListBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.http.ToolUtil;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class MyOrderViewModle extends ViewModel {
    private ToolUtil tu;
    private Context context;

    private Map<String,Object> data = new HashMap<>();
    private int pageNumber = 1;
    private int pageSize = 10;
    private GetOrderListBean value;

    /**
     * This is created lazily by getMutableLiveData, but the handler posts to it directly, so
     * getMutableLiveData must run before any reply with what 1 or 2 arrives.
     */
    private MutableLiveData<GetOrderListBean> mutableLiveData;

    /**
     * This must run before either query method, because both call through tu, and the handler also
     * uses context and tu.
     */
    public void init(ToolUtil tu,Context context){
        this.context=context;
        this.tu=tu;
    }

    public MutableLiveData<GetOrderListBean> getMutableLiveData() {
        if (mutableLiveData == null) {
            mutableLiveData = new MutableLiveData<GetOrderListBean>();
            mutableLiveData.setValue(value);
        }
        return mutableLiveData;
    }

    /**
     * Any argument other than 1 advances the page by exactly one instead of jumping to that value:
     * from page 3, setPageNumber(7) gives 4.
     */
    public void setPageNumber(int pageNumber) {
        if (pageNumber == 1) {
            this.pageNumber = pageNumber;
        } else {
            this.pageNumber = this.pageNumber +1;
        }
    }

    /**
     * The Handler uses the current thread's Looper, so this ViewModel must be created on a thread
     * that has one, and replies are handled on that thread.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    Toast.makeText(context, R.string.app_error, Toast.LENGTH_SHORT).show();
                    // This undoes the advance made by setPageNumber so the next request asks for
                    // the same page again; page 1 is never decremented.
                    if (pageNumber > 1) pageNumber--;
                    break;
                case 1: //查询操作
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(context,returnJson)) {
                        // If the code check fails, value keeps its previous content, and that
                        // older value is posted again below.
                        value=new Gson().fromJson(returnJson.getData().toString(), GetOrderListBean.class);

                    }
                    mutableLiveData.setValue(value);
                    break;
                case 2: //查询更多
                    ReturnJson returnJson2 = (ReturnJson) msg.obj;
                    if (tu.checkCode(context,returnJson2)) {
                        // The new page replaces value on its own; nothing here appends it to
                        // earlier pages.
                        value=new Gson().fromJson(returnJson2.getData().toString(), GetOrderListBean.class);
                    } else if (pageNumber > 1) {
                        pageNumber--;
                    }
                    mutableLiveData.setValue(value);
                    break;
            }
            return false;
        }
    }).get());

    public void query_GetOrderList(){
        data.clear();
        // This always asks for page 1 but leaves the pageNumber field unchanged; call
        // setPageNumber(1) to reset it for later next-page requests.
        data.put("pageNumber",1);
        data.put("pageSize",pageSize);
        tu.interQuery_Get("/TerminalBuy/GetOrderList",data,handler,1);
    }


    public void query_GetOrderList_next(){
        data.clear();
        data.put("pageNumber",pageNumber);
        data.put("pageSize",pageSize);
        tu.interQuery_Get("/TerminalBuy/GetOrderList",data,handler,2);
    }

}
