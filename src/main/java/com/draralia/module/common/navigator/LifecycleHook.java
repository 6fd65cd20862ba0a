package com.draralia.module.common.navigator;

/**
 * App-supplied callbacks that NavigationActivity and its subclasses run after each of their own
 * lifecycle steps. onCreate has one overload per activity level, so a hook can tell which level
 * has finished building its buttons.
 */
public interface LifecycleHook {

    void onCreate(NavigationActivity activity);

    void onCreate(BackButtonActivity activity);

    void onCreate(PaddedNavActivity activity);

    void onStart(NavigationActivity activity);

    void onResume(NavigationActivity activity);

    void onPause(NavigationActivity activity);

    void onStop(NavigationActivity activity);

    void onDestroy(NavigationActivity activity);
}
