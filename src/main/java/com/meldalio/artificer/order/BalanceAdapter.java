package com.meldalio.artificer.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldalio.artificer.R;
import com.meldalio.artificer.javabean.CheckedOrder;
import com.meldalio.artificer.util.TimeFormatter;

import java.util.ArrayList;

public class BalanceAdapter extends BaseAdapter {

	private ArrayList<CheckedOrder> checkedOrders; 
	private Context context;

	public BalanceAdapter(Context context, ArrayList<CheckedOrder> checkedOrders) {
		this.context = context;
		this.checkedOrders = checkedOrders;
	}

	@Override
	public int getCount() {
		return  checkedOrders==null?0:checkedOrders.size();
	}

	@Override
	public Object getItem(int position) {
		return checkedOrders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_balanceactivity, null);
			holder = new ViewHolder();
			holder.titleText = (TextView) convertView.findViewById(R.id.balance_item_text);
			holder.moneyText = (TextView) convertView.findViewById(R.id.balance_item_money);
			holder.timeText = (TextView) convertView.findViewById(R.id.balance_item_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CheckedOrder checkedOrder = checkedOrders.get(position);
		holder.timeText.setText(TimeFormatter.formatDateTime(checkedOrder.getCreateTime()));
		holder.moneyText.setText("+"+checkedOrder.getMoney());
		holder.titleText.setText(checkedOrder.getName());
		return convertView;
	}
	
	class ViewHolder {
		TextView titleText;
		TextView moneyText;
		TextView timeText;
	}
	
}
