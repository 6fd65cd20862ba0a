/*
 * Files chat messages into per-peer local tables from CacheManager and reads or updates them by
 * chat id. It inherits all the request and send methods of RequestFactory and MessageSender.
 */
package com.talnelor.moumou.service;

import com.talnelor.moumou.datamodel.bean.MoumouMessage;
import com.talnelor.moumou.datamodel.response.LocalHistoryMessageResponse;

/**
 * 负责网络消息服务端，本地消息读取
 */
public class MessageStore extends RequestFactory {
  private static final MessageStore instance = new MessageStore();

  public void saveMessage(MoumouMessage message) {

    // Outgoing messages are filed under the recipient and incoming ones under the sender, so both
    // sides of a chat share one table keyed by the peer; other directions are not stored.
    if (message.getDirection() == MoumouMessage.Direction.OUT) {
      CacheManager.getInstance().getSession(message.getTo()).saveMessage(message);
    } else if (message.getDirection() == MoumouMessage.Direction.IN) {
      CacheManager.getInstance().getSession(message.getFrom()).saveMessage(message);
    }
  }

  /**
   * 从IM存储中获取消息
   */
  public LocalHistoryMessageResponse loadHistory(String chatId, long lastSeenDate) {
    return CacheManager.getInstance().getSession(chatId).loadHistory(lastSeenDate);
  }

  public void clearConversation(String chatId) {
    // Calls markMessagesRead on the chat's table, creating that table first if it was not yet
    // cached.
    CacheManager.getInstance().getSession(chatId).markMessagesRead();
  }
}
