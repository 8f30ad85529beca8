package com.elvator.news.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

final class NewsAutoReadActivity$2 extends BroadcastReceiver {
	final NewsAutoReadActivity activity;
	
	NewsAutoReadActivity$2(NewsAutoReadActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// The codes match handleCallState, where 1 and 2 stop speech and 0 resumes it. The default
		// -1 matches no branch and changes nothing.
		int _CALL_IN = 1;
        int _CALL_OUT = 2;
        int CALL_IDLE = 0;
        int CALL_STATE = -1;
         //去电
        if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {  
            CALL_STATE = _CALL_IN;
        } else {
            // A missing or unrecognised EXTRA_STATE leaves the state at -1.
            String phoneState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);  
            if (TelephonyManager.EXTRA_STATE_RINGING.equals(phoneState)) {  
                CALL_STATE = _CALL_IN;
            } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(phoneState)) {
                CALL_STATE = _CALL_OUT;  
            } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(phoneState)) {  
                CALL_STATE = CALL_IDLE;                            
            }
        }
        NewsAutoReadActivity.handleCallState(activity, CALL_STATE);
	}
};
