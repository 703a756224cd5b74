/*
 * Row holder for an address list that inflates a two-line item layout and fills it from a Baidu
 * map PoiInfo, showing the place's address and name.
 */
package cn.welraria.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welraria.app.R;

import com.baidu.mapapi.search.core.PoiInfo;

public class AddressListViewHolder extends BaseHolderLV {
	private TextView addressTv;
	private TextView nameTv;

	public AddressListViewHolder(Context context, ViewGroup parent,
	                             BaseAdapterLV adapter, int position, Object initData) {
		super(context, parent, adapter, position, initData);
	}

	@Override
	public View onCreateView(Context context, ViewGroup parent) {
		View view = View.inflate(context, R.layout.address_items_layout, null);
		 // The two TextViews are cached in fields here and read later by onRefreshView, so that
		 // method depends on this view having been created first.
		 addressTv = view.findViewById(R.id.address_tv);
		 nameTv = view.findViewById(R.id.name_tv);

		return view;
	}

	@Override
	protected void onRefreshView(Object newData, int position) {
		// Every data element must be a PoiInfo; any other type fails this cast.
		PoiInfo suggestionInfo = (PoiInfo) newData;
		suggestionInfo.describeContents();
        String city = suggestionInfo.city;
        boolean hasCaterDetails = suggestionInfo.hasCaterDetails;
        boolean isPano = suggestionInfo.isPano;
        suggestionInfo.toString();
        String name = suggestionInfo.name;
		addressTv.setText(suggestionInfo.address);
		nameTv.setText(suggestionInfo.name);
	}

}
