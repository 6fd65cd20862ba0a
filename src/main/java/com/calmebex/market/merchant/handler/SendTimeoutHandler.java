package com.calmebex.market.merchant.handler;

import android.os.Handler;
import android.os.Message;

import com.talnelor.moumou.datamodel.bean.MoumouMessage;
import com.talnelor.moumou.service.Session;

public class SendTimeoutHandler extends Holder<SendTimeoutHandler.TimeoutListener> {
    
    public SendTimeoutHandler(TimeoutListener listener) {
        super(listener);
    }
    
    private Handler timeoutHandler = new Handler(new TimeoutMessageCallback(this));
    String currentUserId;
    
    public void scheduleTimeout(String userid, MoumouMessage moumouMessage) {
        
        Message msg = timeoutHandler.obtainMessage();
        // What 2 is the only code TimeoutMessageCallback acts on.
        msg.what = 2;
        msg.obj = moumouMessage;
        // Only one user id is kept. A later call overwrites it for timeouts that are already
        // pending.
        currentUserId = userid;
        // The delay is send time plus 60000 minus the Session server time. For example, send time
        // 1000 and server time 31000 give a 30000 ms delay. A negative delay is clamped to 0, so
        // the timeout fires at once.
        long timeoutMillis = moumouMessage.getSendtime() + 60000L -
                Session.getInstance().getServerTime(System.currentTimeMillis());
        if (timeoutMillis < 0)
            timeoutMillis = 0;
        
        // Image messages always get the full timeout
        if (moumouMessage.getBody().startsWith("<image:http"))
            timeoutMillis = 60000L;
        
        timeoutHandler.sendMessageDelayed(msg, timeoutMillis);
    }
    
    /**
     * This removes every pending timeout, not just one message's.
     */
    public void cancelTimeout() {
        if (timeoutHandler != null)
            timeoutHandler.removeCallbacksAndMessages(null);
    }
    
    public static interface TimeoutListener {
        public void onTimeout(MoumouMessage mesage);
    }
}
