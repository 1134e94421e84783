package com.meldalio.artificer.order;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meldalio.artificer.R;
import com.meldalio.artificer.activities.MainActivity;
import com.meldalio.artificer.javabean.OrderList.ContentsEntity;
import com.meldalio.artificer.javabean.OrderList.ContentsEntity.OrderEntity;
import com.meldalio.artificer.javabean.Response;
import com.meldalio.artificer.javabean.SpareInfo;
import com.meldalio.artificer.view.OffcutView;
import com.meldalio.artificer.view.SwitchButton;

import java.util.List;

public class NewOrderAdapter extends BaseAdapter {

    List<OrderEntity> orders;
    Context context;
    int position = -1;

    public NewOrderAdapter(Context context, ContentsEntity data, int p) {
        orders = data.getSend_order();
        orders.addAll(data.getNormal_order());
        this.context = context;
        position = p;
    }
    
    Response parseResponse(String json){
		Gson gson = new Gson();
		Response response = gson.fromJson(json, Response.class);
		return response;
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        MainPageViews holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.broadcast_list_item_modified, null);
            holder = new MainPageViews();
            holder.offcutView = (OffcutView) convertView.findViewById(R.id.new_order_item_date);
            holder.iconView = (ImageView) convertView.findViewById(R.id.new_order_item_line);
            holder.countView = (TextView) convertView
                    .findViewById(R.id.new_order_item_remark);
            holder.thirdLayout = (RelativeLayout) convertView.findViewById(R.id.new_order_item_bottom_part);
            holder.firstLayout = (RelativeLayout) convertView.findViewById(R.id.new_order_yellow_or_white);
            holder.typeView = (TextView) convertView.findViewById(R.id.new_order_item_vertical_line);
            holder.statusView = (TextView) convertView.findViewById(R.id.new_order_item_distance);
            holder.timeView = (TextView) convertView.findViewById(R.id.new_order_item_rest);
            holder.switchButton = (SwitchButton) convertView.findViewById(R.id.new_order_item_checkbox);
            holder.thirdButton = (Button) convertView.findViewById(R.id.new_order_item_start_hour);
            holder.fourthButton = (Button) convertView.findViewById(R.id.new_order_item_end_hour);
            holder.dateView = (TextView) convertView.findViewById(R.id.new_order_servive_name);
            holder.fifthButton = (Button) convertView.findViewById(R.id.new_order_service_type);
            holder.nameView = (TextView) convertView.findViewById(R.id.new_order_item_order_type);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.new_order_item_car_num);
            holder.priceView = (TextView) convertView
                    .findViewById(R.id.new_order_item_address);
            holder.subtitleView = (TextView) convertView
                    .findViewById(R.id.new_order_item_price);
            holder.firstButton = (Button) convertView
                    .findViewById(R.id.new_order_item_accept);
            holder.secondButton = (Button) convertView
                    .findViewById(R.id.new_order_item_refuse);
            holder.secondLayout = (RelativeLayout) convertView.findViewById(R.id.new_order_item_date_hour);
            convertView.setTag(holder);
        } else {
            holder = (MainPageViews) convertView.getTag();
        }
        OrderEntity order = orders.get(position);
        String style = order.getStyle();
        if (style.equals("0")) {
            String newOrder = order.getNewOrder();
            if (newOrder != null && newOrder.equals("0")) {
            	bindDetailOrder(holder, order, position);
            } else {
                bindAcceptableOrder(holder, order, position);
            }

        } else if (style.equals("1")) {
            bindDayOrder(holder, order, position);
        }
        return convertView;
    }
    
    private void hideDetailViews(MainPageViews holder) {
    	holder.countView.setVisibility(View.GONE);
    	holder.thirdLayout.setVisibility(View.GONE);
    	holder.titleView.setVisibility(View.GONE);
    	holder.priceView.setVisibility(View.GONE);
    	holder.subtitleView.setVisibility(View.GONE);
    	holder.dateView.setVisibility(View.GONE);
    	holder.nameView.setVisibility(View.GONE);
    	holder.statusView.setVisibility(View.GONE);
    	holder.firstButton.setVisibility(View.GONE);
    	holder.secondButton.setVisibility(View.GONE);
    	holder.fifthButton.setVisibility(View.GONE);
    	holder.offcutView.setVisibility(View.GONE);
	}
    
    private void showDetailViews(MainPageViews holder) {
    	holder.countView.setVisibility(View.VISIBLE);
    	holder.thirdLayout.setVisibility(View.VISIBLE);
    	holder.titleView.setVisibility(View.VISIBLE);
    	holder.priceView.setVisibility(View.VISIBLE);
    	holder.subtitleView.setVisibility(View.VISIBLE);
    	holder.dateView.setVisibility(View.VISIBLE);
    	holder.nameView.setVisibility(View.VISIBLE);
    	holder.statusView.setVisibility(View.VISIBLE);
    	holder.firstButton.setVisibility(View.VISIBLE);
    	holder.secondButton.setVisibility(View.VISIBLE);
    	holder.fifthButton.setVisibility(View.VISIBLE);
    	holder.offcutView.setVisibility(View.VISIBLE);
    }
    
    private void applyHighlightColors(MainPageViews holder) {
    	holder.firstLayout.setBackgroundColor(Color.WHITE);
    	holder.secondLayout.setBackgroundColor(Color.WHITE);
    	holder.thirdButton.setBackgroundResource(R.drawable.background_rec_one);
		holder.thirdButton.setTextColor(Color.WHITE);
		holder.fourthButton.setBackgroundResource(R.drawable.background_rec_one);
		holder.fourthButton.setTextColor(Color.WHITE);
		holder.iconView.setBackgroundResource(R.color.topbar_orange);
	}
    
    private void applyStateColors(MainPageViews holder, String style) {
    	if (style != null && style.equals("1")) {
			holder.firstLayout.setBackgroundResource(R.color.yellow);
    		holder.thirdButton.setTextColor(Color.parseColor("#ffff6633"));
    		holder.fourthButton.setTextColor(Color.parseColor("#ffff6633"));
		} else if (style != null && style.equals("0")){
			holder.firstLayout.setBackgroundColor(Color.WHITE);
    		holder.thirdButton.setTextColor(Color.WHITE);
    		holder.fourthButton.setTextColor(Color.WHITE);
		}
    	holder.secondLayout.setBackgroundResource(R.color.topbar_orange);
		holder.thirdButton.setBackgroundResource(R.drawable.background_rec);
		holder.fourthButton.setBackgroundResource(R.drawable.background_rec);
		holder.iconView.setBackgroundColor(Color.WHITE);
    }

    private void bindAcceptableOrder(MainPageViews holder, final OrderEntity order,
    		final int position) {
        holder.typeView.setVisibility(View.VISIBLE);
        holder.timeView.setVisibility(View.VISIBLE);      
        hideDetailViews(holder);     
        holder.timeView.setText(order.getDescrip());
        holder.thirdButton.setText(order.getStartTime());
        holder.fourthButton.setText(order.getEndTime());    
        applyHighlightColors(holder);
        String newOrder = order.getNewOrder();
        String isShow = order.getIsShow();
        if (isShow.equals("0")) {
            holder.switchButton.setVisibility(View.GONE);
        } else if (isShow.equals("1")) {
            holder.switchButton.setVisibility(View.VISIBLE);
            holder.switchButton.setOnCheckedChangeListener(new OrderSwitchListener(this, order, holder));
        }
        if (newOrder != null && newOrder.equals("1")) {
            holder.typeView.setBackgroundColor(Color.GREEN);
            holder.switchButton.setCheckedSilently(true, true);
        } else if (newOrder != null && newOrder.equals("2")) {
            holder.typeView.setBackgroundColor(Color.GRAY);
            holder.switchButton.setCheckedSilently(false, false);
        }
    }



    
    SpareInfo parseSpareInfo(String json) {
        Gson gson = new Gson();
        SpareInfo info = gson.fromJson(json, SpareInfo.class);
        return info;
    }




    private void bindDetailOrder(MainPageViews holder,
            OrderEntity order, final int position) {
    	holder.switchButton.setVisibility(View.GONE);
    	holder.typeView.setVisibility(View.GONE);
    	holder.timeView.setVisibility(View.GONE);
    	showDetailViews(holder);   
    	holder.statusView.setText(order.getDistance());
    	holder.countView.setText(order.getRemark());
        applyStateColors(holder, order.getStyle());
        holder.thirdButton.setTextColor(context.getResources().getColor(R.color.topbar_orange));
        holder.fourthButton.setTextColor(context.getResources().getColor(R.color.topbar_orange));;
        holder.firstButton.setText("查看详情");
        holder.secondButton.setText("联系客户");
		String clearType = order.getClearType();
		if(clearType!=null && !clearType.equals("") && Integer.valueOf(clearType)==1){
			holder.fifthButton.setText("立洗");
			holder.fifthButton.setBackgroundResource(R.drawable.background_rec_orange_subscribe);
		}else if(clearType!=null && !clearType.equals("") && Integer.valueOf(clearType)==2){
			holder.fifthButton.setText("预约");
			holder.fifthButton.setBackgroundResource(R.drawable.background_rec_blue_subscribe);
		}else{
			holder.fifthButton.setVisibility(View.GONE);
		}

        holder.subtitleView.setText("￥"+order.getPrice());
        holder.priceView.setText(order.getAddr());
        holder.dateView.setText(order.getServiceName());
        holder.thirdButton.setText(order.getStartTime());
        holder.fourthButton.setText(order.getEndTime());
        holder.titleView.setText(order.getCar());
        holder.offcutView.setVisibility(View.GONE);
        holder.nameView.setText(order.getDesc());
       
        holder.secondButton.setOnClickListener(new CallClickListener(this, order));

        holder.firstButton.setOnClickListener(new DetailClickListener(this, order));
        
    }
    private void bindDayOrder (MainPageViews holder, final OrderEntity order, final int position){
    	holder.switchButton.setVisibility(View.GONE);
    	holder.typeView.setVisibility(View.GONE);
    	holder.timeView.setVisibility(View.GONE);
        showDetailViews(holder);
    	applyStateColors(holder, order.getStyle());
    	holder.statusView.setText(order.getDistance());
    	holder.countView.setText(order.getRemark());

        String clearType = order.getClearType();
        if(clearType!=null && !clearType.equals("") && Integer.valueOf(clearType)==1){
            holder.fifthButton.setText("立洗");
            holder.fifthButton.setBackgroundResource(R.drawable.background_rec_orange_subscribe);
        }else if(clearType!=null && !clearType.equals("") && Integer.valueOf(clearType)==2){
            holder.fifthButton.setText("预约");
            holder.fifthButton.setBackgroundResource(R.drawable.background_rec_blue_subscribe);
        }else{
            holder.fifthButton.setVisibility(View.GONE);
        }

        holder.subtitleView.setText("￥"+order.getPrice());
        holder.priceView.setText(order.getAddr());
        holder.dateView.setText(order.getServiceName());
        holder.thirdButton.setText(order.getStartTime());
        holder.fourthButton.setText(order.getEndTime());
        holder.titleView.setText(order.getCar());
        holder.offcutView.setText(order.getDay());
        holder.nameView.setText(order.getDesc());
        holder.firstButton.setText("接单");
        holder.secondButton.setText("拒单");
        holder.secondButton.setOnClickListener(new RefuseClickListener(this, order, position));
        holder.firstButton.setOnClickListener(new AcceptClickListener(this, holder, order, position));
    }

    void showRefuseDialog(final String orderID, final int position) {
        WindowManager.LayoutParams lpt = ((MainActivity) context).getWindow().getAttributes();
        lpt.alpha = 0.3f;
        ((MainActivity) context).getWindow().setAttributes(lpt);
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.new_order_custom_dialog);
        final EditText editText = (EditText) dialog.findViewById(R.id.new_order_dialog_message);
        Button buttonOk = (Button) dialog.findViewById(R.id.sorry_refuse_work_ok);

        buttonOk.setOnClickListener(new CancelOrderClickListener(this, orderID, buttonOk, lpt, editText, dialog, position));

        Button buttonCancel = (Button) dialog.findViewById(R.id.sorry_refuse_work_cancel);
        buttonCancel.setOnClickListener(new DismissDialogClickListener(this, dialog, lpt));
        dialog.setCancelable(false);
        dialog.show();
    }
}
