/* Small working replacement for the internet-availability-checker library, which the registries do not serve. */
package com.treebo.internetavailabilitychecker;

public interface InternetConnectivityListener {
    void onInternetConnectivityChanged(boolean isConnected);
}
