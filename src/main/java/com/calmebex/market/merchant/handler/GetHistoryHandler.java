/*
 * Decides how to load a contact's chat history from the stored last message id and reports
 * progress to a Listener. With no usable id, it either fetches a 20-message page through
 * HistoryRequestCallback or, when roaming is off, fetches the latest message through
 * LastMsgIdCallback, which saves its id. With an id stored, it only calls sendCredentials.
 */
package com.calmebex.market.merchant.handler;

import com.talnelor.moumou.datamodel.http.request.HistoryMsgRequestData;
import com.calmebex.market.merchant.main.MoumouFacade;
import com.calmebex.market.merchant.socket.VoiceAlertManager;
import com.lorvavik.util.SocketLog;
import com.lorvavik.util.StringUtil;

public class GetHistoryHandler extends Holder<GetHistoryHandler.Listener> {
    
    @Override
    public Listener getValue() {
        return getListener();
    }
    
    public GetHistoryHandler(Listener listener) {
        super(listener);
    }
    
    public void getHistory(String userid, boolean isNotReIndex) {
        String lastmsgid = MoumouFacade.getInstance().loadLastMsgId(userid);
        SocketLog.info("[GetHistoryHandler] - getHistory(): lastmsgid = " + lastmsgid + " userid = " + userid);
        
        // A null, empty or "0" id means no history position is known, and onStart is signalled
        // only on this path.
        if (StringUtil.isNullOrEmpty(lastmsgid) || "0".equals(lastmsgid)) {
            getListener().onStart();
            if (VoiceAlertManager.getInstance().isRoamingEnabled()) {
                // When isNotReIndex is set, the 20-message fetch is skipped, but sendCredentials
                // still runs with the null, empty or "0" id.
                if (!isNotReIndex) loadHistoryFromServer(userid);
                MoumouFacade.getInstance().sendCredentials(userid, lastmsgid);
            } else
                loadLatestMessage(userid);
            
        } else {
            MoumouFacade.getInstance().sendCredentials(userid, lastmsgid);
        }
    }
    
    private void loadHistoryFromServer(String userid) {
        HistoryMsgRequestData historyMsgRequestData = new HistoryMsgRequestData(userid, 20, "0", HistoryMsgRequestData.Order.ORDER_DES);
        
        MoumouFacade.getInstance().fetchHistoryMessages(historyMsgRequestData,
                new HistoryRequestCallback(this));
    }
    
    private void loadLatestMessage(String userid) {
        HistoryMsgRequestData data = new HistoryMsgRequestData(userid, 1, "0", HistoryMsgRequestData.Order.ORDER_DES);
        
        // LastMsgIdCallback keeps userid so that the returned id is saved for the right contact.
        MoumouFacade.getInstance().fetchHistoryMessages(data,
                new LastMsgIdCallback(this, userid));
    }
    
    // Falls back to a listener that ignores all events when none was set
    public Listener getListener() {
        // Must call super.getValue(), because getValue() is overridden to call this method and
        // would recurse; a new NoOpListener is made on each call while no listener is set.
        return super.getValue() != null ? super.getValue() : new NoOpListener(this);
    }
    
    /**
     * getHistory triggers onStart, and the response callbacks trigger onComplete and onSuccess.
     */
    public interface Listener {
        
        public void onStart();
        
        public void onComplete();
        
        public void onSuccess();
    }
    
}
