/*
 * Response handler for the single latest-message fetch: it signals completion and then stores the
 * returned last message id for the contact.
 */
package com.calmebex.market.merchant.handler;

import com.talnelor.moumou.datamodel.http.bean.HistoryMsgData;
import com.calmebex.market.merchant.main.MoumouFacade;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.datamodel.response.ResponseData;
import com.lorvavik.util.StringUtil;

class LastMsgIdCallback implements ResponseListener {
    final GetHistoryHandler handler;
    final String userid;
    
    LastMsgIdCallback(GetHistoryHandler handler, String userid) {
        this.handler = handler;
        this.userid = userid;
    }
    
    @Override
    public void execute(ResponseData response) {
        HistoryMsgData data = (HistoryMsgData) response.getBody();
        
        // onComplete fires whether or not the request succeeded.
        handler.getListener().onComplete();
        
        // The id is saved only when the call succeeded and the id is non-empty and not "0", the
        // values getHistory treats as having no id.
        if (response.isOperationSuccessful() && StringUtil.hasValue(data.getLastmsgid()) &&
                !"0".equalsIgnoreCase(data.getLastmsgid())) {
            MoumouFacade.getInstance().saveLastMsgId(userid, data.getLastmsgid());
        }
    }
}
