/*
 * Reads interface data through java.net and returns text, turning every absence or failure into an
 * empty string. getMacAddress looks only at the interface named wlan0 and formats its bytes.
 * getIpAddress walks all interfaces in enumeration order and stops at the first match.
 */
package com.ralmetra.util;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's network addresses for the gateway headers (MAC_Adr, IP_Adr).
 */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    /** The wlan0 hardware address as aa:bb:..., or "" when there is none. */
    public static String getMacAddress(Context context) {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            // A missing wlan0 and a missing hardware address both end in the same empty result.
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder text = new StringBuilder();
            for (byte b : mac) {
                // A colon goes before every byte except the first.
                if (text.length() > 0) {
                    text.append(':');
                }
                // %02x prints a negative byte as its unsigned value, so (byte) 0xAB gives "ab";
                // six bytes give 17 characters such as 0a:1b:2c:3d:4e:5f.
                text.append(String.format("%02x", b));
            }
            return text.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The first IPv4 address that is not a loopback one, or "" when there is none. */
    public static String getIpAddress() {
        try {
            // getNetworkInterfaces can return null; Collections.list then throws, and the catch
            // turns that into "".
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // IPv6 addresses are skipped. Link-local IPv4 addresses are not treated
                    // specially, so one can be returned if it comes first.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no address
        }
        return "";
    }
}
