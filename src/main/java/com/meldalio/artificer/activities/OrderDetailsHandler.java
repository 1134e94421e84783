/*
 * Main-thread dispatcher for OrderDetailsActivity: each message number maps to exactly one
 * activity call, either map work (0, 1) or a state view. The numbers do not follow state order; 11
 * and 17 sit among 2 to 10.
 */
package com.meldalio.artificer.activities;

import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.search.route.DrivingRoutePlanOption;

/**
 * 0: my location changed; 1: plan the route from startNode to endNode; the other messages show an
 * order state (see OrderDetailsActivity.onFailed).
 */
class OrderDetailsHandler extends Handler {

	final OrderDetailsActivity activity;

	OrderDetailsHandler(OrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.updateMapLocation();
			break;
		case 1:
			// The route is planned only once routeSearch exists and endNode is set, which
			// OrderDetailsLoadCallback does from the order's lat/lng; before that, message 1 is
			// dropped.
			if (activity.routeSearch != null && activity.endNode != null) {
				activity.routeSearch.drivingSearch(new DrivingRoutePlanOption()
						.from(activity.startNode).to(activity.endNode));
			}
			break;
		case 2:
			activity.showGrabbedState();
			break;
		case 11:
			activity.showDepartState();
			break;
		case 3:
			activity.showPickupState();
			break;
		case 17:
			activity.showServiceState();
			break;
		case 4:
			activity.showCompleteState();
			break;
		case 5:
			activity.showAwaitingConfirm();
			break;
		case 6:
			activity.showAwaitingReview();
			break;
		case 7:
			activity.showReviewed();
			break;
		case 8:
			activity.showRefunding();
			break;
		case 9:
			activity.showCancelled();
			break;
		case 10:
			activity.showExpired();
			break;
		// Numbers with no case, such as 12 to 16, are ignored.
		default:
			break;
		}
	}
}
