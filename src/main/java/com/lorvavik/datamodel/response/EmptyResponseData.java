package com.lorvavik.datamodel.response;

/**
 * Response of an endpoint whose body carries nothing the client reads.
 */
public class EmptyResponseData extends ResponseData<Object> {
}
