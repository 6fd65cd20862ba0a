package com.calmebex.market.merchant.testing;

import android.content.ContentResolver;
import android.provider.Settings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;

/**
 * A device always has an ANDROID_ID; Robolectric's settings start without one. This shadow (named in
 * robolectric.properties) answers a fixed one while none is set.
 */
@Implements(Settings.Secure.class)
public class DeviceSecureSettings extends ShadowSettings.ShadowSecure {

    private static final String ANDROID_ID = "5f2a9c0e7d3b4a61";

    @Implementation
    protected static String getString(ContentResolver resolver, String name) {
        return withAndroidId(name, ShadowSettings.ShadowSecure.getString(resolver, name));
    }

    @Implementation
    protected static String getStringForUser(ContentResolver resolver, String name, int user) {
        return withAndroidId(name, ShadowSettings.ShadowSecure.getStringForUser(resolver, name, user));
    }

    private static String withAndroidId(String name, String value) {
        return value == null && Settings.Secure.ANDROID_ID.equals(name) ? ANDROID_ID : value;
    }
}
