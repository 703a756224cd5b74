/*
 * Turns a list of maps, one per terminal, into selectable rows showing a name, a numbered code, a
 * selection image and a terminal image. The adapter holds no selection state: each row's selection
 * image comes from the "bg" entry in its map. A tap only reports the position and the row view's
 * id to the ListItemClickHelp callback, so the caller must change the maps and refresh the adapter
 * to alter what is shown.
 */
package cn.welraria.app.agent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.agent.inter.ListItemClickHelp;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Map;

public class AG_Select_TerminalAdapter extends RecyclerView.Adapter<AG_Select_TerminalAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Each map must hold "name", "code", "bg" and "img", because bind calls toString on all four.
     */
    private List<Map<String, Object>> list;
    private ListItemClickHelp callback;
    private String name = "";

    public AG_Select_TerminalAdapter(Context context, List<Map<String, Object>> list, ListItemClickHelp callback,String name) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.mContext = context;
        this.callback = callback;
        this.name = name;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = mInflater.inflate(R.layout.agent_select_termianl, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Map map = list.get(position);
        // An empty terminal name falls back to the name given to the constructor.
        if(map.get("name").toString().length() <= 0){
            holder.name.setText(name);
        }else{
            holder.name.setText(map.get("name").toString());
        }
        // Codes of 20 or more characters go on a new line after the label. A code of 20 characters
        // shows the label, a line break, then the code; a code of 19 characters stays on the
        // label's line.
        if(map.get("code").toString().length() >= 20){
            holder.code.setText("编号：\n"+map.get("code").toString());
        }else{
            holder.code.setText("编号："+map.get("code").toString());
        }
        // "bg" holds a drawable resource id as a number or its string form; a non-numeric value
        // makes Integer.valueOf throw NumberFormatException.
        holder.selView.setImageResource(Integer.valueOf(map.get("bg").toString()));
        Glide.with(mContext).load(map.get("img").toString()).into(holder.imageView);
        // The row view's id is the same for every row; it is passed on so the callback can tell
        // which view fired the click.
        final int modify = holder.relative.getId();
        holder.relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 // The position is the one captured when the row was bound.
                 callback.onClick(position, modify);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout relative;
        ImageView imageView, selView;
        TextView name, code;

        public ViewHolder(View view) {
            super(view);
            relative = view.findViewById(R.id.relative);
            imageView = view.findViewById(R.id.imageView);
            selView = view.findViewById(R.id.selView);
            name = view.findViewById(R.id.name);
            code = view.findViewById(R.id.code);
        }
    }
}
