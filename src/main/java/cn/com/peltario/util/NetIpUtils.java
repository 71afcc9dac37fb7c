/*
 * Finds the device's first non-loopback IPv4 address on a background thread and caches it in a
 * static field that getOuterNetIP reads.
 */
package cn.com.peltario.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/** The device's IPv4 address for risk checks (loopback when it has no other), looked up once by initOutIp. */
public class NetIpUtils {
    private static String outerNetIP = "";

    /**
     * Starts a new thread on each call. The search returns at the first matching address in
     * interface order, and falls back to the loopback address when no interface has one.
     */
    public static void initOutIp() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                        for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                            if (!a.isLoopbackAddress() && a instanceof Inet4Address) {
                                outerNetIP = a.getHostAddress();
                                return;
                            }
                        }
                    }
                    outerNetIP = InetAddress.getLoopbackAddress().getHostAddress();
                } catch (Exception ignored) {
                }
            }
        }).start();
    }

    /**
     * Returns the initial empty value until a started lookup has assigned one; if the lookup
     * throws, the field keeps whatever it held.
     */
    public static String getOuterNetIP() {
        return outerNetIP;
    }
}
