/*
 * Wraps one value set by the constructor and read through getValue, which subclasses may override.
 */
package com.calmebex.market.merchant.handler;

public class Holder<T> {
    
    T value;
    
    public T getValue() {
        return value;
    }
    
    public Holder(T value) {
        this.value = value;
    }
}
