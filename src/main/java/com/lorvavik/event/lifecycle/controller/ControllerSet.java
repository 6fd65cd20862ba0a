/*
 * Exposes three Filter objects by position: first, second and third.
 */
package com.lorvavik.event.lifecycle.controller;

import com.lorvavik.filter.chain.Filter;

public interface ControllerSet {

    public Filter getFirst();

    public Filter getSecond();

    public Filter getThird();
}
