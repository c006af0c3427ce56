/*
 * Walks every network interface and each of its addresses in the order the system lists them,
 * returning the first match as dotted text.
 */
package com.example.sdklibrary.utils;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's own IPv4 address for the request parameters; "" when it has none.
 */
public class IPUtils {

    public static String getIPAddress(Context context) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // Loopback and IPv6 addresses are skipped, so a device with only IPv6
                    // connectivity gives "".
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // A failure while listing interfaces, including a null interface list that
            // Collections.list cannot read, gives the same empty result as no address.
            return "";
        }
        return "";
    }
}
