/*
 * Request data for fetching message history: the user, a message count, the message to start from,
 * and a direction. The nested Order enum maps each direction to an int code and back, and returns
 * UNKNOWN for any code it does not know.
 */
package com.talnelor.moumou.datamodel.http.request;

import com.lorvavik.datamodel.request.RequestData;

public class HistoryMsgRequestData extends RequestData {

    public enum Order {
        UNKNOWN(-1),
        ORDER_INC(0),
        ORDER_DES(1);

        private final int value;

        private Order(int value) {
            this.value = value;
        }

        /**
         * Scans all the constants in turn. For example, from(1) returns ORDER_DES, while from(5)
         * matches none and falls through to UNKNOWN. from(-1) also gives UNKNOWN, but through a
         * direct match.
         */
        public static Order from(int value) {
            for (Order order : Order.values()) {
                if (value == order.getValue()) {
                    return order;
                }
            }

            return UNKNOWN;
        }

        public int getValue() {

            return value;
        }

    }

    private String userId;
    private int msgNum;
    private String fromMsgId;
    private Order order;

    /**
     * Nothing is checked, so a null order or a negative msgNum is stored as given.
     */
    public HistoryMsgRequestData(String userId, int msgNum, String fromMsgId, Order order) {
        this.userId = userId;
        this.msgNum = msgNum;
        this.fromMsgId = fromMsgId;
        this.order = order;
    }

    public int getMsgNum() {
        return msgNum;
    }

    public String getFromMsgId() {
        return fromMsgId;
    }

    public String getUserId() {
        return userId;
    }

    public Order getOrder() {

        return order;
    }
}
