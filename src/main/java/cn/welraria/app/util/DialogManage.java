/*
 * Queues dialogs so that one shows at a time, higher priority first. addDialog inserts into two
 * parallel lists kept in the same order. showNext pops the head, shows it and hooks its dismiss
 * listener to call showNext again, which keeps the chain going until the queue is empty.
 */
package cn.welraria.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹窗队列：同一页面的弹窗依次显示，优先级高的先显示，关闭一个后显示下一个
 */
public class DialogManage {

    private final List<Dialog> dialogs = new ArrayList<>();
    /**
     * Parallel to dialogs: index i holds the priority of dialogs[i], sorted highest first.
     */
    private final List<Integer> priorities = new ArrayList<>();
    /**
     * The dialog currently handed to show(), or null when none is.
     */
    private Dialog showing;

    /**
     * 加入队列，当前没有显示中的弹窗时立即显示
     */
    public void addDialog(Dialog dialog, int priority) {
        // A dialog already queued or showing is ignored, so adding it twice does not show it
        // twice.
        if (dialog == null || dialog == showing || dialogs.contains(dialog)) {
            return;
        }
        int i = 0;
        // Equal priorities are skipped, so a new dialog goes after them and arrival order holds:
        // with [10, 6, 6], a new 6 lands at index 3.
        while (i < priorities.size() && priorities.get(i) >= priority) {
            i++;
        }
        dialogs.add(i, dialog);
        priorities.add(i, priority);
        // This also restarts the queue when the tracked dialog was hidden without a dismiss
        // callback.
        if (showing == null || !showing.isShowing()) {
            showNext();
        }
    }

    private void showNext() {
        showing = null;
        while (!dialogs.isEmpty()) {
            Dialog dialog = dialogs.remove(0);
            priorities.remove(0);
            // Dialogs whose activity is finishing are dropped instead of shown.
            if (isAlive(dialog.getContext())) {
                showing = dialog;
                // This replaces any dismiss listener the dialog already had.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        showNext();
                    }
                });
                dialog.show();
                return;
            }
        }
    }

    private static boolean isAlive(Context context) {
        // Unwraps ContextWrapper layers until an Activity appears; a context chain with no
        // activity counts as alive.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }
}
