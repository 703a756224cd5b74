/*
 * Shows a list of store items as body rows followed by one footer row that holds a button, with
 * room for header rows through headCount. The row type comes from the position: positions below
 * headCount are headers, positions from headCount plus the list size onward are footers, and the
 * rest are body rows whose data index is position minus headCount. Taps on a body row's photo go
 * to the first listener and taps on the footer button go to the second, each receiving the adapter
 * position captured at bind time.
 */
package cn.welraria.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.bean.GetStoreShutsBean;

import java.util.List;

public class AddInformationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    private static final int HEAD_TYPE = 1;
    private static final int BODY_TYPE = 2;
    private static final int FOOT_TYPE = 3;
    private OnItemClickListener mOnItemClickListener = null;
    private OnItemClickListener1 mOnItemClickListener1 = null;
    private List<GetStoreShutsBean.ItemsBean> list;

    /**
     * With a header count of zero, no position is ever classed as a header and body data starts at
     * list index 0.
     */
    private int headCount = 0; //头部布局个数
    /**
     * With one footer, the adapter always reports one more row than the list holds.
     */
    private int footCount = 1; //脚部布局个数

    public AddInformationAdapter(Context context, List<GetStoreShutsBean.ItemsBean> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    /**
     * 获取主体布局数量
     * 注意，主体数据需要从list的
     * 第headCount条开始取数据
     * 或者
     * 数据下标为position-headCount
     */
    private int getBodySize() {
        return list.size();
    }

    /**
     * True only when header rows exist and the position falls inside them; with headCount 0 this
     * is always false.
     */
    private boolean isHead(int position) {
        return headCount != 0 && position < headCount ? true : false;
    }

    /**
     * Every position at or past the end of the body rows is a footer; for a list of 3 items,
     * position 3 gives 3 >= 0 + 3 and becomes the footer.
     */
    private boolean isFoot(int position) {
        return footCount != 0 && position >= (headCount + getBodySize()) ? true : false;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHead(position)) {
            return HEAD_TYPE;
        } else if (isFoot(position)) {
            return FOOT_TYPE;
        } else {
            return BODY_TYPE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case HEAD_TYPE:
                break;
            case BODY_TYPE:
                return new BodyViewHolder(mInflater.inflate(R.layout.item_addinformation, parent, false));
            case FOOT_TYPE:
                return new FootViewHolder(mInflater.inflate(R.layout.item_addinformation_foot, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeadViewHolder) {
        } else if (holder instanceof BodyViewHolder) {
            // 数据下标需减去头部布局个数
            GetStoreShutsBean.ItemsBean bean = list.get(position - headCount);
            BodyViewHolder holder1 = (BodyViewHolder) holder;
            holder1.Title.setText(bean.getTitle());
            holder1.subTitle.setText(bean.getSubTitle());
            ((BodyViewHolder) holder).DoorPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called without a null check, so setOnItemClickLitener must
                    // be called before a photo can be tapped.
                    mOnItemClickListener.onItemClick(((BodyViewHolder) holder).DoorPhoto, position);
                }
            });
        } else if (holder instanceof FootViewHolder) {
            ((FootViewHolder) holder).button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Here position equals headCount plus the list size at bind time, so the
                    // caller receives the footer's row index rather than a data index;
                    // setOnItemClickLitener1 must have been called first.
                    mOnItemClickListener1.onItemClick(((FootViewHolder) holder).button, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Example: 0 headers, 3 items and 1 footer give 4 rows.
        return headCount + getBodySize() + footCount;
    }

    public static class FootViewHolder extends RecyclerView.ViewHolder {
        Button button;

        public FootViewHolder(View view) {
            super(view);
            this.button = view.findViewById(R.id.button);

        }
    }

    public static class BodyViewHolder extends RecyclerView.ViewHolder {
        TextView Title, subTitle;
        ImageView DoorPhoto;

        public BodyViewHolder(View view) {
            super(view);
            Title = view.findViewById(R.id.Title);
            subTitle = view.findViewById(R.id.subTitle);
            DoorPhoto = view.findViewById(R.id.DoorPhoto);

        }
    }

    private static class HeadViewHolder extends RecyclerView.ViewHolder {
        public HeadViewHolder(View view) {
            super(view);
        }
    }

    /**
     * 创建一个回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 创建一个回调接口
     */
    public interface OnItemClickListener1 {
        void onItemClick(View view, int position);
    }

    /**
     * 设置Item点击监听
     *
     * @param mOnItemClickListener
     */
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * 设置Item点击监听
     *
     * @param mOnItemClickListener1
     */
    public void setOnItemClickLitener1(OnItemClickListener1 mOnItemClickListener1) {
        this.mOnItemClickListener1 = mOnItemClickListener1;
    }
}
