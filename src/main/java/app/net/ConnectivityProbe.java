/*
 * Resolves a fixed analytics host. If the name points to a loopback or wildcard address, it marks
 * HttpClient as offline, otherwise online.
 */
package app.net;

import java.net.InetAddress;

public final class ConnectivityProbe implements Runnable {

    @Override
    public final void run() {
        try {
            InetAddress address = InetAddress.getByName("api.mixpanel.com");
            // The flag is overwritten on each successful lookup in either direction.
            HttpClient.setOffline(address.isLoopbackAddress() || address.isAnyLocalAddress());
        } catch (Exception ignored) {
        }

    }
}
