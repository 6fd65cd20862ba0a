/*
 * Maps one row of a private chat message table whose name is built from two values, userid and
 * uid, held in fields that are not stored as columns. Static helpers build such a name and give
 * regex patterns that recognise existing names and pull the two parts back out. The setters fill
 * the stored columns, and toMoumouMessage turns a loaded row into a MoumouMessage, converting the
 * stored int codes for data type, direction and status back into their enum values.
 */
package com.calmebex.market.merchant.db.model;

import com.talnelor.moumou.datamodel.bean.MoumouMessage;
import com.calmebex.market.merchant.db.core.DynamicTableDataSupport;

import java.util.regex.Pattern;

import org.litepal.annotation.Column;

public class PrivateChatTable extends DynamicTableDataSupport {

/*
CREATE TABLE IF NOT EXISTS `table_moumou_chatmessage_private_[userid]_uid_[uid]` (
uuid VARCHAR(64), #唯一id
cursorid VARCHAR (64),  #游标id
datatype int,  #数据类型
body text,  #消息体
fromuserid varchar(64),  #发送方的userid
fromnickname VARCHAR (64) ,  #发送方的nickname
touserid varchar(64),  #接收方的userid
tonickname VARCHAR (64) , #接收方
sendtime long,  #发送时间
status int,  #发送状态
direction int,  #消息方向
isread int DEFAULT '0' #是否已读
);
 */

    @Column(ignore = true)
    private String mUserid;

    /**
     * Like mUserid, this is left out of the columns; the two values only select which table the
     * row belongs to.
     */
    @Column(ignore = true)
    private String mUid;

    /**
     * Primary key, so a table holds one row per uuid.
     */
    @Column(columnType = "varchar(64)", primaryKey = true)
    private String uuid;  // 唯一id
    private String cursorid ;// 游标id
    private int datatype; // 数据类型请看枚举类DataType
    private String body ;  // 内容主体
    private String fromnickname ; // 发送方的nickname
    private String fromuserid ; // 发送方的userid
    private String touserid ; // 接收方的userid
    private String tonickname ; //接收方的nickname
    private long sendtime; // 发送时间
    private int status ; // 发送状态 枚举类Status
    private int direction ; // 消息方向 枚举类Direction
    /**
     * Column default of 0 for rows saved without this value.
     */
    @Column(defaultValue = "0")
    private int isread ; // 是否已读

    public PrivateChatTable(String userid, String uid) {
        mUserid = userid;
        mUid = uid;
    }

    public String getUserid() {
        return mUserid;
    }

    public String getUid() {
        return mUid;
    }

    /**
     * e.g. userid "a" and uid "b" give "table_moumou_chatmessage_private_a_uid_b".
     */
    public static String generateTablename(String userid, String uid) {
        return "table_moumou_chatmessage_private_" + userid + "_uid_" + uid;
    }

    public static Pattern generatePattern() {
        // Group 1 is lazy, so it ends at the first "_uid_" and group 2 takes the rest; for the
        // name "table_moumou_chatmessage_private_a_uid_b", group 1 is "a" and group 2 is "b". With
        // no anchors, it can match inside longer text.
        return Pattern.compile("table_moumou_chatmessage_private_(\\S*?)_uid_(\\S*)");
    }

    // 使用正则来捕捉私聊内容表
    public static Pattern generateThisUserPattern(String userid) {
        // Anchored at both ends. The argument fills the part after "_uid_" and group 1 captures
        // the part before it, so with argument "b" the name
        // "table_moumou_chatmessage_private_a_uid_b" matches and yields "a".
        return Pattern.compile("^table_moumou_chatmessage_private_(\\S*?)_uid_" + userid + "$");
    }

    @Override
    public String getTableName() {
        // The name follows the two constructor values, so rows built with different pairs go to
        // different tables.
        return generateTablename(mUserid, mUid);
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getDatatype() {
        return datatype;
    }

    public void setDatatype(int datatype) {
        this.datatype = datatype;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getFromnickname() {
        return fromnickname;
    }

    public void setFromnickname(String fromnickname) {
        this.fromnickname = fromnickname;
    }

    public String getFromuserid() {
        return fromuserid;
    }

    public void setFromuserid(String fromuserid) {
        this.fromuserid = fromuserid;
    }

    public String getTouserid() {
        return touserid;
    }

    public void setTouserid(String touserid) {
        this.touserid = touserid;
    }

    public String getTonickname() {
        return tonickname;
    }

    public void setTonickname(String tonickname) {
        this.tonickname = tonickname;
    }

    public long getSendtime() {
        return sendtime;
    }

    public void setSendtime(long sendtime) {
        this.sendtime = sendtime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCursorid() {
        return cursorid;
    }

    public void setCursorid(String cursorid) {
        this.cursorid = cursorid;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    /**
     * Each from() call turns a stored int back into its enum; isread is passed on as its raw int.
     */
    public MoumouMessage toMoumouMessage() {
        return new MoumouMessage(getUuid(),
                getCursorid(),
                getFromuserid(),
                getFromnickname(),
                getTouserid(),
                getTonickname(),
                MoumouMessage.DataType.from(getDatatype()),
                getSendtime(),
                getBody(),
                MoumouMessage.Direction.from(getDirection()),
                MoumouMessage.Status.from(getStatus()),
                getIsread());
    }
}
