package com.velmevan.smartconfig.lib;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

final class WifiHelper {

    private final WifiManager wifiManager;

    WifiHelper(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    WifiManager getWifiManager() {
        return wifiManager;
    }

    WifiInfo getWifiInfo() {
        return wifiManager.getConnectionInfo();
    }

    // Broadcast address of the WiFi network: ip | ~mask. DhcpInfo keeps addresses as
    // little-endian ints, so the first octet is the low byte. No DHCP information reads as zeros.
    String getBroadcastIp() {
        DhcpInfo dhcp = wifiManager.getDhcpInfo();
        int b = dhcp == null ? -1 : dhcp.ipAddress | ~dhcp.netmask;
        return (b & 255) + "." + (b >> 8 & 255) + "." + (b >> 16 & 255) + "." + (b >>> 24);
    }
}
