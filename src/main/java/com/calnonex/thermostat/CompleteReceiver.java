/*
 * Broadcast receiver whose onReceive ignores every intent it is given.
 */
package com.calnonex.thermostat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CompleteReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		// 收到广播不做处理
	}
}
