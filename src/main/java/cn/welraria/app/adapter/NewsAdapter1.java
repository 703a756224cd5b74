/*
 * Shows notices from Agent_GetNoticeBean.ItemsBean as image cards with a title, and opens
 * Agent_News_WebActivity for the tapped notice. onBindViewHolder loads the cover image with Glide,
 * applies a shadow background and sets the title. It then wires a row click that copies the
 * notice's title and content into Intent extras.
 */
package cn.welraria.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.agent.activity.news.Agent_News_WebActivity;
import cn.welraria.app.agent.bean.get.Agent_GetNoticeBean;

import com.bumptech.glide.Glide;
import com.sxu.shadowdrawable.ShadowDrawable;

import java.util.List;

public class NewsAdapter1 extends RecyclerView.Adapter<NewsAdapter1.ViewHolder> {
    private LayoutInflater mInflater;
    private List<Agent_GetNoticeBean.ItemsBean> list;
    private Context context;

    public NewsAdapter1(Context context, List<Agent_GetNoticeBean.ItemsBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public NewsAdapter1.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_news1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsAdapter1.ViewHolder holder, int position) {
        final Agent_GetNoticeBean.ItemsBean newsBean1 = list.get(position);
        // getTitleMap supplies the cover image source passed to Glide, which loads it
        // asynchronously into the image view.
        Glide.with(context).load(newsBean1.getTitleMap()).into(holder.image);
        // Gives the image view a white background with a translucent black shadow colour on every
        // bind; Color.parseColor reads "#66000000" as alpha 0x66 over black.
        ShadowDrawable.setShadowDrawable(holder.image, Color.parseColor("#FFFFFF"), 8, Color.parseColor("#66000000"), 0, 0, 0);
        holder.text.setText(newsBean1.getTitle());
        holder.line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Agent_News_WebActivity.class);
                // Concatenating with "" turns a null getter result into the text "null" rather
                // than a null extra.
                intent.putExtra("title", "" + newsBean1.getTitle());
                // The same getContent value is sent under both the "url" key and the "Content"
                // key.
                intent.putExtra("url", "" + newsBean1.getContent());
                intent.putExtra("Content", "" + newsBean1.getContent());
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Binds the row container, cover image and title views once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout line;
        private ImageView image;
        private TextView text;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            line = itemView.findViewById(R.id.line);
            image = itemView.findViewById(R.id.image);
            text = itemView.findViewById(R.id.text);
        }
    }
}
