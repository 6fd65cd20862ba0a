/*
 * Empty serializable base type that declares no fields or methods of its own.
 */
package com.calmebex.market.merchant.function.chatroom.model;

import java.io.Serializable;

public class BaseObject implements Serializable {
}
