/*
 * Callback that takes a single ResponseData value.
 */
package com.lorvavik.event;

import com.lorvavik.datamodel.response.ResponseData;

public abstract interface ResponseListener
{
  public abstract void execute(ResponseData data);
}
