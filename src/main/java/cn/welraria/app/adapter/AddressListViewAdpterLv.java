/*
 * ListView adapter over an untyped data list that supplies an AddressListViewHolder whenever a row
 * holder is needed, passing the context, the parent, itself, the row position and that row's data.
 */
package cn.welraria.app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

public class AddressListViewAdpterLv extends BaseAdapterLV {

	public AddressListViewAdpterLv(Context context, List dataList) {
		super(context, dataList);
	}

	@Override
	public BaseHolderLV createViewHolder(Context context, ViewGroup parent,
			Object data, int position) {
		return new AddressListViewHolder(context, parent, this, position, data);
	}

}
