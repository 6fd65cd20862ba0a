/*
 * Empty package-private class with no members.
 */
package com.calmebex.market.merchant.function.chatroom.utils;

class EmptyUtils {
}
