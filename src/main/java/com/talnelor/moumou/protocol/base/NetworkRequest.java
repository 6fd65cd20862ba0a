/*
 * Base for requests that send parameters to getPath() and turn the reply into a ResponseData.
 * Every outcome, whether parsed, failed to parse, failed to send or an error reported by the
 * sender, builds a fresh responseData and then calls execute(). Subclasses hook in through
 * getPath, createResponseData, afterParse and parseBody, and parseBody runs only for successful
 * replies that are not cached.
 */
package com.talnelor.moumou.protocol.base;

import com.lorvavik.event.ResponseListener;
import com.lorvavik.event.Subscription;
import com.lorvavik.event.SubscriptionBase;
import com.lorvavik.client.datamodel.RequestParameter;
import com.lorvavik.client.datamodel.ResponseEntity;
import com.lorvavik.client.core.ClientRegistry;
import com.lorvavik.datamodel.response.ResponseData;
import com.lorvavik.org.json.me.JSONException;
import com.lorvavik.util.HttpLog;

public abstract class NetworkRequest extends AsyncProtocol {
    /**
     * This is replaced by a new object on every parse or error, so references taken earlier point
     * at an old response.
     */
    protected ResponseData responseData;
    RequestParameter[] requestParameters;
    /**
     * When true, processEntity does not make its trailing execute() call. It defaults to false.
     */
    boolean skipFinish;
    protected boolean cancelled = false;

    public NetworkRequest(ResponseListener responseListener) {
        super(responseListener);
    }

    /**
     * Starts as a placeholder so that paths returning before any send still give callers a
     * non-null subscription. A successful send replaces it; a send that throws leaves the old
     * value.
     */
    protected Subscription cancellableFuture = new SubscriptionBase();


    protected Subscription execute(RequestParameter ... requestParameters) {
        try {
            this.requestParameters = requestParameters;
            NetworkCallback listener = new NetworkCallback(this);
            cancellableFuture = ClientRegistry.getInstance()
                    .getRequestSender().send(getPath(), listener, requestParameters);
        } catch (Exception e) {
            failAndFinish(-2, e.getMessage());
        }
        return cancellableFuture;
    }

    protected boolean isSilent() {
        return false;
    }

    /**
     * The default is empty, so subclasses supply the endpoint. VersionedCachedRequest also uses
     * this value as its default cache key.
     */
    protected String getPath()
    {
        return "";
    }

    void processEntity(ResponseEntity responseEntity) {
        try {
            handleEntity(responseEntity);
        } catch (Exception e){
            failWithMessage(-3, e.getMessage());
        }
        if(!skipFinish)
            execute();
    }

    protected void handleEntity(ResponseEntity responseEntity) throws JSONException {
        // Order matters: a fresh responseData, then content, subscription and cached flag, then
        // parsing, then afterParse. parseBody needs the success flag that parseContent sets.
        initResponse();

        responseData.setContent(responseEntity.getContent());
        responseData.setCancellableFuture(cancellableFuture);
        responseData.setCachedResponse(responseEntity.isCachedData());

        parseContent(responseEntity.getContent());
        afterParse();
        if (responseData.isOperationSuccessful() && !responseData.isCachedResponse())
            parseBody(responseEntity.getContent());
    }

    protected void parseBody(String response) throws JSONException {
    }

    @Override
    protected ResponseData  buildResponse() {
        return responseData;
    }

    protected void parseContent(String content) throws JSONException {
         buildResponse().parseJson(content);
    }

    protected void afterParse() {
    }


    /**
     * errorMessage is only logged. The user-facing description is always the fixed network text,
     * and afterParse still runs, so subclass hooks also see error responses.
     */
    protected void packErrorResponse(int errorCode, String errorMessage) {
        HttpLog.info(
                (new StringBuilder())
                        .append("[packErrorResponse] nErrorCode = ")
                        .append(errorCode)
                        .append(" strMsg = ")
                        .append(errorMessage)
                        .toString());
        initResponse();

        responseData.setCancellableFuture(cancellableFuture);
        responseData.setErrorCode(errorCode);
        responseData.setErrorDesc("当前网络不稳定，无法获取数据");

        afterParse();
    }

    private void failWithMessage(int errorCode, String errorMessage) {
        packErrorResponse(errorCode, errorMessage);
        responseData.setCachedResponse(false);
    }

    void failAndFinish(int errorCode, String errorMessage) {
        failWithMessage(errorCode, errorMessage);
        execute();
    }

    private void initResponse() {
        responseData =createResponseData();
    }

    /**
     * This is called anew for each response. Subclasses override it to supply their own
     * ResponseData type.
     */
    protected  ResponseData createResponseData()
    {
        return new ResponseData();
    }
}
