/*
 * Shows a shop's attribute config entries as a list with one header row, a body row per entry and
 * one footer row; the last entry of list decides the shape, since a non-mandatory last entry is
 * left out of the body and its name and subtitle go in the footer instead. Body rows show each
 * entry's image, sample dialog and template download. The footer holds a nested two-column grid
 * fed by strings, an agreement checkbox kept in isOnclick, and a submit button that reaches the
 * caller only while that box is ticked. Listeners should be set before rows are bound, and
 * setStrings relies on the nested adapter made when the footer was bound.
 */
package cn.welraria.app.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.HttpConn;
import cn.welraria.app.R;
import cn.welraria.app.activity.WebViewActivity;
import cn.welraria.app.agent.bean.Agent_BranchShopInfoBean;
import cn.welraria.app.util.DialogUtil;
import cn.welraria.app.util.DonwloadSaveImg;
import cn.welraria.app.util.ToastUtils;

import com.bumptech.glide.Glide;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class GetStoreAttConfigListAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Agent_BranchShopInfoBean.GetStoreAttConfigListBean> list;
    private Context context;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener = null;
    private OnItemClickListener1 mOnItemClickListener1 = null;
    private OnItemClickListener2 mOnItemClickListener2 = null;
    private OnItemClickListener3 mOnItemClickListener3 = null;
    /**
     * Assigned only when the footer row is bound, and replaced on every such bind; setStrings
     * works on whichever instance was made last.
     */
    private DataNotRequiredAdapter dataNotRequiredAdapter;
    private List<String> strings;
    private static final int HEAD_TYPE = 1;
    private static final int BODY_TYPE = 2;
    private static final int FOOT_TYPE = 3;
    private int headCount = 1;
    private int footCount = 1;
    /**
     * Agreement checkbox state; it lives on the adapter, not the holder, so rebinding the footer
     * redraws the same tick.
     */
    private boolean isOnclick=false;
    private String openType;

    public GetStoreAttConfigListAdapter1(Context context, List<Agent_BranchShopInfoBean.GetStoreAttConfigListBean> list, List<String> strings, String openType) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
        this.strings = strings;
        this.openType=openType;
    }

    /**
     * body真正条目数(排除头部尾)
     */
    private int getBodySize() {
        // Only a mandatory last entry counts as a body row; e.g. 4 entries with a non-mandatory
        // last one give 3 body rows, and with a mandatory last one give 4.
        if (list.get(list.size() - 1).isMandatory()) {
            return list.size();
        } else {
            return list.size() - 1;
        }
    }

    private boolean isHead(int position) {
        return headCount != 0 && position < headCount;
    }

    private boolean isFoot(int position) {
        // With 3 body rows and one header, position 4 and above is the footer.
        return footCount != 0 && position >= (getBodySize() + headCount);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHead(position)) {
            //头部类型
            return HEAD_TYPE;
        } else if (isFoot(position)) {
            //尾部类型
            return FOOT_TYPE;
        } else {
            //自定义的中部类型
            return BODY_TYPE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case HEAD_TYPE:
                // openType "0" picks one header layout and any other value the alternate one.
                if (openType.equals("0")){
                    return new HeadViewHolder(mInflater.inflate(R.layout.item_storeattconfig_head, parent, false));
                }else {
                    return new HeadViewHolder(mInflater.inflate(R.layout.item_storeattconfig_head1, parent, false));
                }
            case BODY_TYPE:
                return new BodyViewHolder(mInflater.inflate(R.layout.item_storeattconfig, parent, false));
            case FOOT_TYPE:
                return new FootViewHolder(mInflater.inflate(R.layout.item_storeattconfig_foot, parent, false));
            default:
                break;
        }
        // Reached only for a type outside the three that getItemViewType returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Holders are not reused across positions, so a Template hidden for one entry (it is never
        // made visible again) and the click listeners set below stay with their own row.
        holder.setIsRecyclable(false);
        if (holder instanceof HeadViewHolder) {


        } else if (holder instanceof BodyViewHolder) {
            // Body positions start after the header, so position 1 maps to entry 0.
            final int index = position - headCount;
            final BodyViewHolder holder1 = (BodyViewHolder) holder;
            holder1.Name.setText(list.get(index).getName());
            holder1.SubTitle.setText(list.get(index).getSubTitle());
            // With an empty or null URL nothing is loaded and the layout's own image stays.
            if (list.get(index).getImgUrl() != null && list.get(index).getImgUrl().length() > 0) {
                Glide.with(context).load(list.get(index).getImgUrl()).placeholder(R.drawable.dialog_loading2).into(holder1.ImageView);
            }
            if (list.get(index).getTemplate() == null || list.get(index).getTemplate().length() <= 0) {
                holder1.Template.setVisibility(View.GONE);
            }
            holder1.Examples.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sample dialog needs both a name and a sample URL; its title is the name
                    // followed by a fixed suffix.
                    if (list.get(index).getName()!=null&&list.get(index).getName().length()>0
                            &&list.get(index).getSample()!=null&&list.get(index).getSample().length()>0){
                        DialogUtil.OpenDialog_Examples(context,list.get(index).getName()+"示例图",list.get(index).getSample(),"");
                    }else{
                        Toast.makeText(context,"图片地址为空",Toast.LENGTH_SHORT).show();
                    }
                }
            });
            holder1.Template.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Downloads the template image, or asks for storage permission first.
                    photoGraph(list.get(index).getTemplate(),list.get(index).getName());
                }
            });

            // The image click is wired only if a listener was registered before this bind, and it
            // reports the entry index, not the adapter position.
            if (mOnItemClickListener != null) {
                holder1.ImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(((BodyViewHolder) holder).ImageView, index);
                    }
                });
            }

        } else if (holder instanceof FootViewHolder) {
            // Fills the footer from the last entry only when that entry was left out of the body.
            if (!list.get(list.size() - 1).isMandatory()) {
                ((FootViewHolder) holder).Name.setText(list.get(list.size() - 1).getName());
                ((FootViewHolder) holder).SubTitle.setText(list.get(list.size() - 1).getSubTitle());
            }

            ((FootViewHolder) holder).recycle.setHasFixedSize(true);
            // Nested grid of two vertical columns for the strings.
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            ((FootViewHolder) holder).recycle.setLayoutManager(layoutManager);
            dataNotRequiredAdapter = new DataNotRequiredAdapter(context, strings);
            ((FootViewHolder) holder).recycle.setAdapter(dataNotRequiredAdapter);
            //保证切换条目的时候RecyclerView不会刷新
            ((FootViewHolder) holder).recycle.setItemViewCacheSize(10);
            dataNotRequiredAdapter.setOnItemClickLitener(new DataNotRequiredAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Nested item clicks are passed up with the nested adapter's own position;
                    // mOnItemClickListener1 is looked up at click time.
                    mOnItemClickListener1.onItemClick(view, position);
                }
            });
            dataNotRequiredAdapter.setOnItemClickLitener1(new DataNotRequiredAdapter.OnItemClickListener1() {
                @Override
                public void onItemClick(View view, int position) {
                    // The nested adapter's second click kind goes to mOnItemClickListener3, also
                    // looked up at click time.
                    mOnItemClickListener3.onItemClick(view, position);
                }
            });
            ((FootViewHolder) holder).H5_Image.setImageDrawable(context.getResources().getDrawable(isOnclick ? R.mipmap.opne_shop_2 : R.mipmap.unchecked_icon));
            ((FootViewHolder) holder).H5_Text1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap flips the agreement flag and swaps the checkbox image to match.
                    if (isOnclick){
                        isOnclick=false;
                        ((FootViewHolder) holder).H5_Image.setImageDrawable(context.getResources().getDrawable(R.mipmap.unchecked_icon));
                    }else{
                        isOnclick=true;
                        ((FootViewHolder) holder).H5_Image.setImageDrawable(context.getResources().getDrawable(R.mipmap.opne_shop_2));
                    }
                }
            });
            ((FootViewHolder) holder).H5_Text2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v){
                    // Opens the agreement page, built from HttpConn.API_URL, in WebViewActivity;
                    // the cast below requires context to be an Activity.
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("title","100861000");
                    intent.putExtra("url",HttpConn.API_URL + "/agreement/protocol.html");
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }
            });
            // Submit reaches mOnItemClickListener2 only while the agreement is ticked; otherwise a
            // toast asks the user to tick it.
            if (mOnItemClickListener2 != null) {
                ((FootViewHolder) holder).button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isOnclick){
                            mOnItemClickListener2.onItemClick(((FootViewHolder) holder).button);
                        }else{
                            ToastUtils.show(context,"请勾选《示例商户注册及服务协议》");
                        }
                    }
                });
            }


        }

    }

    /**
     * The header layout has no views that get bound.
     */
    private static class HeadViewHolder extends RecyclerView.ViewHolder {

        public HeadViewHolder(View view) {
            super(view);
        }

    }

    private static class BodyViewHolder extends RecyclerView.ViewHolder {
        TextView Name;
        TextView SubTitle;
        TextView Examples;
        TextView Template;
        ImageView ImageView;

        BodyViewHolder(View view) {
            super(view);
            Name = view.findViewById(R.id.Name);
            SubTitle = view.findViewById(R.id.SubTitle);
            Examples = view.findViewById(R.id.Examples);
            Template = view.findViewById(R.id.Template);
            ImageView = view.findViewById(R.id.ImageView);
        }

    }

    /**
     * Holds the footer's nested grid, the agreement row with its image and link, the submit button
     * and the last entry's name and subtitle.
     */
    private static class FootViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recycle;
        LinearLayout H5_Text1;
        ImageView H5_Image;
        TextView H5_Text2;
        TextView button;
        TextView Name;
        TextView SubTitle;

        FootViewHolder(View view) {
            super(view);
            recycle = view.findViewById(R.id.recycle);
            button = view.findViewById(R.id.button);
            Name = view.findViewById(R.id.Name);
            SubTitle = view.findViewById(R.id.SubTitle);
            H5_Text1=view.findViewById(R.id.H5_Text1);
            H5_Image=view.findViewById(R.id.H5_Image);
            H5_Text2=view.findViewById(R.id.H5_Text2);
        }

    }


    @Override
    public int getItemCount() {
        // One header, the body rows and one footer; e.g. 4 entries with a non-mandatory last one
        // give 1 + 3 + 1 = 5 rows.
        return headCount + getBodySize() + footCount;
    }


    /**
     * 还要对外提供OnItemClickListener的set方法，并且与RecyclerView的点击事件相关联
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemClickListener1 {
        void onItemClick(View view, int position);
    }

    public interface OnItemClickListener2 {
        void onItemClick(View view);
    }

    public interface OnItemClickListener3 {
        void onItemClick(View view, int position);
    }


    /**
     * Read when body rows are bound, so a listener set later reaches only rows bound after it.
     */
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnItemClickLitener1(OnItemClickListener1 mOnItemClickListener1) {
        this.mOnItemClickListener1 = mOnItemClickListener1;
    }

    public void setOnItemClickLitener2(OnItemClickListener2 mOnItemClickListener2) {
        this.mOnItemClickListener2 = mOnItemClickListener2;
    }

    public void setOnItemClickLitener3(OnItemClickListener3 mOnItemClickListener3) {
        this.mOnItemClickListener3 = mOnItemClickListener3;
    }


    /**
     * Five or more strings hide the nested adapter's image and fewer show it; e.g. 5 hides, 4
     * shows.
     */
    public void setStrings(List<String> strings) {
        if (strings.size() >= 5) {
            dataNotRequiredAdapter.hideImage();
        } else {
            dataNotRequiredAdapter.showImage();
        }
        this.strings = strings;
        dataNotRequiredAdapter.setList(strings);
        dataNotRequiredAdapter.notifyDataSetChanged();
    }

    //保存权限
    public void photoGraph( String url,String name) {
        // With storage permission the template downloads at once; without it this call only asks
        // for permission, with request code 0, and downloads nothing.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        boolean hasPermission = EasyPermissions.hasPermissions(context, perms);
        if (hasPermission) {
            //下载图片
            DonwloadSaveImg.donwloadImg_next(context, "下载模板", url, name, true);
        } else {
            EasyPermissions.requestPermissions((Activity) context, "需要储存权限", 0, perms);
        }
    }

}
