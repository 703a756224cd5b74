/*
 * Lists system messages from NewsBean0.ItemsBean, with room for header and footer rows around the
 * message rows. getItemViewType splits positions into head, body and foot using headCount and
 * footCount. onCreateViewHolder inflates item_news0 for the head and body types and
 * item_news0_foot for the foot type. onBindViewHolder fills each body row with its title, send
 * time, read-state colours and an icon. Tapping a body row opens NewsDetailsActivity_info with the
 * whole bean as the "bean" extra.
 */
package cn.welraria.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.activity.news.NewsDetailsActivity_info;
import cn.welraria.app.bean.NewsBean0;

import com.bumptech.glide.Glide;

import java.util.List;

public class NewsAdapter0 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<NewsBean0.ItemsBean> list;

    /**
     * Holds one message row's title, time and icon views, plus the container that takes the click.
     */
    public static class BodyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout news_linear;
        private TextView textView1, textView2;
        private ImageView news_image;

        public BodyViewHolder(View itemView) {
            super(itemView);
            news_linear = itemView.findViewById(R.id.news_linear);
            textView1 = itemView.findViewById(R.id.textView1);
            textView2 = itemView.findViewById(R.id.textView2);
            news_image = itemView.findViewById(R.id.news_image);
        }
    }

    public NewsAdapter0(Context context, List<NewsBean0.ItemsBean> list) {
        // The inflater is taken once from the constructor's context and reused to inflate every
        // row.
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    public static class HeadViewHolder extends RecyclerView.ViewHolder {
        public HeadViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FootViewHolder extends RecyclerView.ViewHolder {
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static final int HEAD_TYPE = 1;
    private static final int BODY_TYPE = 2;
    private static final int FOOT_TYPE = 3;

    /**
     * Counts of rows placed before and after the messages; both start at 0. getItemCount, isHead
     * and isFoot all read them, so they must agree with the list's layout.
     */
    private int headCount = 0;
    private int footCount = 0;
    private int getBodySize() {
        return list.size();
    }
    /**
     * Positions 0 to headCount-1 are header rows; with headCount 0 no position qualifies.
     */
    private boolean isHead(int position) {
        return headCount != 0 && position < headCount;
    }

    /**
     * Footer rows start right after the last body row. For example, with 5 messages, headCount 0
     * and footCount 1, position 5 is the footer.
     */
    private boolean isFoot(int position) {
        return footCount != 0 && position >= (getBodySize() + headCount);
    }

    /**
     * The header test runs before the footer test, and any position matching neither is a body
     * row.
     */
    @Override
    public int getItemViewType(int position) {
        if (isHead(position))
            return HEAD_TYPE;
        if (isFoot(position))
            return FOOT_TYPE;

        return BODY_TYPE;
    }

    private LayoutInflater mInflater;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header and body types share the body layout; only the footer gets its own.
        switch (viewType) {
            case HEAD_TYPE://头部，使用身体布局
            case BODY_TYPE://身体
                return new BodyViewHolder(mInflater.inflate(R.layout.item_news0, parent, false));
            case FOOT_TYPE://脚
                return new FootViewHolder(mInflater.inflate(R.layout.item_news0_foot, parent, false));
        }
        // Reached only for a view type that getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder is marked not recyclable, so RecyclerView does not return it to its pool. The
        // colours and icon set below therefore never carry over into another position's row.
        holder.setIsRecyclable(false);
        if (holder instanceof NewsAdapter0.HeadViewHolder) {
            Log.e("123", "头部");
        } else if (holder instanceof NewsAdapter0.BodyViewHolder) {
            // Body rows are offset by the header count; with headCount 1, position 1 reads list
            // item 0.
            final NewsBean0.ItemsBean newsBean0 = list.get(position - headCount);
            // getMessageState must not be null. State "2" greys both lines, and any other state
            // uses the normal title and time colours.
            if (newsBean0.getMessageState().equals("2")) {
                ((NewsAdapter0.BodyViewHolder) holder).textView1.setTextColor(context.getResources().getColor(R.color.cCCCCCC));
                ((NewsAdapter0.BodyViewHolder) holder).textView2.setTextColor(context.getResources().getColor(R.color.cCCCCCC));

            } else {
                ((NewsAdapter0.BodyViewHolder) holder).textView1.setTextColor(context.getResources().getColor(R.color.c131313));
                ((NewsAdapter0.BodyViewHolder) holder).textView2.setTextColor(context.getResources().getColor(R.color.color9));
            }
            ((NewsAdapter0.BodyViewHolder) holder).textView1.setText(newsBean0.getTitle());
            ((NewsAdapter0.BodyViewHolder) holder).textView2.setText(newsBean0.getSendingTime());

            String Msg_type = newsBean0.getMsgType();
            // getIcon must not be null. An empty icon falls back to a bundled image chosen by
            // getMsgType; a non-empty one is handed to Glide as the image source.
            if (newsBean0.getIcon().length() <= 0) {
                // A null msgType throws here. For a value outside "0" to "5" no image is set, and
                // the image view is left unchanged.
                switch (Msg_type) {
                    case "0"://提现
                        ((NewsAdapter0.BodyViewHolder) holder).news_image.setImageResource(R.mipmap.cashout_icon);
                        break;
                    case "1"://分店
                        ((NewsAdapter0.BodyViewHolder) holder).news_image.setImageResource(R.mipmap.branch_store_icon);
                        break;
                    case "2"://收银员
                        ((NewsAdapter0.BodyViewHolder) holder).news_image.setImageResource(R.mipmap.cashier_icon);
                        break;
                    case "3"://解绑
                        ((NewsAdapter0.BodyViewHolder) holder).news_image.setImageResource(R.mipmap.untying_icon);
                        break;
                    case "4"://终端
                        ((NewsAdapter0.BodyViewHolder) holder).news_image.setImageResource(R.mipmap.terminal_icon);
                        break;
                    case "5"://收益
                        ((NewsAdapter0.BodyViewHolder) holder).news_image.setImageResource(R.mipmap.profit_icon);
                        break;
                }
            } else {
                // Glide ties the load to the context's lifecycle and fills news_image
                // asynchronously.
                Glide.with(context).load(newsBean0.getIcon()).into(((NewsAdapter0.BodyViewHolder) holder).news_image);
            }

            ((NewsAdapter0.BodyViewHolder) holder).news_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, NewsDetailsActivity_info.class);
                    // Passes the bean object itself, so ItemsBean has to be a type that
                    // Intent.putExtra accepts, such as Serializable or Parcelable.
                    intent.putExtra("bean", newsBean0);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }
            });
        } else if (holder instanceof NewsAdapter0.FootViewHolder) {
            Log.e("123", "尾部");
        }

    }


    @Override
    public int getItemCount() {
        // Total rows equal header rows plus messages plus footer rows; for example, 0 + 7 + 0
        // gives 7.
        return headCount + getBodySize() + footCount;
    }
}
