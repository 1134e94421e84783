/*
 * Processes one custom push message on the main thread. It copies the message extras into the
 * handler's shared params map and notifies the order listeners when "types" is "99", then branches
 * on "flag". Flag "0" is a new order: only while an order screen is registered does it post the
 * notification, vibrate, play the new-order sound, hand the message body to each listener and
 * report the click. Flag "1" passes orderID and orderType to each reply listener. Any other flag,
 * or none, ends here.
 */
package com.meldalio.artificer.app;

import android.content.Context;

import com.lidroid.xutils.util.LogUtils;
import com.umeng.message.UTrack;
import com.meldalio.artificer.R;
import com.meldalio.artificer.callback2.ResponseListener;
import com.meldalio.artificer.callback2.StatusListener;

import java.util.Iterator;
import java.util.Map;

class CustomMessageRunnable implements Runnable {
	
	
	final Application.PushMessageHandler handler;
	final com.umeng.message.entity.UMessage message;
	final Context context;


	CustomMessageRunnable(Application.PushMessageHandler handler,
			com.umeng.message.entity.UMessage message, Context context) {
		this.handler = handler;
		this.message = message;
		this.context = context;
	}

	@Override
	public void run() {
		// Clearing first keeps keys from an earlier message out of this message's decisions.
		handler.params.clear();
		for (Map.Entry<String, String> entry : message.extra.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			handler.params.put(key, value);
			LogUtils.d((new StringBuilder("1111key===")).append(key)
					.append("-----value===").append(value).toString());
		}

		if (handler.params.get("types") != null
				&& handler.params.get("types").toString().equals("99")) {
			Application.notifyOrderListeners();
		}
		String type = handler.params.get("flag");
		if ("0".equals(type)) {
			// With no order listener registered, the message is dropped without a notification,
			// vibration or sound.
			if (Application.orderListeners.size() > 0) {
				LogUtils.d((new StringBuilder("收到")).append(
						message.custom).toString());
				Application.showNewOrderNotification(handler.application
						.getApplicationContext());
				// Vibrates for 2000 ms and then plays the order_new sound; playSound does nothing
				// if an earlier sound is still playing.
				Application.vibrator.vibrate(2000L);
				Application.playSound(handler.application.getApplicationContext(),
						R.raw.order_new);
				Iterator<ResponseListener> iterator = Application.orderListeners.iterator();
				while (iterator.hasNext()) { 
					ResponseListener orderlistener = iterator.next();
					orderlistener.onMessage(message.custom);
				}
				UTrack.getInstance(context)
						.trackMsgClick(message);
			}
		} else if ("1".equals(type)) {
			LogUtils.d((new StringBuilder("roger that")).append(
					handler.params.get("orderID"))
					.append("   ").append(
							handler.params.get("orderType"))
					.toString());
			Iterator<StatusListener> iterator = Application.orderReplyListeners.iterator();
			while (iterator.hasNext()) {
				StatusListener orderreplylistener = iterator.next();
				// orderType must be a decimal integer string. Otherwise Integer.valueOf throws
				// NumberFormatException, and run ends before trackMsgClick.
				orderreplylistener.onFailed(
						handler.params.get("orderID"),
						Integer.valueOf(handler.params
								.get("orderType")));
			}
			UTrack.getInstance(context).trackMsgClick(message);
		}
	}
}
