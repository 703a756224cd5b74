/*
 * Shows a bottom sheet listing dictionary entries. A tap only records an index. The confirm button
 * dismisses the sheet and, if an index was recorded, writes that entry's name into the given
 * TextView and reports the index.
 */
package cn.welraria.app.publicactivity.public_utils;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.agent.adapter.dialogbottom.Agent_DialogBottomGetDictionaries;
import cn.welraria.app.bean.get.GetDictionaries;
import cn.welraria.app.publicactivity.public_callback.GetPublicCallback;

import com.dou361.dialogui.DialogUIUtils;

import java.util.List;

/**
 * 底部单选列表（dialog_bottom_terminal）：点选一项后按“确定”，把名称填进 textView 并回调位置；未选就确定只关闭。
 */
public class GetTypeUtil {

    public static void openDialog(Activity activity, final List<GetDictionaries.DictionariesBean.DictionaryDetailssBean> list,
                                  String title, final TextView textView, final GetPublicCallback callback) {
        // A one-element array lets the anonymous listeners change the value; -1 means nothing has
        // been tapped yet.
        final int[] chosen = {-1};
        View rootView = View.inflate(activity, R.layout.dialog_bottom_terminal, null);
        RecyclerView recyclerView = rootView.findViewById(R.id.terminal_recycle);
        ((TextView) rootView.findViewById(R.id.title)).setText(title);
        TextView determine = rootView.findViewById(R.id.determine);
        // The sheet is shown before the list gets its adapter; rows appear once setAdapter runs
        // below.
        final Dialog dialog = DialogUIUtils.showCustomBottomAlert(activity, rootView, false, true).show();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        Agent_DialogBottomGetDictionaries adapter = new Agent_DialogBottomGetDictionaries(activity, list, title);
        adapter.setOnItemClickLitener(new Agent_DialogBottomGetDictionaries.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each tap overwrites the index, so the last tap before confirming wins, and the
                // sheet stays open.
                chosen[0] = position;
            }
        });
        recyclerView.setAdapter(adapter);
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(dialog);
                // e.g. tapping rows 2 then 0 and confirming sets the text to list.get(0).getName()
                // and calls getType(0).
                if (chosen[0] >= 0) {
                    // The adapter position indexes list directly, so list must not change while
                    // the sheet is open.
                    textView.setText(list.get(chosen[0]).getName());
                    callback.getType(chosen[0]);
                }
            }
        });
    }
}
