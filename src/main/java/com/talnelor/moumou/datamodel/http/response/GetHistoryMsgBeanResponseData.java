/*
 * Response type with a HistoryMsgData body, which getMsgList reads directly. historyMsgList is a
 * separate MoumouMessage list that stays null until setHistoryMsgList is called.
 */
package com.talnelor.moumou.datamodel.http.response;

import com.talnelor.moumou.datamodel.bean.MoumouMessage;
import com.talnelor.moumou.datamodel.http.bean.HistoryMsgBean;
import com.talnelor.moumou.datamodel.http.bean.HistoryMsgData;
import com.talnelor.moumou.datamodel.response.MoumouHttpResponseData;

import java.util.ArrayList;

public class GetHistoryMsgBeanResponseData extends MoumouHttpResponseData<HistoryMsgData> {

    private ArrayList<MoumouMessage> historyMsgList;

    public ArrayList<MoumouMessage> getHistoryMsgList() {
        return historyMsgList;
    }

    public void setHistoryMsgList(ArrayList<MoumouMessage> historyMsgList) {
        this.historyMsgList = historyMsgList;
    }

    /**
     * Needs a non-null body, because it calls getMsgList on the body directly.
     */
    public ArrayList<HistoryMsgBean> getMsgList(){
        return getBody().getMsgList();
    }
}
