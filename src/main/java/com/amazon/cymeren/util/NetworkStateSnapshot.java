/*
 * Holds four connectivity flags as a plain mutable value: whether mobile is allowed, and whether
 * Bluetooth, Wi-Fi/Ethernet, or Wi-Fi/Ethernet/mobile is connected. Callers fill a snapshot
 * through the setters or copy another one. They then call isNetworkConnected with a transport
 * name, which picks the flag that applies. Nothing in the class is synchronized.
 */
package com.amazon.cymeren.util;

public class NetworkStateSnapshot {
    private static final String TAG = "NetworkStateSnapshot";

    private boolean mobileConnectionAllowed,
            isBluetoothConnected,
            isWifiOrEthernetConnected,
            isWifiOrEthernetOrMobileConnected;

    /**
     * Every flag starts false, so a fresh snapshot reports no transport as connected.
     */
    public NetworkStateSnapshot() {
        this.mobileConnectionAllowed = false;
        isBluetoothConnected = false;
        isWifiOrEthernetConnected = false;
        isWifiOrEthernetOrMobileConnected = false;
    }

    /**
     * Copies the four flags field by field; a null argument throws NullPointerException.
     */
    public NetworkStateSnapshot(NetworkStateSnapshot nwStateSnapshot) {
        this.mobileConnectionAllowed = nwStateSnapshot.mobileConnectionAllowed;
        this.isBluetoothConnected = nwStateSnapshot.isBluetoothConnected;
        this.isWifiOrEthernetConnected = nwStateSnapshot.isWifiOrEthernetConnected;
        this.isWifiOrEthernetOrMobileConnected = nwStateSnapshot.isWifiOrEthernetOrMobileConnected;
    }

    public boolean isMobileConnectionAllowed() {
        return mobileConnectionAllowed;
    }

    public void setMobileConnectionAllowed(boolean mobilePreference) {
        this.mobileConnectionAllowed = mobilePreference;
    }

    public boolean isBluetoothConnected() {
        return isBluetoothConnected;
    }

    public void setBluetoothConnected(boolean bluetoothConnected) {
        this.isBluetoothConnected = bluetoothConnected;
    }

    public boolean isWifiOrEthernetConnected() {
        return isWifiOrEthernetConnected;
    }

    public void setWifiOrEthernetConnected(boolean wifiOrEthernetConnected) {
        this.isWifiOrEthernetConnected = wifiOrEthernetConnected;
    }

    public boolean isWifiOrEthernetOrMobileConnected() {
        return isWifiOrEthernetOrMobileConnected;
    }

    public void setWifiOrEthernetOrMobileConnected(boolean wifiOrEthernetOrMobileConnected) {
        this.isWifiOrEthernetOrMobileConnected = wifiOrEthernetOrMobileConnected;
    }

    /**
     * Maps a transport name to one flag: "cloud" to Wi-Fi/Ethernet/mobile, "inet" to
     * Wi-Fi/Ethernet, "bt" to Bluetooth. Any other string gives false, and so does null, because
     * equals is called on the literal. mobileConnectionAllowed is not consulted here.
     */
    public boolean isNetworkConnected(String transport) {
        boolean networkConnected = false;
        if("cloud".equals(transport)) {
            networkConnected = isWifiOrEthernetOrMobileConnected();
        }
        else if("inet".equals(transport)) {
            networkConnected = isWifiOrEthernetConnected();
        }
        else if("bt".equals(transport)) {
            networkConnected = isBluetoothConnected();
        }
        return networkConnected;
    }


    @Override
    public String toString() {
        StringBuilder buff = new StringBuilder();
        buff.append("WifiEth = ").append(isWifiOrEthernetConnected());
        buff.append(" WifiEthMobile = ").append(isWifiOrEthernetOrMobileConnected());
        buff.append(" BT = ").append(isBluetoothConnected());
        buff.append(" MobilePref = ").append(isMobileConnectionAllowed());
        return buff.toString();
    }
}
