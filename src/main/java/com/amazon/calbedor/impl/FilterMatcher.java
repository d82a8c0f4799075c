package com.amazon.calbedor.impl;

import com.amazon.cymeren.platform.PlatformManager2;
import com.amazon.cymeren.service.CymeRenConstants;
import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.transport.ExternalTransport;
import com.amazon.cymeren.util.StringUtils;
import com.amazon.cymeren.util.TransportUtil;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.WpLog;

import annotations.ParameterMarker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class examines a filter and calbedor discovery data and decides if
 * the discovery data and filter match.
 */
public class FilterMatcher {
    private static final String TAG = "FilterMatcher";
    public final static String SERVICE_ID = "ServiceIdentifier";
    @Deprecated
    public final static String PROXIMITY = "Proximity";
    public final static String CHANNELS = "Channels";
    public final static String SAME_ACCOUNT = "SameAccount";
    public final static String SAME_HOUSEHOLD = "SameHousehold";
    public final static String SAME_BUILDING = "SAME_BUILDING";
    public final static String ANYWHERE = "ANYWHERE";

    /**
     * Kept apart from filter so that getFilter returns the caller's keys and values unchanged,
     * with CHANNELS still holding LOCAL_NETWORK rather than inet.
     */
    private final Map<String, String> originalFilter;
    private final Map<String, String> filter;
    private final Boolean requiresSameAccount, requiresSameHousehold;
    /**
     * The groups capture the comma or string boundary on each side, so CHANNEL_REPLACE_INET keeps
     * the separators and whole entries only are matched; "MY_LOCAL_NETWORK" is left alone.
     */
    public static final String CHANNEL_FIND_LOCAL_NETWORK = "(^|,)LOCAL_NETWORK(,|$)";
    public static final String CHANNEL_REPLACE_INET = "$1inet$2";

    protected static final List<String> PASSIVE_TRANSPORTS = Arrays.asList("inet", "cloud");

    public FilterMatcher(@ParameterMarker Map<String, String> filter) {
        // save a copy of the original filter that was passed into the constructor
        originalFilter = new HashMap<String, String>(filter);

        // prepare a fixed version of the filter
        Map<String, String> filterClone = new HashMap<String, String>(filter);
        // Equality, hashing and every match use this converted copy, so two filters that differ
        // only in LOCAL_NETWORK versus inet compare equal.
        this.filter = filterClone;

        // if there is a channels setting, map it to the legacy channel names
        if (filterClone.containsKey(CHANNELS)) {
            // Only the first LOCAL_NETWORK entry is rewritten, e.g. "LOCAL_NETWORK,cloud" becomes
            // "inet,cloud", while "x,LOCAL_NETWORK,LOCAL_NETWORK" keeps its second entry.
            filterClone.put(CHANNELS, convertToLegacyChannelNames(filterClone.get(CHANNELS)));
        }

        // also prepare the same account / same household requirements
        requiresSameAccount = Boolean.valueOf(filter.get(SAME_ACCOUNT));
        requiresSameHousehold = Boolean.valueOf(filter.get(SAME_HOUSEHOLD));
    }

    /**
     * Replaces the first LOCAL_NETWORK channel with the legacy name inet.
     *
     * @param channels the channels separated by ","
     * @return the converted channels string
     */
    private static String convertToLegacyChannelNames(final String channels) {
        return (channels == null) ? null : channels.replaceFirst(FilterMatcher.CHANNEL_FIND_LOCAL_NETWORK,
                FilterMatcher.CHANNEL_REPLACE_INET);
    }

    /**
     * @return the channels of this filter without the passive transports
     */
    @ParameterMarker
    private List<String> getActiveTransportsFromChannels() {
        List<String> channels = toList(filter.get(CHANNELS));
        WpLog.debug(TAG, String.format("getActiveTransportsFromChannels gets channels: %s", channels));
        if (channels != null && !channels.isEmpty()) {
            // toList returns a fresh ArrayList for non-empty input, so removeAll does not touch
            // the filter; the empty case returns the immutable empty list and is skipped here.
            channels.removeAll(PASSIVE_TRANSPORTS);
        }
        return channels;
    }

    /**
     * @param proximity a constant describing the proximity of a peer
     * @return true of the given proximity should be proximity matched by
     * sharing a building
     */
    private boolean useSameBuildingProximity(String proximity) {
        // Any proximity other than ANYWHERE, including unknown values, is treated as
        // same-building.
        return (proximity != null && !ANYWHERE.equals(proximity));
    }

    private List<String> getFilterResultChannelList(String... channelIds) {
        List<String> channelIdList = new ArrayList<String>();

        for (String channelId : channelIds) {
            channelIdList.add(channelId);
        }

        return channelIdList;
    }

    /**
     * Returns null when no channel is connected; otherwise the connected id is first and the
     * others keep their order, e.g. ("cloud", [inet, cloud]) gives [cloud, inet].
     */
    private List<String> getFilterResultChannelList(String channelConnectedId, List<String> filteredTransportIds) {
        if (StringUtils.isEmpty(channelConnectedId)) {
            return null;
        }

        // puts the connected channel id in the highest priority
        List<String> channelIdList = new ArrayList<String>(filteredTransportIds);
        // Removing first keeps the connected id from appearing twice in the result.
        channelIdList.remove(channelConnectedId);
        channelIdList.add(0, channelConnectedId);
        return channelIdList;
    }

    /**
     * @param list a comma separated string of transport descriptions
     * @return a list of the descriptions in the string
     */
    private List<String> toList(String list) {
        if (StringUtils.isEmpty(list)) {
            return Collections.emptyList();
        } else {
            // Wrapped in ArrayList because Arrays.asList is fixed-size and callers remove entries.
            // Entries are not trimmed, so "inet, cloud" gives " cloud", which will not match
            // "cloud".
            return new ArrayList<String>(Arrays.asList(list.split(",")));
        }
    }

    /**
     * Obtains a list of transport types that this device is connected to.
     * This connection may not be available for communication.
     *
     * @return the set of transport types that this device is connected to.
     */
    private static Set<String> getDeviceConnectedTransports(Device device) {
        if (device == null || device.getRoutesSize() == 0) {
            WpLog.debug(TAG, String.format("getDeviceConnectedTransports: returning empty transports for Device:%s",
                    CymeRenUtil.getFormattedDeviceUuidAndRoutes(device)));
            return Collections.emptySet();
        }
        WpLog.debug(TAG, String.format("getDeviceConnectedTransports: Device:%s, Transports:%s",
                CymeRenUtil.getFormattedDeviceUuidAndRoutes(device),
                device.getRoutes().keySet()));
        // The route key set is returned as is, not copied; callers must not change it.
        return device.getRoutes().keySet();
    }

    /**
     * @return one of the transports that are available on the device among filteredTransports
     */
    private static String getConnectableTransport(Device device, List<String> filteredTransports) {
        if (device != null && device.getRoutesSize() != 0) {
            for (String tid : device.getRoutes().keySet()) {
                // The device's route order decides which transport is picked, not the order of
                // filteredTransports.
                if (filteredTransports.contains(tid) && isTransportReadyForConnection(tid)) {
                    return tid;
                }
            }
        }
        return null;
    }

    private static boolean isTransportReadyForConnection(String tid) {
        PlatformManager2 pm = PlatformManager2.getPlatformManager();
        if (pm == null) {
            WpLog.error(TAG, "isTransportReadyForConnection getting null platform manager");
            return false;
        }
        // Active transports are taken as ready without asking their external channel; only passive
        // ones need isChannelReady.
        if (isActiveTransport(tid)) {
            return true;
        }

        ExternalTransport et = pm.getExternalChannel(tid);
        return (et != null && et.isChannelReady());
    }

    private static boolean isActiveTransport(final String tid) {
        return tid == null ? false : !PASSIVE_TRANSPORTS.contains(tid);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FilterMatcher)) {
            return false;
        }
        FilterMatcher m = (FilterMatcher) o;
        return filter.equals(m.filter);
    }

    @Override
    public int hashCode() {
        return filter.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Filter[");
        sb.append("sid=").append(getServiceId()).append(" ");
        sb.append("account=").append(requiresSameAccount).append(" ");
        sb.append("household=").append(requiresSameHousehold).append(" ");
        sb.append("channels=").append(filter.get(CHANNELS));
        sb.append("]");
        return sb.toString();
    }

    /**
     * @return the original filter object (as passed to the constructor / an
     * exact clone of it)
     */
    public Map<String, String> getFilter() {
        return originalFilter;
    }

    /**
     * @return this filter's service id
     */
    public String getServiceId() {
        return filter.get(SERVICE_ID);
    }

    /**
     * @return the active transports among this filter's channels
     */
    @ParameterMarker
    public List<String> getActiveTransports() {
        return getActiveTransportsFromChannels();
    }

    /**
     * @return true if the channels contain no passive transports
     */
    public boolean isActiveSearchOnly() {
        List<String> channels = toList(filter.get(CHANNELS));
        WpLog.debug(TAG, String.format("isActiveSearchOnly gets channels: %s", channels));
        // removeAll returns true when any passive transport was present, so the result is true
        // only when every channel is active; no channels gives false.
        if (channels != null && !channels.isEmpty()) {
            return !channels.removeAll(PASSIVE_TRANSPORTS);
        }
        return false;
    }

    /**
     * @return true if this filter requires a timed search
     */
    public boolean isTimedSearch() {
        // A PROXIMITY key of any value, even an empty one, makes the search timed.
        if (filter.containsKey(PROXIMITY)) return true;
        // also check whether the channels provide some active transports
        List<String> activeTransports = getActiveTransportsFromChannels();
        return activeTransports != null && !activeTransports.isEmpty();
    }

    /**
     * @return true iff the search requires same account
     */
    public boolean requiresSameAccount() {
        return requiresSameAccount.booleanValue();
    }

    /**
     * @return true iff the search requires same household
     */
    public boolean requiresSameHousehold() {
        return requiresSameHousehold.booleanValue();
    }

    /**
     * Gets a list of channels which match the proximity of this filter.
     *
     * @param explorerId the id of the explorer the device was found by, may be null
     * @return the a list of channelIds which fits the proximity.
     * Returns null if not match. A list of matching channel IDs if matching.
     * Returns an empty list there is no proximity to apply
     */
    List<String> getChannelsOfMatchingProximity(Device device,String explorerId) {
        // cannot match a local device
        if (CymeRenUtil.isLocalDevice(device))
            return Collections.emptyList();

        // match proximity to a connection
        String proximity = filter.get(PROXIMITY);
        WpLog.debug(TAG, String.format("passesFilter, found proximity: %s, pass in explorerId: %s", proximity,explorerId));
        if (proximity == null) {
            // no proximity is a pass.
            return Collections.emptyList();
        } else if (useSameBuildingProximity(proximity)) {
            if (explorerId != null) { // compare the transport of the explorer
                // With an explorer id, only the transport that found the device counts, not the
                // device's other routes.
                return "inet".equals(TransportUtil.getTransportIdByExplorerId(explorerId))
                        ? getFilterResultChannelList("inet") : null;
            } else { // compare transport list of device
                Set<String> ts = getDeviceConnectedTransports(device);
                return ts.contains("inet")
                        ? getFilterResultChannelList("inet") : null;
            }
        } else if (ANYWHERE.equals(proximity)) {
            return Collections.emptyList();
        } else {
            WpLog.warning(TAG, String.format("Proximity %s is not supported yet.", proximity));
            return null;
        }
    }

    public List<String> getChannelsAsList() {
        return toList(filter.get(CHANNELS));
    }

    /**
     * Checks whether the channels in the filter match the device.
     *
     * @return the channel id list with the first channel found in the device routes moved to the front.
     * Returns null if not match. Returns an empty list if there are no channels to apply.
     */
    List<String> getChannelsOfMatchingTransport(Device device) {
        // cannot match a local device
        if (CymeRenUtil.isLocalDevice(device))
            return Collections.emptyList();

        // match channels
        List<String> channelIdList = toList(filter.get(CHANNELS));
        if (channelIdList != null && !channelIdList.isEmpty()) {
            for (String channelId : channelIdList) {
                // The filter's channel order decides which matching channel is moved to the front.
                if (device.getRoutes().containsKey(channelId)) {
                    return getFilterResultChannelList(channelId, channelIdList);
                }
            }
            return null;
        } else {
            return Collections.emptyList();
        }
    }

    public boolean passesDescription(ServiceDescription desc) {
        // check the description id
        if (!getServiceId().equals(desc.sid)) {
            return false;
        }

        return true;
    }

    public boolean passesSameAccount(Device dev, Device localDevice) {
        if (requiresSameAccount()) {
            int found = CymeRenUtil.getHintedAuthLevel(dev, localDevice);
            if (CymeRenConstants.AUTH_LEVEL_ACCOUNT != found) {
                return false;
            }
        }
        return true;
    }

    public boolean passesSameHousehold(Device dev, Device localDevice) {
        if (requiresSameHousehold()) {
            // A cloud route alone is enough here; otherwise the same hinted auth level as
            // passesSameAccount is required.
            return dev.getRoutes().containsKey("cloud") ||
                    (1337 == CymeRenUtil.getHintedAuthLevel(dev, localDevice));
        }
        return true;
    }

    /**
     * Provides the detailed data about the metadata that used to match service for a given Device +ServiceDescriptor
     */
    public static class FilterResult {
        public boolean passes = false; // true if matched
        public List<String> channelIds = null;// sorted channel ids when the device matches
    }
}
