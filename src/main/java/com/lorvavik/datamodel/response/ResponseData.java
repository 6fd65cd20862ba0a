/*
 * Holds one server response: an error code, description, elapsed time, a typed body, the raw
 * content, a cached flag and a cancellable Subscription. parseJson deserializes JSON into a fresh
 * object of the runtime class, copies the four base fields into this object, then calls updateData
 * so subclasses can react. Success means the error code equals SUCCESS (0).
 */
package com.lorvavik.datamodel.response;

import com.lorvavik.client.core.ClientRegistry;
import com.lorvavik.event.Subscription;
import com.lorvavik.org.json.me.JSONException;
import com.lorvavik.util.JsonUtil;

public class ResponseData<T> implements Response {
    public static final String ERRORCODE_KEY = "errorCode";
    public static final String ERRORDESC_KEY = "errorDesc";
    public static final String ELAPSEDTIME_KEY = "elapsedTime";
    public static final String BODY_KEY = "body";
    final public static int ERROR_CODE_NO_MORE = 2004;

    // 错误代码和错误代码内容及返回值
    final public static String RESPONSE_DATA_FORMAT_ERROR_CONTENT = "response is not json";
    /**
     * Also the fallback code GeneralResponseData uses when errorCode cannot be parsed.
     */
    final public static int RESPONSE_DATA_FORMAT_ERROR = -3;
    final public static String NOT_FOUND_IN_CACHE_CONTENT = "Not found in cache";
    final public static int NOT_FOUND_IN_CACHE = -4;
    final public static int RESPONSE_DATA_INVALID_TOKEN = 2001;
    final public static int NOT_LOGIN = -6;
    final public static int VALUE_NOT_SET = -1;
    final public static int SUCCESS = 0;
    final public static int SEND_REQUEST_ERROR = -2;
    final public static String VERSION_NO_KEY = "versionNo";
    protected T body;
    protected String errorDesc;
    private String content;
    /**
     * Starting at VALUE_NOT_SET (-1) means isOperationSuccessful is false until a code is parsed
     * or set.
     */
    protected int errorCode = VALUE_NOT_SET;
    protected String elapsedTime = "";
    private boolean cachedResponse;

    private Subscription cancellableFuture;

    public boolean isCachedResponse() {
        return cachedResponse;
    }

    public void setCachedResponse(boolean cachedResponse) {
        this.cachedResponse = cachedResponse;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(String elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public Subscription getCancellableFuture() {
        return cancellableFuture;
    }

    public void setCancellableFuture(Subscription cancellableFuture) {
        this.cancellableFuture = cancellableFuture;
    }

    @Override
    public boolean isOperationSuccessful() {
        return getErrorCode() == ResponseData.SUCCESS;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }

    // 解析Json里的值到变量里
    public void parseJson(String json) throws JSONException {
        // 把Json变成ResponseData<T>类型的对象
        ResponseData<T> self = JsonUtil.fromJson(json, getClass());
        // getClass() makes the parsed object a subclass instance, but only errorCode, errorDesc,
        // elapsedTime and body are copied from it; other fields stay on the temporary object.
        updateBaseEntity(self);
        // Called after copying so an override sees the parsed values.
        updateData();
    }

    // 解析完成后调用，供子类重写
    protected void updateData() {
    }

    // updateBaseEntity:从解析出的对象复制“错误代码、错误描述、时间、body”字段
    protected void updateBaseEntity(ResponseData self) {
        this.errorCode = self.errorCode;
        this.errorDesc = self.errorDesc;
        this.elapsedTime = self.elapsedTime;
        // The cast is unchecked; a body of another type is only caught when it is used as T.
        setBody((T) self.getBody());
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    protected String getMockString(String id) {
        // Looks the string up in the client config held by the ClientRegistry singleton.
        return ClientRegistry.getInstance().getClientConfig().getMockString(id);
    }


}
