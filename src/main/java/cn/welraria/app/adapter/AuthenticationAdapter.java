/*
 * Builds a RecyclerView list of authentication channels in which header rows come first, then one
 * body row per mList item, then one footer row. getItemViewType splits positions using headCount
 * and the list size, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills
 * either the header's selected-rate text or a body row's icons, texts and click handlers. Each
 * body row's status badge, description and time area are set by DataAuthState from the item's auth
 * state, then adjusted for channel state "4" and an alipay credit state of "2". Click listeners
 * must be set before rows are bound, because binding attaches a click handler only for a listener
 * that is already present.
 */
package cn.welraria.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.bean.GetStoreDataAuthBean;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 设置数据的Adapter
 **/
public class AuthenticationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder; any other
     * value makes onCreateViewHolder return null.
     */
    private static final int HEAD_TYPE = 1;
    private static final int BODY_TYPE = 2;
    private static final int FOOT_TYPE = 3;
    /**
     * Number of leading header positions, overwritten by the constructor; with 0, isHead is never
     * true and body rows start at position 0.
     */
    private int headCount = 1;
    /**
     * Stays 1 in this class, so exactly one footer position always follows the body rows.
     */
    private int footCount = 1;
    /**
     * Forwarded unchanged to DataAuthState on every body bind.
     */
    private String FuYouDataAuthState = "";
    /**
     * Text for the header's RateSlected view; when null, the header view keeps whatever text it
     * already shows.
     */
    private String RateSlected_str;
    /**
     * Backing list for body rows, replaced through setmList; it must be non-null because
     * getBodySize calls size() on it for every count and type lookup.
     */
    public List<GetStoreDataAuthBean.GetTheDataAuthOutputBean.ItemBean> mList;
    private LayoutInflater mInflater;
    private Context mContext;

    public AuthenticationAdapter(Context mContext, List<GetStoreDataAuthBean.GetTheDataAuthOutputBean.ItemBean> mList,
                                 String FuYouDataAuthState, int headCount, String RateSlected_str) {
        this.headCount = headCount;
        this.mContext = mContext;
        this.mList = mList;
        this.FuYouDataAuthState = FuYouDataAuthState;
        // The inflater is built once from the context and reused for every row type.
        mInflater = LayoutInflater.from(mContext);
        this.RateSlected_str = RateSlected_str;
    }

    /**
     * Swaps the list reference and rebinds everything, so getItemCount and the head/body/foot
     * split are recomputed from the new size.
     */
    public void setmList(List<GetStoreDataAuthBean.GetTheDataAuthOutputBean.ItemBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    private int getBodySize() {
        return mList.size();
    }


    /**
     * With headCount 1 only position 0 is a header; with headCount 2 positions 0 and 1 are.
     */
    private boolean isHead(int position) {
        return headCount != 0 && position < headCount;
    }

    /**
     * Positions at or after headCount plus the list size are footer positions; with headCount 1
     * and 3 items, that is position 4, the last of the 5 counted by getItemCount.
     */
    private boolean isFoot(int position) {
        return footCount != 0 && position >= (getBodySize() + headCount);
    }

    /**
     * The header test runs before the footer test, and every position that matches neither is a
     * body row; for headCount 1 and 3 items this gives 0 head, 1 to 3 body, 4 foot.
     */
    @Override
    public int getItemViewType(int position) {
        if (isHead(position)) {
            return HEAD_TYPE;
        } else if (isFoot(position)) {
            return FOOT_TYPE;
        }
        return BODY_TYPE;
    }

    public interface OnOperateClickListener {
        void onOperateClick(int position, GetStoreDataAuthBean.GetTheDataAuthOutputBean.ItemBean itemBean);
    }

    OnOperateClickListener mOperateClickListener;

    public void setOnOperateClick(OnOperateClickListener listener) {
        this.mOperateClickListener = listener;
    }

    /**
     * The inflated layout is chosen by the type from getItemViewType, and the holder class created
     * here is what onBindViewHolder's instanceof checks dispatch on.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case HEAD_TYPE:
                return new HeadViewHolder(mInflater.inflate(R.layout.item_authentication_head, parent, false));

            case FOOT_TYPE:
                return new FootViewHolder(mInflater.inflate(R.layout.item_authentication_foot, parent, false));

            case BODY_TYPE:
                return new BodyViewHolder(mInflater.inflate(R.layout.item_authentication, parent, false));

            default:
                return null;
        }
    }

    /**
     * Each click handler captures the position and list index passed in at bind time, so a
     * callback reports the position the row had when it was last bound.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeadViewHolder) {
            // The header handler is attached only if the listener was set before this bind;
            // setting it later has no effect until the row is bound again.
            if (mOnItemClickListener1 != null) {
                ((HeadViewHolder) holder).HeadLinear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener1.onItemClick1(((HeadViewHolder) holder).HeadLinear, position);
                    }
                });
            }
            // Guards against a null header string so the view is not given null text.
            if (RateSlected_str != null) {
                ((HeadViewHolder) holder).RateSlected.setText(RateSlected_str);
            }
        } else if (holder instanceof BodyViewHolder) {
            // Converts the adapter position to a list index by removing the header rows; for
            // example, position 3 with headCount 1 reads mList index 2, and a negative index
            // leaves the row unbound.
            final int index = position - headCount;
            if (index < 0) {
                return;
            }
            final GetStoreDataAuthBean.GetTheDataAuthOutputBean.ItemBean bean = mList.get(index);

            // Glide shows the loading drawable while the item icon loads into the row's Icon view.
            Glide.with(mContext).
                    load(bean.getIcon()).
                    placeholder(R.drawable.dialog_loading2).
                    into(((BodyViewHolder) holder).Icon);
            ((BodyViewHolder) holder).Title.setText(bean.getTitle());
            ((BodyViewHolder) holder).tv_time.setText(bean.getDuctionText());
            ((BodyViewHolder) holder).tv_time.setVisibility(View.VISIBLE);
            ((BodyViewHolder) holder).TextOne.setText(bean.getTextOne());
            // The first icon and text pair is always filled, whatever the item's values.
            Glide.with(mContext).
                    load(bean.getIconOne()).
                    placeholder(R.drawable.dialog_loading2).
                    into(((BodyViewHolder) holder).IconOne);
            // The second icon, text and divider view are shown only when both the text and the
            // icon are non-null and at least one is non-empty; every other case hides all three,
            // so a recycled row that showed the pair does not keep it.
            if (bean.getTextTwo() != null && bean.getIconTwo() != null) {
                if (bean.getTextTwo().length() > 0 || bean.getIconTwo().length() > 0) {
                    ((BodyViewHolder) holder).IconTwo.setVisibility(View.VISIBLE);
                    ((BodyViewHolder) holder).TextTwo.setVisibility(View.VISIBLE);
                    ((BodyViewHolder) holder).view.setVisibility(View.VISIBLE);
                    Glide.with(mContext).
                            load(bean.getIconTwo()).
                            placeholder(R.drawable.dialog_loading2).
                            into(((BodyViewHolder) holder).IconTwo);
                    ((BodyViewHolder) holder).TextTwo.setText(bean.getTextTwo());
                } else {
                    ((BodyViewHolder) holder).IconTwo.setVisibility(View.GONE);
                    ((BodyViewHolder) holder).TextTwo.setVisibility(View.GONE);
                    ((BodyViewHolder) holder).view.setVisibility(View.GONE);
                }
            } else {
                ((BodyViewHolder) holder).IconTwo.setVisibility(View.GONE);
                ((BodyViewHolder) holder).TextTwo.setVisibility(View.GONE);
                ((BodyViewHolder) holder).view.setVisibility(View.GONE);
            }
            // Remark is shown only for non-empty text and is hidden explicitly otherwise, for the
            // same recycling reason.
            if (bean.getRemark() != null && bean.getRemark().length() > 0) {
                ((BodyViewHolder) holder).Remark.setVisibility(View.VISIBLE);
                ((BodyViewHolder) holder).Remark.setText(bean.getRemark());
            } else {
                ((BodyViewHolder) holder).Remark.setVisibility(View.GONE);
            }

            // An empty or null desc falls back to the fixed rejection message; whether Desc is
            // visible at all is decided later by DataAuthState.
            if (bean.getDesc() != null && bean.getDesc().length() > 0) {
                ((BodyViewHolder) holder).Desc.setText(bean.getDesc());
            } else {
                ((BodyViewHolder) holder).Desc.setText("驳回：账号异常，请联系客服！");
            }
            // Runs after the texts are set so that its visibility choices override the ones above,
            // for example hiding tv_time for state "3".
            DataAuthState(bean.getDataAuthState(), bean.getAlipayCreditState(), (BodyViewHolder) holder, bean.getChannalState(), FuYouDataAuthState);
            // The time callback receives tv_time, the list index rather than the adapter position,
            // and the item's channel state.
            if (timeClickListener != null){
                ((BodyViewHolder) holder).ll_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timeClickListener.onItemClick(((BodyViewHolder) holder).tv_time, index, bean.getChannalState());
                    }

                });
            }
            // The rate callback receives the Linear_rate view and the list index, so position 1
            // with one header is reported as 0.
            if (mOnItemClickListener != null) {
                ((BodyViewHolder) holder).Linear_rate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(((BodyViewHolder) holder).Linear_rate, index);
                    }
                });
            }

        } else if (holder instanceof FootViewHolder) {

        }

    }

    /**
     * Header count plus list size plus footer count; 1 header, 3 items and 1 footer give 5, and an
     * empty list still gives 2.
     */
    @Override
    public int getItemCount() {
        return headCount + getBodySize() + footCount;
    }

    /**
     * Holds the header's clickable container and the selected-rate text filled from
     * RateSlected_str.
     */
    private static class HeadViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout HeadLinear;
        private TextView RateSlected;

        HeadViewHolder(View view) {
            super(view);
            HeadLinear = view.findViewById(R.id.HeadLinear);
            RateSlected = view.findViewById(R.id.RateSlected);
        }
    }

    /**
     * Caches every view of a body row once, so rebinding only changes their content and
     * visibility.
     */
    private static class BodyViewHolder extends RecyclerView.ViewHolder {
        private ImageView Icon;
        private TextView Title;
        private TextView DuctionText, tv_time;
        private LinearLayout Linear_rate,ll_time;
        private TextView TextOne;
        private TextView TextTwo;
        private ImageView IconOne;
        private ImageView IconTwo;
        private TextView ScanCodeText;
        private TextView Remark, Desc;
        private View view;


        BodyViewHolder(View view) {
            super(view);
            Icon = view.findViewById(R.id.Icon);
            Title = view.findViewById(R.id.Title);
            DuctionText = view.findViewById(R.id.DuctionText);
            Linear_rate = view.findViewById(R.id.Linear_rate);
            ScanCodeText = view.findViewById(R.id.ScanCodeText);
            TextOne = view.findViewById(R.id.TextOne);
            TextTwo = view.findViewById(R.id.TextTwo);
            IconOne = view.findViewById(R.id.IconOne);
            IconTwo = view.findViewById(R.id.IconTwo);
            Remark = view.findViewById(R.id.Remark);
            Desc = view.findViewById(R.id.Desc);
            // Uses this.view because the constructor parameter of the same name shadows the field.
            this.view = view.findViewById(R.id.view);
            ll_time = view.findViewById(R.id.ll_time);
            tv_time = view.findViewById(R.id.tv_time);
        }
    }


    /**
     * onBindViewHolder sets nothing on this holder, so the footer always shows its layout exactly
     * as inflated.
     */
    private static class FootViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        RelativeLayout relative;

        FootViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.ImageView);
            relative = view.findViewById(R.id.relative);
        }
    }


    /**
     * Called with the Linear_rate view and the list index of the clicked body row.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Called with the header container and the adapter position of the header.
     */
    public interface OnItemClickListener1 {
        void onItemClick1(View view, int position);
    }

    /**
     * Called with the row's tv_time view, the list index and the item's channel state.
     */
    public interface OnItemTimeClickListener {
        void onItemClick(TextView view, int position,String channalState);
    }

    /**
     * All three listeners stay null until their setters are called; a null listener means no click
     * handler is attached during bind.
     */
    private OnItemClickListener1 mOnItemClickListener1 = null;
    private OnItemClickListener mOnItemClickListener = null;
    private OnItemTimeClickListener timeClickListener = null;

    public void setOnItemClickLitener1(OnItemClickListener1 clickListener1) {
        this.mOnItemClickListener1 = clickListener1;
    }

    public void setOnItemClickLitener(OnItemClickListener clickListener) {
        this.mOnItemClickListener = clickListener;
    }
    public void setOnItemTimeClickLitener(OnItemTimeClickListener timeClickListener){
        this.timeClickListener = timeClickListener;
    }

    /**
     * Sets the badge text, background, colour and visibility, plus the visibility of Desc and
     * ll_time, from the auth state code, then applies two overrides. Codes not listed change none
     * of these views, so such a row keeps what its recycled holder last showed. The
     * FuYouDataAuthState parameter shadows the field of the same name.
     */
    private void DataAuthState(String DataAuthState, String alipayCreditState, BodyViewHolder holder, String ChannalState, String FuYouDataAuthState) {
        // The state must be non-null, because a switch on a null String throws
        // NullPointerException.
        switch (DataAuthState) {
            case "0": //0-申请开通
                holder.ScanCodeText.setText("申请开通");
                holder.ScanCodeText.setBackgroundResource(R.drawable.bg_ffbe1e_5_jb);
                holder.ScanCodeText.setTextColor(mContext.getResources().getColor(R.color.colorF));
                holder.ScanCodeText.setVisibility(View.VISIBLE);
                holder.Desc.setVisibility(View.GONE);
                holder.ll_time.setVisibility(View.GONE);
                break;
            // Codes "1", "10", "15" and "17" all show the "已认证" badge with no background and the
            // cFC9301 colour, and hide the time row.
            case "1": //1-已认证
                holder.ScanCodeText.setText("已认证");
                holder.ScanCodeText.setBackground(null);
                holder.ScanCodeText.setTextColor(mContext.getResources().getColor(R.color.cFC9301));
                holder.ScanCodeText.setVisibility(View.VISIBLE);
                holder.Desc.setVisibility(View.GONE);
                holder.ll_time.setVisibility(View.GONE);
                break;
            // Codes "2", "8", "13" and "21" show the grey "审核中" badge and hide Desc and the time
            // row.
            case "2": //2-审核中
                holder.ScanCodeText.setText("审核中");
                holder.ScanCodeText.setBackgroundResource(R.drawable.bg_cccccc_5);
                holder.ScanCodeText.setTextColor(mContext.getResources().getColor(R.color.colorF));
                holder.ScanCodeText.setVisibility(View.VISIBLE);
                holder.Desc.setVisibility(View.GONE);
                holder.ll_time.setVisibility(View.GONE);
                break;
            // This is the only code that hides the badge and tv_time, leaving Desc visible with
            // either the server text or the fallback rejection message set during bind.
            case "3": //3-已驳回
                holder.ScanCodeText.setText("已驳回");
                holder.ScanCodeText.setBackgroundResource(R.drawable.bg_cccccc_5);
                holder.ScanCodeText.setTextColor(mContext.getResources().getColor(R.color.colorF));
                holder.ScanCodeText.setVisibility(View.GONE);
                holder.Desc.setVisibility(View.VISIBLE);
                holder.ll_time.setVisibility(View.GONE);
                holder.tv_time.setVisibility(View.GONE);
                break;
            // Codes "7" and "12" show the "立即认证" badge with Desc hidden, while "9" and "14" show
            // the same badge with Desc visible.
            case "7":
                holder.ScanCodeText.setText("立即认证");
                holder.ScanCodeText.setBackgroundResource(R.drawable.bg_ffbe1e_5_jb);
                holder.ScanCodeText.setTextColor(mContext.getResources().getColor(R.color.colorF));
                holder.ScanCodeText.setVisibility(View.VISIBLE);
                holder.Desc.setVisibility(View.GONE);
                holder.ll_time.setVisibility(View.GONE);
                break;
            case "8":
                holder.ScanCodeText.setText("审核中");
                holder.ScanCodeText.setBackgroundResource(R.drawable.bg_cccccc_5);
                holder.ScanCodeText.setTextColor(mContext.getResources().getColor(R.color.colorF));
                holder.ScanCodeText.setVisibility(View.VISIBLE);
                holder.Desc.setVisibility(View.GONE);
                holder.ll_time.setVisibility(View.GONE);
                break;
            case "9":
                holder.ScanCodeText.setText("立即认证");
                holder.ScanCodeText.setBackgroundResource(R.drawable.bg_ffbe1e_5_jb);
                holder.ScanCodeText.setTextColor(mContext.getResources().getColor(R.color.colorF));
                holder.ScanCodeText.setVisibility(View.VISIBLE);
                holder.Desc.setVisibility(View.VISIBLE);
                holder.ll_time.setVisibility(View.GONE);
                break;
            case "10":
                holder.ScanCodeText.setText("已认证");
                holder.ScanCodeText.setBackground(null);
                holder.ScanCodeText.setTextColor(mContext.getResources().getColor(R.color.cFC9301));
                holder.ScanCodeText.setVisibility(View.VISIBLE);
                holder.Desc.setVisibility(View.GONE);
                holder.ll_time.setVisibility(View.GONE);
                break;
            case "12":
                holder.ScanCodeText.setText("立即认证");
                holder.ScanCodeText.setBackgroundResource(R.drawable.bg_ffbe1e_5_jb);
                holder.ScanCodeText.setTextColor(mContext.getResources().getColor(R.color.colorF));
                holder.ScanCodeText.setVisibility(View.VISIBLE);
                holder.Desc.setVisibility(View.GONE);
                holder.ll_time.setVisibility(View.GONE);
                break;
            case "13":
                holder.ScanCodeText.setText("审核中");
                holder.ScanCodeText.setBackgroundResource(R.drawable.bg_cccccc_5);
                holder.ScanCodeText.setTextColor(mContext.getResources().getColor(R.color.colorF));
                holder.ScanCodeText.setVisibility(View.VISIBLE);
                holder.Desc.setVisibility(View.GONE);
                holder.ll_time.setVisibility(View.GONE);
                break;
            case "14":
                holder.ScanCodeText.setText("立即认证");
                holder.ScanCodeText.setBackgroundResource(R.drawable.bg_ffbe1e_5_jb);
                holder.ScanCodeText.setTextColor(mContext.getResources().getColor(R.color.colorF));
                holder.ScanCodeText.setVisibility(View.VISIBLE);
                holder.Desc.setVisibility(View.VISIBLE);
                holder.ll_time.setVisibility(View.GONE);
                break;
            case "15":
                holder.ScanCodeText.setText("已认证");
                holder.ScanCodeText.setBackground(null);
                holder.ScanCodeText.setTextColor(mContext.getResources().getColor(R.color.cFC9301));
                holder.ScanCodeText.setVisibility(View.VISIBLE);
                holder.Desc.setVisibility(View.GONE);
                holder.ll_time.setVisibility(View.GONE);
                break;
            // Codes "16" and "18" are the only ones in this switch that make the time row visible,
            // which is where the time click handler lives.
            case "16":
                holder.ScanCodeText.setText("已认证");
                holder.ScanCodeText.setBackground(null);
                holder.ScanCodeText.setTextColor(mContext.getResources().getColor(R.color.cFC9301));
                holder.ScanCodeText.setVisibility(View.VISIBLE);
                holder.Desc.setVisibility(View.GONE);
                holder.ll_time.setVisibility(View.VISIBLE);
                break;
            case "17":
                holder.ScanCodeText.setText("已认证");
                holder.ScanCodeText.setBackground(null);
                holder.ScanCodeText.setTextColor(mContext.getResources().getColor(R.color.cFC9301));
                holder.ScanCodeText.setVisibility(View.VISIBLE);
                holder.Desc.setVisibility(View.GONE);
                holder.ll_time.setVisibility(View.GONE);
                break;
            case "18":
                holder.ScanCodeText.setText("已认证");
                holder.ScanCodeText.setBackground(null);
                holder.ScanCodeText.setTextColor(mContext.getResources().getColor(R.color.cFC9301));
                holder.ScanCodeText.setVisibility(View.VISIBLE);
                holder.Desc.setVisibility(View.GONE);
                holder.ll_time.setVisibility(View.VISIBLE);
                break;
            // Codes "19" and "20" show the "人脸认证" badge; only "20" also shows Desc.
            case "19":
                holder.ScanCodeText.setText("人脸认证");
                holder.ScanCodeText.setBackgroundResource(R.drawable.bg_ffbe1e_5_jb);
                holder.ScanCodeText.setTextColor(mContext.getResources().getColor(R.color.colorF));
                holder.ScanCodeText.setVisibility(View.VISIBLE);
                holder.Desc.setVisibility(View.GONE);
                holder.ll_time.setVisibility(View.GONE);
                break;
            case "20":
                holder.ScanCodeText.setText("人脸认证");
                holder.ScanCodeText.setBackgroundResource(R.drawable.bg_ffbe1e_5_jb);
                holder.ScanCodeText.setTextColor(mContext.getResources().getColor(R.color.colorF));
                holder.ScanCodeText.setVisibility(View.VISIBLE);
                holder.Desc.setVisibility(View.VISIBLE);
                holder.ll_time.setVisibility(View.GONE);
                break;
            case "21":
                holder.ScanCodeText.setText("审核中");
                holder.ScanCodeText.setBackgroundResource(R.drawable.bg_cccccc_5);
                holder.ScanCodeText.setTextColor(mContext.getResources().getColor(R.color.colorF));
                holder.ScanCodeText.setVisibility(View.VISIBLE);
                holder.Desc.setVisibility(View.GONE);
                holder.ll_time.setVisibility(View.GONE);
                break;
        }
        // For channel state "4", auth state "1" additionally reveals the time row, and every other
        // state keeps what the first switch set; ChannalState must be non-null because equals is
        // called on it.
        if (ChannalState.equals("4")) {
            switch (DataAuthState){
                case "1":
                    holder.ScanCodeText.setText("已认证");
                    holder.ScanCodeText.setBackground(null);
                    holder.ScanCodeText.setTextColor(mContext.getResources().getColor(R.color.cFC9301));
                    holder.ScanCodeText.setVisibility(View.VISIBLE);
                    holder.Desc.setVisibility(View.GONE);
                    holder.ll_time.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // Runs last, so an alipay credit state of "2" replaces only the badge text with "去认证" and
        // keeps the background, colour and visibility chosen above.
        if (!TextUtils.isEmpty(alipayCreditState) && alipayCreditState.equals("2")){
            holder.ScanCodeText.setText("去认证");
        }
    }
}
