/*
 * Shows NFC tag records as cards, one per NFCBean.ItemsBean, and opens AddNFCActivity for tags
 * whose modFlag is "00". onCreateViewHolder inflates item_nfc into a ListHolder. onBindViewHolder
 * fills the holder's text views from the bean, picks the status look from modFlag, and attaches a
 * click listener that copies the bean's fields into Intent extras. The context must be an
 * Activity, because the click handler casts it to run the slide-in transition.
 */
package cn.welraria.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.activity.nfc.AddNFCActivity;
import cn.welraria.app.bean.NFCBean;

import java.util.List;

public class NFCAdapter extends RecyclerView.Adapter<NFCAdapter.ListHolder> {

    private Context context;
    /**
     * Held by reference from the caller; getItemCount and onBindViewHolder both read it directly,
     * so the caller must notify the adapter after changing it.
     */
    private List<NFCBean.ItemsBean> list;

    public NFCAdapter(Context context, List<NFCBean.ItemsBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public NFCAdapter.ListHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_nfc, viewGroup, false);
        return new NFCAdapter.ListHolder(view);
    }

    @Override
    public void onBindViewHolder(NFCAdapter.ListHolder listHolder, int i) {
        final NFCBean.ItemsBean cashRecordBean = list.get(i);
        listHolder.shop_item_name.setText(cashRecordBean.getMerchName());
        listHolder.shop_item_type.setText("标签类别：" + cashRecordBean.getMcc());
        listHolder.address.setText("所在地址：" + cashRecordBean.getProvince() + cashRecordBean.getCity() + cashRecordBean.getArea());
        // The tag number is written into the state view first. For modFlag "00" the switch below
        // overwrites it with a red status line, so the number stays visible only when the flag is
        // not "00".
        listHolder.shop_item_state.setText("编号：" + cashRecordBean.getNfcTagId());
        // getModFlag must not be null, because switching on a null String throws
        // NullPointerException. For any value other than "00" or "01" neither branch runs, and the
        // image keeps whatever visibility the reused holder last had.
        switch (cashRecordBean.getModFlag()) {
            case "00"://未绑定
                listHolder.image.setVisibility(View.VISIBLE);
                // Html.fromHtml turns the font tag into a coloured span, so only the status words
                // after the label show in red.
                listHolder.shop_item_state.setText(Html.fromHtml("状态：" + "<font color=\"#FF2929\">待滴卡绑定</font>"));
                break;
            case "01":
                listHolder.image.setVisibility(View.GONE);
                break;
        }
        listHolder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only tags flagged "00" react to a tap; for every other flag the listener does
                // nothing.
                if (cashRecordBean.getModFlag().equals("00")) {
                    Intent intent = new Intent(context, AddNFCActivity.class);
                    intent.putExtra("MerchName", cashRecordBean.getMerchName());
                    intent.putExtra("Province", cashRecordBean.getProvince());
                    intent.putExtra("City", cashRecordBean.getCity());
                    intent.putExtra("Area", cashRecordBean.getArea());
                    intent.putExtra("mcc", cashRecordBean.getMcc());
                    intent.putExtra("nfcTagId", cashRecordBean.getNfcTagId());
                    intent.putExtra("nfc_state", "1");  //添加nfc
                    intent.putExtra("NfcTag", cashRecordBean.getNfcTag());
                    // A null order number is sent as an empty string, so the receiving screen gets
                    // a non-null "nfcOrderNo" extra in both branches.
                    if (cashRecordBean.getNfcOrderNo() == null) {
                        intent.putExtra("nfcOrderNo", "");
                    } else {
                        intent.putExtra("nfcOrderNo", cashRecordBean.getNfcOrderNo());
                    }
                    // Starts the screen and then applies the left-slide animation. The cast that
                    // follows throws ClassCastException if the adapter was built with a
                    // non-Activity context.
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the card's views once per inflated row, so later binds of the same holder skip the
     * findViewById calls.
     */
    class ListHolder extends RecyclerView.ViewHolder {
        LinearLayout linear;
        LinearLayout image;
        TextView shop_item_name, shop_item_type, shop_item_state, address;

        ListHolder(View view) {
            super(view);
            linear = view.findViewById(R.id.linear);
            image = view.findViewById(R.id.image);
            shop_item_name = view.findViewById(R.id.shop_item_name);
            shop_item_type = view.findViewById(R.id.shop_item_type);
            shop_item_state = view.findViewById(R.id.shop_item_state);
            address = view.findViewById(R.id.address);
        }
    }
}
