/*
 * Lists required shop documents, each with a name, a subtitle, a sample and an optional template
 * to download. Binding fills the text and hides the template button when there is no template URL.
 * It also wires three taps: the sample opens a DialogUtil dialog when a name and sample exist, the
 * template goes through photoGraph, and the image reports its position to an optional listener.
 * photoGraph downloads only when both storage permissions are held and otherwise asks for them.
 */
package cn.welraria.app.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.R;
import cn.welraria.app.agent.bean.Agent_BranchShopInfoBean;
import cn.welraria.app.util.DialogUtil;
import cn.welraria.app.util.DonwloadSaveImg;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class ShopAbbreviationAdapter extends RecyclerView.Adapter<ShopAbbreviationAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<Agent_BranchShopInfoBean.GetChangeOrderImgJsonBean> list;
    private Context context;

    public ShopAbbreviationAdapter(Context context, List<Agent_BranchShopInfoBean.GetChangeOrderImgJsonBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_shopabbreviation, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.Name.setText(list.get(position).getName());
        holder.SubTitle.setText(list.get(position).getSubTitle());
        // A null or empty template hides the button; the else branch is needed because a recycled
        // row may have hidden it for an earlier item.
        if (list.get(position).getTemplate() == null || list.get(position).getTemplate().length() <= 0) {
            holder.Template.setVisibility(View.GONE);
        } else {
            holder.Template.setVisibility(View.VISIBLE);
        }

        holder.Examples.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both name and sample must be non-null and non-empty; if either is missing, a
                // short toast replaces the dialog.
                if (list.get(position).getName() != null && list.get(position).getName().length() > 0 &&
                        list.get(position).getSample() != null && list.get(position).getSample().length() > 0) {
                    DialogUtil.OpenDialog_Examples(context, list.get(position).getName(), list.get(position).getSample(), "");
                } else {
                    Toast.makeText(context, "图片地址为空", Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.Template.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The template URL and name are read from the list when the tap happens, at the
                // position this row was bound to.
                photoGraph(list.get(position).getTemplate(), list.get(position).getName());
            }
        });
        // The image tap is wired only if a listener was set before this row was bound; rows bound
        // earlier get it only once they are rebound.
        if (mOnItemClickListener != null) {
            holder.ImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(holder.ImageView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView Name;
        TextView SubTitle;
        TextView Examples;
        TextView Template;
        ImageView ImageView;

        ViewHolder(View view) {
            super(view);
            Name = view.findViewById(R.id.Name);
            SubTitle = view.findViewById(R.id.SubTitle);
            Examples = view.findViewById(R.id.Examples);
            Template = view.findViewById(R.id.Template);
            ImageView = view.findViewById(R.id.ImageView);
        }
    }

    private OnItemClickListener mOnItemClickListener = null;

    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    /**
     * With both storage permissions granted, the template is downloaded through DonwloadSaveImg.
     * Otherwise the permissions are requested with request code 0, and the cast requires the
     * Context to be an Activity. The grant result goes to that Activity, and nothing here restarts
     * the download afterwards, so the user must tap again.
     */
    public void photoGraph(String url, String name) {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(context, perms)) {
            DonwloadSaveImg.donwloadImg_next(context, "下载模板", url, name, true);
        } else {
            EasyPermissions.requestPermissions((Activity) context, "需要储存权限",
                    0, perms);
        }
    }
}
