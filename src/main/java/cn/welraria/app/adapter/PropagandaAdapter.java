/*
 * Lists agent promotion posts, each with a portrait, copy text and up to three media thumbnails,
 * and lets the user open, download or copy them. Three optional listeners, set through
 * setOnItemClickLitener1 to 3, receive taps on the matching thumbnail with that slot's full URL
 * and type; they must be set before rows are bound, because binding only attaches a thumbnail
 * click handler when its listener is non-null. The download button sorts the item's non-empty URLs
 * into image and non-image lists, shared by all rows and cleared on each tap, and hands them to
 * DonwloadSaveImg and LoadVideo. The copy button puts the copy text on the system clipboard.
 */
package cn.welraria.app.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.R;
import cn.welraria.app.bean.GetAgentPropagandaBean;
import cn.welraria.app.util.DonwloadSaveImg;
import cn.welraria.app.util.LoadVideo;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class PropagandaAdapter extends RecyclerView.Adapter<PropagandaAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<GetAgentPropagandaBean.ItemsBean> list;
    /**
     * Clipboard service fetched once in the constructor and reused by every row's copy button.
     */
    private ClipboardManager cm;
    private ClipData mClipData;
    /**
     * URLs of type "image" gathered by the last download tap; imageList1 below holds the URLs of
     * any other type. Both lists are shared by all rows.
     */
    private List<String> imageList;
    private List<String> imageList1;
    private Context context;
    /**
     * One listener per thumbnail slot; a null listener means that slot gets no click handler at
     * bind time.
     */
    private OnItemClickListener mOnItemClickListener1 = null;
    private OnItemClickListener mOnItemClickListener2 = null;
    private OnItemClickListener mOnItemClickListener3 = null;
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView portrait;
        private TextView propagandaCopy;
        private ImageView ImageView1;
        private ImageView ImageView2;
        private ImageView ImageView3;
        private Button downloadButton;
        private Button copyButton;
        public ViewHolder(View itemView) {
            super(itemView);
            portrait = itemView.findViewById(R.id.portrait);
            propagandaCopy = itemView.findViewById(R.id.propagandaCopy);
            ImageView1 = itemView.findViewById(R.id.ImageView1);
            ImageView2 = itemView.findViewById(R.id.ImageView2);
            ImageView3 = itemView.findViewById(R.id.ImageView3);
            downloadButton =itemView.findViewById(R.id.downloadButton);
            copyButton =itemView.findViewById(R.id.copyButton);

        }
    }

    public PropagandaAdapter(Context context, List<GetAgentPropagandaBean.ItemsBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list=list;
        this.context=context;
        cm = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        imageList = new ArrayList<>();
        imageList1 = new ArrayList<>();
    }

    /**
     * Receives the tapped view, the row position, and the slot's full-size URL with its type
     * string, not the small thumbnail URL.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, String PropagandaAudio, String PropagandaAudioType);
    }

    public void setOnItemClickLitener1(OnItemClickListener mOnItemClickListener1) {
        this.mOnItemClickListener1 = mOnItemClickListener1;
    }

    public void setOnItemClickLitener2(OnItemClickListener mOnItemClickListener2) {
        this.mOnItemClickListener2 = mOnItemClickListener2;
    }

    public void setOnItemClickLitener3(OnItemClickListener mOnItemClickListener3) {
        this.mOnItemClickListener3 = mOnItemClickListener3;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_propaganda, parent, false);
        PropagandaAdapter.ViewHolder viewHolder=new PropagandaAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder( final PropagandaAdapter.ViewHolder holder, final int position) {
        final GetAgentPropagandaBean.ItemsBean itemsBean=list.get(position);
        holder.propagandaCopy.setText(itemsBean.getPropagandaCopy());
        // The portrait shows the loading drawable until Glide finishes loading.
        Glide.with(context).load(itemsBean.getPortrait()).placeholder(R.drawable.dialog_loading2).into(holder.portrait);
        // Each small URL must be non-null, since length() is called on it; an empty one clears
        // that thumbnail instead of loading it.
        if(itemsBean.getPropagandaAudio1Small().length()>0) Glide.with(context).load(itemsBean.getPropagandaAudio1Small()).placeholder(R.drawable.dialog_loading2).into(holder.ImageView1);
        else Glide.with(context).load((String) null).into(holder.ImageView1);
        if(itemsBean.getPropagandaAudio2Small().length()>0)Glide.with(context).load(itemsBean.getPropagandaAudio2Small()).placeholder(R.drawable.dialog_loading2).into(holder.ImageView2);
        else Glide.with(context).load((String) null).into(holder.ImageView2);
        if(itemsBean.getPropagandaAudio3Small().length()>0)Glide.with(context).load(itemsBean.getPropagandaAudio3Small()).placeholder(R.drawable.dialog_loading2).into(holder.ImageView3);
        else Glide.with(context).load((String) null).into(holder.ImageView3);

        // Each handler captures this bind's item and position, so a tap reports the data the row
        // was last bound to.
        if (mOnItemClickListener1 != null){
            holder.ImageView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener1.onItemClick(holder.ImageView1,position,itemsBean.getPropagandaAudio1(),itemsBean.getPropagandaAudio1Type());
                }
            });
        }
        if (mOnItemClickListener2 != null){
            holder.ImageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener2.onItemClick(holder.ImageView2,position,itemsBean.getPropagandaAudio2(),itemsBean.getPropagandaAudio2Type());
                }
            });
        }
        if (mOnItemClickListener3 != null){
            holder.ImageView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener3.onItemClick(holder.ImageView3,position,itemsBean.getPropagandaAudio3(),itemsBean.getPropagandaAudio3Type());
                }
            });
        }
        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //进行清空避免重复添加
                imageList.clear();
                imageList1.clear();

                // Each full URL must be non-null, and its type too when the URL is non-empty. Type
                // "image" goes to imageList and any other type to imageList1; for example types
                // image, video, image with three non-empty URLs give two image URLs and one other.
                // An empty URL skips the slot whatever its type.
                if(itemsBean.getPropagandaAudio1().length()>0){
                    if(itemsBean.getPropagandaAudio1Type().equals("image")){
                        imageList.add(itemsBean.getPropagandaAudio1());
                    }else{
                        imageList1.add(itemsBean.getPropagandaAudio1());
                    }
                }
                if(itemsBean.getPropagandaAudio2().length()>0){
                    if(itemsBean.getPropagandaAudio2Type().equals("image")){
                        imageList.add(itemsBean.getPropagandaAudio2());
                    }else{
                        imageList1.add(itemsBean.getPropagandaAudio2());
                    }
                }
                if(itemsBean.getPropagandaAudio3().length()>0){
                    if(itemsBean.getPropagandaAudio3Type().equals("image")){
                        imageList.add(itemsBean.getPropagandaAudio3());
                    }else{
                        imageList1.add(itemsBean.getPropagandaAudio3());
                    }
                }

                // The toast appears whenever no image URL was found, even if non-image URLs are
                // then passed to LoadVideo below.
                if(imageList.size()>0){
                    DonwloadSaveImg.donwloadImgList(context,imageList);
                }else{
                    Toast.makeText(context, "暂无图片", Toast.LENGTH_SHORT).show();
                }

                if(imageList1.size()>0){
                    // Argument order here is list then context, the reverse of the image download
                    // call above.
                    LoadVideo.httpget1(imageList1,context);
                }


            }
        });

        holder.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Concatenating the empty string makes the clip text a String, so a null copy text
                // becomes the literal text "null" on the clipboard.
                mClipData = ClipData.newPlainText("宣传文案", itemsBean.getPropagandaCopy() + "");

                cm.setPrimaryClip(mClipData);//复制
                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public int getItemCount() {
        // Row count follows the caller's list as it is now; the list is not copied.
        return list.size();
    }


}
