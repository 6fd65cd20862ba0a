/*
 * Chat message model holding sender, receiver, body, send time in milliseconds, a read flag, and
 * enums for direction, delivery status and content type. Outgoing messages start from the
 * three-argument constructor. Server history records go through the static from methods, which set
 * direction and status by comparing the sender with the current user. isUnRead combines status
 * with the read flag, and each enum maps an int code to a constant, falling back to UNKNOWN.
 */
package com.talnelor.moumou.datamodel.bean;

import com.talnelor.moumou.datamodel.http.bean.HistoryMsgBean;
import com.lorvavik.client.CurrentUser;
import com.lorvavik.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class MoumouMessage {
    /**
     * These are the values stored in isread; an int field defaults to 0, so a message built
     * without a flag counts as UNREAD_MSG.
     */
    public static final int UNREAD_MSG = 0;
    public static final int READ_MSG = 1;
    String body;
    long   sendtime;
    String from,
            fromnickname,
            to,
            tonickname;
    String uuid, cursorid;
    int isread;
    DataType   datatype = DataType.UNKNOWN;
    Direction  direction = Direction.UNKNOWN;
    Status     status = Status.UNKNOWN;

    public MoumouMessage(String uuid, String cursorid, String from, String fromnickname, String to, String tonickname, DataType dataType, long sendtime, String body, Direction direction, Status status, int isread) {
        this.uuid = uuid;
        this.cursorid = cursorid;
        this.from = from;
        this.fromnickname = fromnickname;
        this.to = to;
        this.tonickname = tonickname;
        this.datatype = dataType;
        this.sendtime = sendtime;
        this.body = body;
        this.direction = direction;
        this.status = status;
        this.isread = isread;
    }

    /**
     * Builds a message to send now: sendtime comes from the clock in milliseconds, direction is
     * OUT and status is SENDING. from, the nicknames and cursorid stay null, and datatype stays
     * UNKNOWN until setDatatype is called.
     */
    public MoumouMessage(String uuid, String to, String body) {
        this.uuid = uuid;
        this.to = to;
        this.sendtime = System.currentTimeMillis();
        this.body = body;
        this.direction = Direction.OUT;
        this.status = Status.SENDING;
    }

    public String getFrom() {
        return this.from;
    }

    public String getFromnickname() {
        return this.fromnickname;
    }

    public String getTo() {
        return this.to;
    }

    public String getTonickname() {
        return this.tonickname;
    }

    public void setDatatype(DataType datatype) {
        this.datatype = datatype;
    }

    public DataType getDatatype() {
        return this.datatype;
    }

    public long getSendtime() {
        return this.sendtime;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getBody() {
        return this.body;
    }

    public Direction getDirection() {
        return this.direction;
    }

    public String getUuid() {
        return this.uuid;
    }

    public String getCursorid() {
        return this.cursorid;
    }

    public Status getStatus() {
        return this.status;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setSendtime(long sendtime) {
        this.sendtime = sendtime;
    }

    public int getIsread() {
        return this.isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    /**
     * Both conditions must hold: status is SERVER_RECEIVED or UNKNOWN, and isread is 0. A history
     * message has isread 1 and a fresh outgoing one is SENDING, so neither counts as unread.
     */
    public boolean isUnRead() {
        return (status == Status.SERVER_RECEIVED
                || status == Status.UNKNOWN)
                && isread == UNREAD_MSG;
    }

    /**
     * Only DATATYPE_18 bodies are parsed as JSON into MerchandiseInfo; any other type returns null
     * without parsing.
     */
    public MerchandiseInfo getMerchandiseInfo() {
        return DataType.DATATYPE_18 == getDatatype()
                ? JsonUtil.fromJson(getBody(), MerchandiseInfo.class)
                : null;
    }

    public static MoumouMessage from(HistoryMsgBean historyMsgBean) {
        Direction direction;
        Status    status;

        // A record is outgoing only when the logged-in uid is non-null and equals the sender id; a
        // missing uid makes every record incoming.
        if (CurrentUser.getInstance().getUid() != null && CurrentUser.getInstance().getUid().equals(historyMsgBean.getFromid())) {
            direction = Direction.OUT;
            status = Status.SENT;
        } else {
            direction = Direction.IN;
            status = Status.SERVER_RECEIVED;
        }

        // History records are marked read (isread 1), get an empty receiver nickname and use msgid
        // as cursorid. The send time is multiplied by 1000 to turn seconds into the milliseconds
        // used elsewhere, so 1600000000 becomes 1600000000000. The L suffix keeps the product in
        // long arithmetic.
        return new MoumouMessage(historyMsgBean.getUuid(),
                historyMsgBean.getMsgid(),
                historyMsgBean.getFromid(),
                historyMsgBean.getFromnickname(),
                historyMsgBean.getToid(),
                "",
                DataType.from(historyMsgBean.getDatatype()),
                historyMsgBean.getSend_time() * 1000L,
                historyMsgBean.getData(),
                direction,
                status,
                1);
    }

    /**
     * Null input yields an empty list rather than null; entries are converted one by one, keeping
     * input order.
     */
    public static List<MoumouMessage> from(List<HistoryMsgBean> historyMsgBeans) {
        List<MoumouMessage> beans = new ArrayList<MoumouMessage>();
        if (historyMsgBeans != null)
            for (HistoryMsgBean bean : historyMsgBeans) {
                beans.add(MoumouMessage.from(bean));
            }
        return beans;
    }

    /**
     * 消息发送方向
     */
    public enum Direction {
        /**
         * 0xFFFFFFFF is the int -1, so from(-1) and any unmatched value both return UNKNOWN; the
         * lookup returns the first constant whose value matches.
         */
        UNKNOWN(0xFFFFFFFF),
        OUT(0),
        IN(1);

        private final int value;

        private Direction(int value) {
            this.value = value;
        }

        public static Direction from(int value) {
            for (Direction mode : values()) {
                if (mode.getValue() == value) {
                    return mode;
                }
            }
            return UNKNOWN;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 消息状态
     */
    public enum Status {
        UNKNOWN(0xFFFFFFFF),
        /**
         * 发送中
         */
        SENDING(0),
        /**
         * 服务端接收成功
         */
        SERVER_RECEIVED(1),
        /**
         * 发送失败
         */
        FAILED(2),
        /**
         * 附件传输中
         */
        SENDING_ATTACHMENT(3),
        /**
         * 发送成功
         */
        SENT(4);

        private final int value;

        private Status(int value) {
            this.value = value;
        }

        /**
         * Uses the same lookup as Direction.from, so an unlisted code such as 5 maps to UNKNOWN.
         */
        public static Status from(int value) {
            for (Status mode : values()) {
                if (value == mode.getValue()) {
                    return mode;
                }
            }
            return UNKNOWN;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 消息内容类型
     */
    public enum DataType {
        UNKNOWN(0xFFFFFFFF),
        DATATYPE_0(0),
        DATATYPE_6(6),
        DATATYPE_7(7),
        DATATYPE_10(10),
        DATATYPE_17(17),
        /**
         * 商品卡片
         */
        DATATYPE_18(18),
        DATATYPE_20(20),
        DATATYPE_21(21),
        DATATYPE_26(26);

        private final int value;

        private DataType(int value) {
            this.value = value;
        }

        /**
         * Unlike the other lookups, this one scans every constant and keeps the last match. The
         * values are distinct, so the result is the same as the first match, and a code such as 8
         * gives UNKNOWN.
         */
        public static DataType from(int value) {
            DataType res = UNKNOWN;
            for (DataType mode : values()) {
                if (mode.getValue() == value) {
                    res = mode;
                }
            }
            return res;
        }

        public int getValue() {
            return value;
        }
    }
}
