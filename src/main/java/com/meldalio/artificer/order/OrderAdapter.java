/*
 * Adapter for order rows built from the order_proceeding layout. getView reuses recycled rows
 * through an OrderHolder and fills in the payment, time, car model and address. It labels the
 * clean type and maps orderType 8 to 15 to status labels. For those statuses it shows the button
 * that opens the order details through OrderDetailsClickListener, which reads this adapter's
 * package-private context.
 */
package com.meldalio.artificer.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.meldalio.artificer.R;
import com.meldalio.artificer.javabean.Order;

import java.util.ArrayList;

public class OrderAdapter extends BaseAdapter {

	Context context;
	private ArrayList<Order> orders;

	public OrderAdapter(Context context, ArrayList<Order> orders) {
		super();
		this.context = context;
		this.orders = orders;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the ListView shows nothing instead of throwing.
		return orders == null ? 0 : orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderHolder holder;
		if (null == convertView) {
			// Inflating against the parent with attachToRoot false keeps the layout's own width
			// and height while leaving the ListView to attach the row.
			convertView = LayoutInflater.from(context).inflate(R.layout.order_proceeding, parent, false);
			holder = new OrderHolder();
			holder.cleanTypeView = (TextView) convertView.findViewById(R.id.order_clean_type);
			holder.priceView = (TextView) convertView.findViewById(R.id.order_price);
			holder.nameView = (TextView) convertView.findViewById(R.id.order_name);
			holder.locationView = (TextView) convertView.findViewById(R.id.order_location);
			holder.carView = (TextView) convertView.findViewById(R.id.order_car);
			holder.timeView = (TextView) convertView.findViewById(R.id.order_time);
			holder.typeView = (TextView) convertView.findViewById(R.id.order_type);
			holder.nowButton = (Button) convertView.findViewById(R.id.order_now);
			convertView.setTag(holder);
		} else {
			holder = (OrderHolder) convertView.getTag();
		}

		Order order = orders.get(position);
		// A payment of 25 is shown as "￥25元".
		holder.priceView.setText("￥" + order.getPayment() + "元");
		holder.timeView.setText("时间:" + order.getNewTime());
		holder.carView.setText("车型:" + order.getCar());
		holder.locationView.setText("地址" + order.getAddr());

		// Type 1 is labelled as an immediate wash with the right-now shape; 2 and every other
		// value fall back to the appointment label and shape.
		int cleanType = order.getCleanType();// 订单的类型
		if (cleanType == 1) {/* 立即洗车 */
			holder.cleanTypeView.setText("立洗");
			holder.cleanTypeView.setBackgroundResource(R.drawable.shape_order_rightnow);
		} else if (cleanType == 2) {/* 预约订单 */
			holder.cleanTypeView.setText("预约");
			holder.cleanTypeView.setBackgroundResource(R.drawable.shape_order_appointment);
		} else {
			holder.cleanTypeView.setText("预约");
			holder.cleanTypeView.setBackgroundResource(R.drawable.shape_order_appointment);
		}

		// Each status from 8 (awaiting confirmation) to 15 (deleted) sets its label and binds the
		// button. Any other value leaves the recycled row's previous label, button visibility and
		// listener unchanged.
		switch (order.getOrderType()) {
		case 8:
			holder.typeView.setText("等待确认");
			bindNowButton(holder, order);
			break;

		case 9:
			holder.typeView.setText("等待评价");
			bindNowButton(holder, order);
			break;

		case 10:
			holder.typeView.setText("已评价");
			bindNowButton(holder, order);
			break;

		case 11:
			holder.typeView.setText("退款中");
			bindNowButton(holder, order);
			break;

		case 12:
			holder.typeView.setText("已取消");
			bindNowButton(holder, order);
			break;

		case 13:
			holder.typeView.setText("已过期");
			bindNowButton(holder, order);
			break;

		case 14:
			holder.typeView.setText("已退款");
			bindNowButton(holder, order);
			break;

        case 15:
            holder.typeView.setText("已删除");
            bindNowButton(holder, order);
            break;
		default:
			break;
		}

		holder.nameView.setText(order.getServiceName());
		return convertView;
	}

	/**
	 * A new listener is attached on every bind, so a recycled row opens the order it now shows and
	 * not the one it showed before.
	 */
	private void bindNowButton(OrderHolder holder, Order order) {
		holder.nowButton.setVisibility(View.VISIBLE);
		holder.nowButton.setOnClickListener(new OrderDetailsClickListener(this, order));
	}

	class OrderHolder {
		TextView cleanTypeView, priceView, nameView, locationView, carView, timeView, typeView;
		Button nowButton;
	}

}
