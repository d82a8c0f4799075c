/*
 * Stores guest and Wi-Fi credential settings as columns of a content provider reached through one
 * URI. Flags are written as booleans and read back as strings. Device lists are kept as
 * comma-separated UUID strings, and on read each UUID is resolved into a Device through a
 * registrar service connection. Each change to a list reads the current string, edits a set in
 * memory and writes the whole string back. The public transition methods chain these removes and
 * adds as separate provider round trips.
 */
package com.amazon.cymeren.android.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.RegistrarService;
import com.amazon.cymeren.util.Connection;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.WpLog;
import com.amazon.cymeren.util.StringUtils;

import org.apache.thrift.TException;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Util class to hide the database implementation of the CymeRenSettings. Callers only need to
 * specify interesting CymeRenSettings
 */
public class CymeRenSettings {
    private static final String TAG = "CymeRenSettingsManager";

    /* URI constant CymeRenSettings */
    private static final String SCHEME = "content://";
    public static final String AUTHORITY = "com.amazon.cymeren.settings";
    public static final String BASE_PATH = "wpsettings";
    public static final Uri SETTINGS_URI = Uri.parse(SCHEME + AUTHORITY + "/" + BASE_PATH);

    /* Base setting keys */
    public static final String KEY_ACT_DISCOVERABLE = "activity_discoverable";
    public static final String KEY_AUTO_CONNECT_GUEST = "auto_connect_guest";
    public static final String KEY_GUEST_REQUEST_SETTINGS= "guest_request_settings";
    public static final String KEY_WIFI_CREDENTIAL_SHARING= "wifi_credential_sharing";

    /* GuestRequestSettings SET keys (comma serperated to store on DB) */
    public static final String KEY_NEW_GUEST_REQUESTS = "new_guest_requests";
    public static final String KEY_IGNORE_GUEST_REQUESTS = "ignored_guest_requests";
    public static final String KEY_REVOKE_GUEST_REQUESTS = "revoke_guest_requests";
    public static final String KEY_CONNECTED_GUESTS = "connected_guests";

    /* WifiCredential SET keys (comma serperated to store on DB) */
    public static final String KEY_WIFI_CREDENTIAL_REQUESTS = "wifi_credential_requests";
    public static final String KEY_GRANT_WIFI_CREDENTIAL_REQUESTS = "grant_wifi_credential_requests";
    public static final String KEY_INITIATE_WIFI_CREDENTIAL_REQUESTS = "initiate_wifi_credential_requests";

    /**
     * Used only to get a content resolver on each call; no cursor or registrar connection outlives
     * a single method call.
     */
    private Context context;

    public CymeRenSettings(Context context) {
        this.context = context;
    }

    /**
     * Reads the column for key and turns it into Devices via getDevices; on any failure it logs
     * and returns an empty set.
     */
    private Set<Device> queryDevices(String key) {
        String uuids = null;

        Cursor cursor = null;

        try {
            cursor = context.getContentResolver().query(SETTINGS_URI,
                    new String[] { key } , null, null, null);
            // The result of moveToFirst is not checked; on an empty cursor getString throws, and
            // the catch path runs with uuids still null.
            cursor.moveToFirst();

            uuids = cursor.getString(cursor.getColumnIndex(key));
        } catch (Exception ex) {
            WpLog.error(TAG, "Exception when query devices=" + key,
                    ex);
            return getDevices(uuids);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return getDevices(uuids);
    }

    /**
     * Yields false when the column is null or the query fails; otherwise Boolean.valueOf applies,
     * so "TRUE" gives true while "1" gives false.
     */
    private boolean queryBoolean(String key) {
        String isTrue = null;

        Cursor cursor = null;

        try {
            cursor = context.getContentResolver().query(SETTINGS_URI,
                    new String[] { key } , null, null, null);
            cursor.moveToFirst();

            isTrue = cursor.getString(cursor.getColumnIndex(key));
        } catch (Exception ex) {
            WpLog.error(TAG, "Exception when query boolean=" + key,
                    ex);
            return isTrue == null ? false : Boolean.valueOf(isTrue);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return isTrue == null ? false : Boolean.valueOf(isTrue);
    }

    /**
     * The boolean goes into ContentValues as a Boolean, and queryBoolean later reads the stored
     * value back with getString.
     */
    private void updateBoolean(String key, boolean value) {
        ContentValues values = new ContentValues();
        values.put(key, value);

        context.getContentResolver().update(CymeRenSettings.SETTINGS_URI, values, null, null);
    }

    /**
     * Splits on commas and trims the whitespace around them, so "a , b,a" becomes {a, b}, while
     * "a,,b" keeps an empty string as a member; null or empty input yields an empty set.
     */
    private Set<String> getUuids(String uuids) {
        Set<String> retValue = new HashSet<String>();

        if (!StringUtils.isEmpty(uuids)) {
            String[] split = uuids.split("\\s*,\\s*");
            retValue.addAll(Arrays.asList(split));
        }

        return retValue;
    }

    /**
     * Joins with bare commas; the order follows HashSet iteration, so it need not match the order
     * in which UUIDs were added, and an empty set gives "".
     */
    private String convertToCommaSeparatedStrings(Set<String> uuids) {
        StringBuilder retValue = new StringBuilder();

        for (String uuid : uuids) {
            if (retValue.length() > 0) {
                retValue.append(",");
            }
            retValue.append(uuid);
        }

        return retValue.toString();
    }

    /**
     * Tokenizes with StringTokenizer, which skips empty tokens but does not trim, so " b" is sent
     * to the registrar as written. One registrar connection serves all UUIDs and is closed in
     * finally. A TException for a single UUID is logged and that UUID skipped. A TException caught
     * by the outer handler ends the loop, and the devices already gathered are returned. Null
     * results from getDevice are dropped.
     */
    private Set<Device> getDevices (String uuids) {
        Set<Device> retGuests = new HashSet<Device>();
        if (uuids != null) {
            StringTokenizer st = new StringTokenizer(uuids, ",");

            Connection registrar = null;
            try {
                registrar = CymeRenUtil.getRegistrarConnection();
                RegistrarService.Iface regCient = (RegistrarService.Iface) registrar.getClient();
                while (st.hasMoreElements()) {
                    String uuid = st.nextToken();
                    Device dev = null;
                    try {
                        dev = regCient.getDevice(uuid);
                        if (dev != null) {
                            retGuests.add(dev);
                        }
                    } catch (TException e) {
                        WpLog.debug(TAG, "Cannot obtain device from registrar with device uuid:" + uuid, e);
                    }
                }
            } catch (TException e) {
                WpLog.error(TAG, "Error obtaining devices", e);
            } finally {
                if (registrar != null) {
                    registrar.close();
                }
            }
        }

        return retGuests;
    }

    private void addDevice(String key, Device dev) {
       modifyDeviceSet(key, dev, true);
    }

    private void removeDevice(String key, Device dev) {
        modifyDeviceSet(key, dev, false);
    }

    /**
     * Read-modify-write on one list. If the query fails, uuids stays null and the set starts
     * empty, so the write stores only this device's UUID on add, or "" on remove. Adding a UUID
     * already present or removing an absent one still rewrites the column.
     */
    private void modifyDeviceSet(String key, Device dev, boolean add) {
        Cursor cursor = null;
        String uuids = null;

        try {
            cursor = context.getContentResolver().query(CymeRenSettings.SETTINGS_URI,
                    new String[] { key }, null, null, null);
            cursor.moveToFirst();

            uuids = cursor.getString(cursor.getColumnIndex(key));
        } catch (Exception ex) {
            WpLog.error(TAG,
                    "Exception when query uuids=" + key,
                    ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        Set<String> uuidSet = getUuids(uuids);
        if (add) {
            uuidSet.add(dev.getUuid());
        } else {
            uuidSet.remove(dev.getUuid());
        }

        ContentValues values = new ContentValues();

        values.put(key, convertToCommaSeparatedStrings(uuidSet));

        context.getContentResolver().update(CymeRenSettings.SETTINGS_URI, values, null, null);
    }

    public void setActivityPublic(boolean isActivityPublic) {
        updateBoolean(KEY_ACT_DISCOVERABLE, isActivityPublic);
    }

    public boolean isActivityPublic() {
        return queryBoolean(KEY_ACT_DISCOVERABLE);
    }

    public boolean isAutoConnectGuest() {
        return queryBoolean(KEY_AUTO_CONNECT_GUEST);
    }

    public void setAutoConnectGuest(boolean autoConnectGuest) {
        updateBoolean(KEY_AUTO_CONNECT_GUEST, autoConnectGuest);
    }

    public Set<Device> getConnectedGuests() {
        return queryDevices(KEY_CONNECTED_GUESTS);
    }

    public Set<Device> getRevokeGuestRequests() {
        return queryDevices(KEY_REVOKE_GUEST_REQUESTS);
    }

    /**
     * Two separate updates: the device leaves the connected list first, then joins the revoke
     * list.
     */
    public void revokeConnectedGuests(Device device) {
        removeConnectedGuest(device);
        addDevice(KEY_REVOKE_GUEST_REQUESTS, device);
    }

    public void removeConnectedGuest(Device device) {
        removeDevice(KEY_CONNECTED_GUESTS, device);
    }

    public Set<Device> getNewGuestRequests() {
        return queryDevices(KEY_NEW_GUEST_REQUESTS);
    }

    public Set<Device> getIgnoredGuestRequest() {
        return queryDevices(KEY_IGNORE_GUEST_REQUESTS);
    }

    /**
     * Takes the device out of pending new requests, then adds it to connected guests; a device
     * that was never pending is still added.
     */
    public void acceptNewGuestRequest(Device device) {
        removeNewGuestRequest(device);
        addDevice(KEY_CONNECTED_GUESTS, device);
    }

    /**
     * Same two-step move as accepting, but the destination is the ignored list.
     */
    public void ignoreNewGuestRequest(Device device) {
        removeNewGuestRequest(device);
        addDevice(KEY_IGNORE_GUEST_REQUESTS, device);
    }

    /**
     * Clears the device from the connected, ignored and revoked lists before adding it as a new
     * request, so a device seen before becomes a pending request again. This costs four
     * read-modify-write cycles.
     */
    public void addNewGuestRequest(Device device) {
        removeConnectedGuest(device);
        removeDevice(KEY_IGNORE_GUEST_REQUESTS, device);
        removeDevice(KEY_REVOKE_GUEST_REQUESTS, device);
        addDevice(KEY_NEW_GUEST_REQUESTS, device);
    }

    public void removeNewGuestRequest(Device device) {
        removeDevice(KEY_NEW_GUEST_REQUESTS, device);
    }

    public Set<Device> getWifiCredentialRequests() {
        return queryDevices(KEY_WIFI_CREDENTIAL_REQUESTS);
    }

    public Set<Device> getGrantWifiCredentialRequests() {
        return queryDevices(KEY_GRANT_WIFI_CREDENTIAL_REQUESTS);
    }

    /**
     * Moves the device from pending Wi-Fi credential requests to the granted list, in that order,
     * as two separate updates.
     */
    public void grantWifiCredentialRequest(Device device) {
        removeWifiCredentialRequest(device);
        addDevice(KEY_GRANT_WIFI_CREDENTIAL_REQUESTS, device);
    }

    /**
     * Only adds; the device is not removed from the granted list, so it can sit in both lists at
     * once.
     */
    public void addWifiCredentialRequest(Device device) {
        addDevice(KEY_WIFI_CREDENTIAL_REQUESTS, device);
    }

    public void removeWifiCredentialRequest(Device device) {
        removeDevice(KEY_WIFI_CREDENTIAL_REQUESTS, device);
    }

    public void removeGrantWifiCredentialRequest(Device device) {
        removeDevice(KEY_GRANT_WIFI_CREDENTIAL_REQUESTS, device);
    }

    public Set<Device> getInitiateWifiCredentialRequests() {
        // Always return empty set.
        Set<Device> emptyDeviceSet = new HashSet<Device>();
        return emptyDeviceSet;
    }

    /**
     * Uses the same read-modify-write as the other lists, storing the device's UUID under
     * KEY_INITIATE_WIFI_CREDENTIAL_REQUESTS.
     */
    public void requestInitiateWifiCredentialRequest(Device device) {
        addDevice(KEY_INITIATE_WIFI_CREDENTIAL_REQUESTS, device);
    }

    public void removeInitiateWifiCredentialRequest(Device device) {
        removeDevice(KEY_INITIATE_WIFI_CREDENTIAL_REQUESTS, device);
    }
}
