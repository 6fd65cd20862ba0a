package com.selnedor.android.request;

import com.lorvavik.client.request.SessionConfig;

/**
 * The SessionConfig the client registry is given; it declares nothing beyond the interface.
 */
public class ConnectivityListener implements SessionConfig {
}
