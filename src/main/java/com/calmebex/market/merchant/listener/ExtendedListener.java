package com.calmebex.market.merchant.listener;

import com.talnelor.moumou.datamodel.bean.MoumouMessage;

/**
 * The MoumouListener calls, which its proxy broadcasts, plus two that only the target runs.
 */
public interface ExtendedListener extends MoumouListener {
    /** Tells the chat listeners that a message went out. */
    public void dispatchSentMessage(MoumouMessage message);

    /** Writes a debug line. */
    public void log(String text);
}
