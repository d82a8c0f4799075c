/*
 * Holds a device uuid together with one channel name as a comparable, hashable value that can
 * serve as a key or set element. Both constructors funnel into init, so every instance has
 * non-empty fields and equals and hashCode never meet null.
 */
package com.amazon.cymeren.internal.verifier;

import annotations.MetaAnnotations;
import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.util.StringUtils;

@MetaAnnotations.AlternateType
public class DeviceChannelPair {
    private String uuid;
    private String channel;
    public DeviceChannelPair(String uuid, String channel) {
        init(uuid, channel);
    }

    public DeviceChannelPair(Device device) {
        // A device is accepted only with exactly one route; zero routes also throw here.
        if(device.getRoutesSize() != 1) {
            throw new IllegalArgumentException("Input device have more than one route");
        }
        String channel = null;
        // With exactly one route, the first key of the route map is its only channel.
        for (String eachChannel : device.getRoutes().keySet()) {
            channel = eachChannel;
            break;
        }
        init(device.getUuid(), channel);
    }

    private void init(String uuid, String channel) {
        if(StringUtils.isEmpty(uuid)) {
            throw new IllegalArgumentException("Input uuid is null");
        }
        if(StringUtils.isEmpty(channel)) {
            throw new IllegalArgumentException("Input channel is null");
        }
        this.uuid = uuid;
        this.channel = channel;
    }

    public String getUuid() {
        return uuid;
    }

    public String getChannel() {
        return channel;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof DeviceChannelPair) {
            DeviceChannelPair other = (DeviceChannelPair) obj;
            return this.uuid.equals(other.getUuid()) && this.channel.equals(other.getChannel());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes both fields, e.g. a uuid hash of 10 and a channel hash of 3 give 10*97+3 = 973.
        return this.uuid.hashCode()*97 + this.channel.hashCode();
    }
}
