/*
 * List adapter that shows each MinusItem's description next to a RadioButton. The button's
 * background comes from the parallel states array: 0 selects quan2 and 1 selects quan. Rows are
 * recycled through a MinusItemHolder stored as the view tag.
 */
package com.meldalio.artificer.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.meldalio.artificer.R;
import com.meldalio.artificer.javabean.MinusItem;

import java.util.ArrayList;
import java.util.HashMap;

public class MinusItemAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<MinusItem> items;
	private int[] states;
    HashMap<String, Boolean> checkedMap = new HashMap<String, Boolean>();

	/**
	 * states is indexed by list position, so it must be at least as long as items or getView
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public MinusItemAdapter(Context context, ArrayList<MinusItem> items, int[] state) {
		super();
		this.context = context;
		this.items = items;
		this.states = state;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty rather than throwing.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MinusItemHolder holder;
		if (null == convertView) {
			holder = new MinusItemHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.minus_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.minus_serviceName);
			holder.checkBox = (RadioButton) convertView.findViewById(R.id.minus_serviceImg);
			convertView.setTag(holder);
		} else {
			holder = (MinusItemHolder) convertView.getTag();
		}
		MinusItem item = items.get(position);
		holder.nameView.setText(item.getDesc());

        // Keeping the radio button unfocusable lets the ListView row itself still receive item
        // clicks.
        holder.checkBox.setFocusable(false);
        // Values other than 0 or 1 leave the background as it was, which for a recycled view is
        // whatever the previous row set.
        if (this.states[position] == 0) {
            holder.checkBox.setBackgroundResource(R.drawable.quan2);
        } else if(this.states[position] == 1) {
            holder.checkBox.setBackgroundResource(R.drawable.quan);
        }
		return convertView;
	}

	class MinusItemHolder {
		TextView nameView;
		RadioButton checkBox;
	}


}
