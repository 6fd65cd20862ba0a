/*
 * A tracking record built through a chain of constructors: the six-argument one delegates to the
 * three-argument one, which delegates to the no-argument one. The no-argument step stamps the
 * creation time and fixed ver and traffic_channel values. The later steps fill in the tag, message
 * and type, then the optional content, result and remarks.
 */
package com.talnelor.moumou.datamodel.http.bean;

public class MobileTrack extends BaseTrack {

    public String user_id;

    public String page_content;
    public String result;

    public String message;
    public String terminal_os;
    public String terminal_os_var;
    public String datetime;
    public String ip;
    public Object remarks;
    public String cur_req_url;
    public String traffic_channel;
    public String track_tag_name;

    public long createdtime ;

    public MobileTrack(String track_tag_name, String result, String page_content, String message, Object remarks, String track_type) {
        // message goes in the second slot because the shorter constructor takes tag, message, then
        // type.
        this(track_tag_name, message , track_type);
        this.page_content = page_content;
        this.result = result;
        this.remarks = remarks;
    }

    public MobileTrack(String track_tag_name, String message,String track_type) {
        // this() runs first, after BaseTrack's field initialisers, so the timestamps are set
        // before the fields below.
        this();
        this.message = message;
        this.track_tag_name = track_tag_name;
        this.track_type = track_type;
    }

    public MobileTrack(){
        createdtime = System.currentTimeMillis() ;
        // Start and end both equal the creation time, so a new record spans zero milliseconds
        // until endTime is changed.
        startTime =createdtime;
        endTime = startTime ;
        ver ="2.0.6";
        traffic_channel ="beta";

    }
}
