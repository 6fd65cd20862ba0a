package com.lorvavik.protocol.handler;

/**
 * Socket消息对象
 * 
 */
public abstract class SocketMessage {
}
