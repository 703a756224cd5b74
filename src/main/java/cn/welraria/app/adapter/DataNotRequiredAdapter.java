/*
 * Shows a list of image URLs loaded by Glide, followed by one footer row with an add image. There
 * is no header, so row n draws list entry n and the footer sits at position list size. One
 * listener reports a tap on a body image with its list index. The other reports a tap on the
 * footer image with the footer's position. The footer's add image hides once there are 5 or more
 * images. Listeners are attached only at bind time, so they must be set first. setList swaps the
 * data without notifying.
 */
package cn.welraria.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.welraria.app.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class DataNotRequiredAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    private List<String> list;//数据源
    private Context context;

    /**
     * These hold the views of the most recently bound footer. hideImage and showImage act on them,
     * so a footer must have been bound before either is called.
     */
    private ImageView imageView_foot;
    private RelativeLayout relative;

    private static final int HEAD_TYPE = 1;
    private static final int BODY_TYPE = 2;
    private static final int FOOT_TYPE = 3;

    /**
     * With headCount 0, isHead is always false and HEAD_TYPE is never returned. With footCount 1,
     * there is always exactly one footer row.
     */
    private int headCount = 0;
    private int footCount = 1;

    private OnItemClickListener mOnItemClickListener = null;
    private OnItemClickListener1 mOnItemClickListener1 = null;


    public DataNotRequiredAdapter(Context context, List<String> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    /* 身体item的size*/
    private int getBodySize() {
        return list.size();
    }

    private boolean isHead(int position) {
        return headCount != 0 && position < headCount;
    }

    private boolean isFoot(int position) {
        // For example, with 3 URLs, positions 0 to 2 are images and position 3 is the footer.
        return footCount != 0 && position >= (getBodySize() + headCount);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHead(position)) {
            return HEAD_TYPE;//头
        }
        if (isFoot(position)) {
            return FOOT_TYPE;//脚
        } else {
            return BODY_TYPE;//身体
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder=null;

        switch (viewType){
            case HEAD_TYPE://如果是头部
                viewHolder =null;
                break;
            case BODY_TYPE://如果是身体
                viewHolder = new BodyViewHolder(mInflater.inflate(R.layout.item_data_not_required, parent, false));
                break;
            case FOOT_TYPE://如果是脚部
                viewHolder =  new FootViewHolder(mInflater.inflate(R.layout.item_data_not_required_foot, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof HeadViewHolder){

        }else if (holder instanceof BodyViewHolder){
            // With no header, index equals position. Subtracting headCount keeps list lookups
            // right if the header count changes.
            final int index = position - headCount;
            Glide.with(context)
                    .load(list.get(index))
                    .placeholder(R.drawable.dialog_loading2)//等待图片加载出来前显示的图片
                    .into(((BodyViewHolder) holder).imageView);

            if(mOnItemClickListener1 != null) {
                //为imageView设置监听器
                ((BodyViewHolder) holder).imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final so the listener reports the list entry bound to this
                        // holder.
                        mOnItemClickListener1.onItemClick(((BodyViewHolder) holder).imageView, index);
                    }
                });
            }

        }else if (holder instanceof FootViewHolder){
            //获取 imageView
            imageView_foot = ((FootViewHolder) holder).imageView;

            relative = ((FootViewHolder) holder).relative;
            if(mOnItemClickListener != null) {
                //为imageView设置监听器
                ((FootViewHolder) holder).imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This reports the footer's position, which equals the number of images.
                        mOnItemClickListener.onItemClick(((FootViewHolder) holder).imageView, position);
                    }
                });
            }

            //加负的 当所有商品图片大于等于5张  隐藏 加负图标
            if (position >= 5){
                // The footer's position equals the image count. For example, 5 URLs put the footer
                // at 5, so the add icon hides, while 4 URLs put it at 4, so the icon shows.
                hideImage();//隐藏 加负
            }else {
                showImage();//显示 加负
            }
        }

    }

    @Override
    public int getItemCount() {
        // This is 0 + list size + 1, so an empty list still shows the footer alone at position 0.
        return headCount + getBodySize() + footCount;
    }

    private static class HeadViewHolder extends RecyclerView.ViewHolder {
        public HeadViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static class BodyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        BodyViewHolder(View itemView) {
            super(itemView);

            // Body and footer layouts each hold a view with the id ImageView, and each holder
            // looks it up in its own layout.
            imageView = itemView.findViewById(R.id.ImageView);
        }
    }

    private static class FootViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        RelativeLayout relative;
        FootViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.ImageView);
            relative = itemView.findViewById(R.id.relative);
        }
    }

    /**
     * Draws the rows from this list from now on; the caller notifies.
     */
    public void setList(List<String> list) {
        this.list = list;
    }

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener)
    {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnItemClickLitener1(OnItemClickListener1 mOnItemClickListener1)
    {
        this.mOnItemClickListener1 = mOnItemClickListener1;
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    public interface OnItemClickListener1{
        void onItemClick(View view, int position);
    }


    public void hideImage(){
        // Hides both the container and the add image.
        relative.setVisibility(View.GONE);
        imageView_foot.setVisibility(View.GONE);
    }

    public void showImage(){
        // The container stays GONE here as well; only the add image becomes visible again.
        relative.setVisibility(View.GONE);
        imageView_foot.setVisibility(View.VISIBLE);
    }
}
