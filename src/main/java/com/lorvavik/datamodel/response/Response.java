package com.lorvavik.datamodel.response;

/**
 * Outcome of a request: an error code (0 = success) and whether the operation succeeded.
 */
public interface Response {
    int getErrorCode();

    void setErrorCode(int errorCode);

    boolean isOperationSuccessful();
}
