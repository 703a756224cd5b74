/*
 * Builds the store-opening document list as one RecyclerView with three row kinds: a header, one
 * body row per item, and a footer. The footer holds a nested grid, an agreement checkbox and a
 * submit button. Positions are split using headCount and getBodySize, and body positions are
 * shifted down by headCount to index the item list. The footer's nested DataNotRequiredAdapter is
 * created from strings on each footer bind and refreshed later through setStrings. Taps are passed
 * out through four listener interfaces, while example viewing, template download and the agreement
 * page are handled here.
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
import cn.welraria.app.bean.GetStoreAttConfigListBean;
import cn.welraria.app.util.DialogUtil;
import cn.welraria.app.util.DonwloadSaveImg;
import cn.welraria.app.util.ToastUtils;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 开店资料列表：头部为一个type，中间数据为第二个type，尾部为第三个
 */

public class GetStoreAttConfigListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //表头
    private static final int HEAD_TYPE = 1;
    //一般数据
    private static final int BODY_TYPE = 2;
    //表尾
    private static final int FOOT_TYPE = 3;
    /**
     * Items for the body rows; body row i shows list.get(i), and getBodySize counts one less than
     * its size.
     */
    private List<GetStoreAttConfigListBean.ItemsBean> list;
    private Context context;
    private LayoutInflater mInflater;
    //获取列表头部数据的数量
    private int headCount = 1;
    //获取列表尾部数据的数量
    private int footCount = 1;

    private OnItemClickListener mOnItemClickListener = null;
    private OnItemClickListener1 mOnItemClickListener1 = null;
    private OnItemClickListener2 mOnItemClickListener2 = null;
    private OnItemClickListener3 mOnItemClickListener3 = null;

    /**
     * Agreement checkbox state, flipped by the footer's H5_Text1 and checked by the submit button;
     * as a field it survives footer rebinds, which redraw H5_Image from it.
     */
    private boolean isOnclick = false;

    /**
     * Nested adapter from the most recent footer bind; null until the footer has been bound at
     * least once.
     */
    private DataNotRequiredAdapter dataNotRequiredAdapter;

    /**
     * Entries for the footer's nested grid; setStrings replaces it so that a footer rebind
     * recreates the nested adapter from current data.
     */
    private List<String> strings;

    private String Name;
    private String SubTitle;
    private String openType;

    /**
     * context is cast to Activity when the agreement page opens and when permissions are
     * requested, so it must be an Activity for those paths; openType must be non-null because
     * onCreateViewHolder calls equals on it.
     */
    public GetStoreAttConfigListAdapter(Context context, List<GetStoreAttConfigListBean.ItemsBean> list, List<String> strings, String Name, String SubTitle, String openType) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
        this.strings = strings;

        this.Name = Name;
        this.SubTitle = SubTitle;
        this.openType = openType;
    }

    /**
     * With headCount and footCount both 1 the item count is list.size() + 1; e.g. four items give
     * five positions: 0 head, 1 to 3 body, 4 foot.
     */
    private int getBodySize() {
        return list.size() - 1;

    }

    /**
     * While headCount is 1 only position 0 is a header.
     */
    private boolean isHead(int position) {
        return headCount != 0 && position < headCount;
    }

    /**
     * The footer starts at getBodySize() + headCount, e.g. 3 + 1 = 4 for four items; with an empty
     * list the count is 1 and isHead claims position 0 first, so only the header shows.
     */
    private boolean isFoot(int position) {
        return footCount != 0 && position >= (getBodySize() + headCount);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHead(position)) {
            return HEAD_TYPE;
        } else if (isFoot(position)) {
            return FOOT_TYPE;
        }
        return BODY_TYPE;
    }


    /**
     * An openType of "0" picks the first header layout and any other value the alternative; the
     * null fallback is not reached because getItemViewType only returns the three type constants.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case HEAD_TYPE:
                if (openType.equals("0")) {
                    return new HeadViewHolder(mInflater.inflate(R.layout.item_storeattconfig_head, parent, false));
                } else {
                    return new HeadViewHolder(mInflater.inflate(R.layout.item_storeattconfig_head1, parent, false));
                }

            case BODY_TYPE:
                return new BodyViewHolder(mInflater.inflate(R.layout.item_storeattconfig, parent, false));
            case FOOT_TYPE:
                return new FootViewHolder(mInflater.inflate(R.layout.item_storeattconfig_foot, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Header rows bind no data; their content comes from the inflated layout alone.
        if (holder instanceof HeadViewHolder) {


        } else if (holder instanceof BodyViewHolder) {
            //索引值需减去列表头部的数量
            final int index = position - headCount;
            // E.g. position 3 with headCount 1 reads list index 2.
            BodyViewHolder viewHolder = (BodyViewHolder) holder;
            viewHolder.Name.setText(list.get(index).getName());
            viewHolder.SubTitle.setText(list.get(index).getSubTitle());

            // The template link is hidden for a null or empty template address, so its download
            // handler is only reachable with a non-empty one.
            if (list.get(index).getTemplate() == null || list.get(index).getTemplate().length() <= 0) {
                viewHolder.Template.setVisibility(View.GONE);
            } else {
                viewHolder.Template.setVisibility(View.VISIBLE);
            }

            //示例查看
            viewHolder.Examples.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Name and sample must both be non-empty to open the example dialog, titled
                    // with the name plus a suffix; otherwise a short toast reports the empty image
                    // address.
                    if (list.get(index).getName() != null && list.get(index).getName().length() > 0 && list.get(index).getSample() != null && list.get(index).getSample().length() > 0) {
                        DialogUtil.OpenDialog_Examples(context, list.get(index).getName() + "示例图", list.get(index).getSample(), "");
                    } else {
                        Toast.makeText(context, "图片地址为空", Toast.LENGTH_SHORT).show();
                    }

                }
            });

            //模板下载
            viewHolder.Template.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // photoGraph may only request permission instead of downloading.
                    photoGraph(list.get(index).getTemplate(), list.get(index).getName());

                }
            });

            // Image taps report the list index, not the adapter position, and are only wired when
            // the listener was set before this row was bound.
            if (mOnItemClickListener != null) {
                ((BodyViewHolder) holder).ImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(((BodyViewHolder) holder).ImageView, index);
                    }
                });
            }

        } else if (holder instanceof FootViewHolder) {
            FootViewHolder viewHolder = (FootViewHolder) holder;
            viewHolder.Name.setText(Name);
            viewHolder.SubTitle.setText(SubTitle);

            // Each footer bind builds a fresh two-column staggered grid and a new nested adapter
            // from strings, replacing the dataNotRequiredAdapter reference that setStrings uses.
            viewHolder.recycle.setHasFixedSize(true);
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            viewHolder.recycle.setLayoutManager(staggeredGridLayoutManager);
            dataNotRequiredAdapter = new DataNotRequiredAdapter(context, strings);
            ((FootViewHolder) holder).recycle.setAdapter(dataNotRequiredAdapter);
            ((FootViewHolder) holder).recycle.setItemViewCacheSize(10);

            //设置适配器的点击事件
            dataNotRequiredAdapter.setOnItemClickLitener(new DataNotRequiredAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Forwarded with no null check, so setOnItemClickLitener1 must be called
                    // before the nested grid reports a tap.
                    mOnItemClickListener1.onItemClick(view, position);
                }
            });
            dataNotRequiredAdapter.setOnItemClickLitener1(new DataNotRequiredAdapter.OnItemClickListener1() {
                @Override
                public void onItemClick(View view, int position) {
                    // Likewise forwarded unchecked, so setOnItemClickLitener3 must be set before
                    // the nested adapter's second callback fires.
                    mOnItemClickListener3.onItemClick(view, position);
                }
            });

            // Redraws the checkbox from isOnclick so a rebound footer keeps the agreed state.
            viewHolder.H5_Image.setImageDrawable((context.getResources().getDrawable(isOnclick ? R.mipmap.opne_shop_2 : R.mipmap.unchecked_icon)));
            ((FootViewHolder) holder).H5_Text1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap flips isOnclick and swaps the icon in place, without rebinding the
                    // footer.
                    if (isOnclick) {
                        isOnclick = false;
                        ((FootViewHolder) holder).H5_Image.setImageDrawable((context.getResources().getDrawable(R.mipmap.unchecked_icon)));
                    } else {
                        isOnclick = true;
                        ((FootViewHolder) holder).H5_Image.setImageDrawable((context.getResources().getDrawable(R.mipmap.opne_shop_2)));
                    }

                }
            });

            ((FootViewHolder) holder).H5_Text2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the agreement page in WebViewActivity at the protocol path under
                    // HttpConn.API_URL, then applies the slide-left transition.
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("title", "100861000");
                    intent.putExtra("url", HttpConn.API_URL + "/agreement/protocol.html");
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }
            });

            // The submit button reaches listener 2 only when the agreement is ticked, otherwise a
            // toast asks for it; nothing is wired if listener 2 was unset when the footer was
            // bound.
            if (mOnItemClickListener2 != null) {
                ((FootViewHolder) holder).button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isOnclick) {
                            mOnItemClickListener2.onItemClick(((FootViewHolder) holder).button);
                        } else {
                            ToastUtils.show(context, "请勾选《示例支付商户注册及服务协议》");
                        }

                    }
                });
            }


        }
    }


    @Override
    public int getItemCount() {
        // Header plus body plus footer, which equals list.size() + 1 while both counts are 1.
        return headCount + getBodySize() + footCount;
    }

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
     * body
     */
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
     * 尾部
     */
    private static class FootViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recycle;
        TextView button;
        TextView Name;
        TextView SubTitle;
        LinearLayout H5_Text1;
        ImageView H5_Image;
        TextView H5_Text2;

        FootViewHolder(View view) {
            super(view);
            recycle = view.findViewById(R.id.recycle);
            button = view.findViewById(R.id.button);
            Name = view.findViewById(R.id.Name);
            SubTitle = view.findViewById(R.id.SubTitle);
            H5_Text1 = view.findViewById(R.id.H5_Text1);
            H5_Image = view.findViewById(R.id.H5_Image);
            H5_Text2 = view.findViewById(R.id.H5_Text2);
        }
    }

    /**
     * 头部
     */
    private static class HeadViewHolder extends RecyclerView.ViewHolder {

        public HeadViewHolder(View view) {
            super(view);
        }

    }

    /**
     * 下载模板，没有储存权限时先申请
     */

    public void photoGraph(String ImgAddress, String Name) {

        String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Download needs both storage permissions; when either is missing only a permission
        // request with code 0 is made and this call does not download, so the user has to tap
        // again after granting.
        if (EasyPermissions.hasPermissions(context, permission)) {
            DonwloadSaveImg.donwloadImg_next(context, "下载模板", ImgAddress, Name, true);
        } else {
            EasyPermissions.requestPermissions((Activity) context, "需要储存权限", 0, permission);
        }

    }


    /**
     * Requires an earlier footer bind, since dataNotRequiredAdapter is used directly. At five or
     * more entries hideImage is called, below five showImage. The new list is stored here too, so
     * a later footer rebind uses it, and then the nested adapter receives it and redraws.
     */
    public void setStrings(List<String> strings) {
        if (strings.size() >= 5) {
            //禁止上传
            dataNotRequiredAdapter.hideImage();
        } else {
            dataNotRequiredAdapter.showImage();
        }
        this.strings = strings;
        dataNotRequiredAdapter.setList(strings);

        dataNotRequiredAdapter.notifyDataSetChanged();
    }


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
}
