/*
 * Sends GET requests for one page of shop staff through ToolUtil and turns the replies into
 * LiveData updates on a Handler. Both query methods send the same parameters and differ only in
 * the message code passed to ToolUtil. pageNumber is moved forward before a next-page query and
 * moved back when the reply fails, so a retry asks for the same page.
 */
package cn.welraria.app.viewmodle;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.welraria.app.R;
import cn.welraria.app.bean.GetShopListBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.http.ToolUtil;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 店员列表的数据：分页查询本店店员（/Shop/GetShopList），每页结果放进 LiveData。
 * 请求失败时放入 null，界面只收起加载框和刷新动画。init 须在查询前调用。
 */
public class ClerkManageViewModle extends ViewModel {
    private ToolUtil tu;
    private Context context;

    private Map<String, Object> data = new HashMap<>();
    private int pageNumber = 1;
    private int pageSize = 10;

    private MutableLiveData<GetShopListBean> mutableLiveData = new MutableLiveData<GetShopListBean>();

    public void init(ToolUtil tu, Context context) {
        this.tu = tu;
        this.context = context;
    }

    public MutableLiveData<GetShopListBean> getMutableLiveData() {
        return mutableLiveData;
    }

    /**
     * 1 回到第一页，其他值翻到下一页。
     */
    public void setPageNumber(int pageNumber) {
        // Any value other than 1 ignores its own number; e.g. on page 3, setPageNumber(5) moves to
        // page 4.
        if (pageNumber == 1) {
            this.pageNumber = 1;
        } else {
            this.pageNumber = this.pageNumber + 1;
        }
    }

    /**
     * new Handler(Callback) binds to the looper of the thread that builds the ViewModel, and
     * setValue below needs that to be the main thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            GetShopListBean value = null;
            switch (msg.what) {
                case 0:
                    Toast.makeText(context, R.string.app_error, Toast.LENGTH_SHORT).show();
                    // Undoes the page step so the failed page is asked for again, never going
                    // below 1.
                    if (pageNumber > 1) pageNumber--;
                    break;
                case 1: //查询
                case 2: //查询更多
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(context, returnJson)) {
                        value = new Gson().fromJson(returnJson.getData().toString(), GetShopListBean.class);
                    } else if (pageNumber > 1) {
                        pageNumber--;
                    }
                    break;
            }
            // Runs for every message, so observers also get null on failure and for any what code
            // not handled above.
            mutableLiveData.setValue(value);
            return false;
        }
    });

    public void query_GetShopList() {
        // The map is shared by both queries and cleared first so no earlier parameters remain.
        data.clear();
        data.put("pageNumber", pageNumber);
        data.put("pageSize", pageSize);
        tu.interQuery_Get("/Shop/GetShopList", data, handler, 1);
    }

    public void query_next() {
        data.clear();
        data.put("pageNumber", pageNumber);
        data.put("pageSize", pageSize);
        tu.interQuery_Get("/Shop/GetShopList", data, handler, 2);
    }
}
