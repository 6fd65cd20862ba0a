package com.draralia.module.common.listener;

/**
 * 监听器，不包含任何具体的实现，仅作为标识.
 */
public interface Listener {

}
