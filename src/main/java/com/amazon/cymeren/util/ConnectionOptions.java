/*
 * Options are gathered on the nested Builder, and build() hands the builder to the private
 * constructor, which copies every field and then checks the idle timeout. The Boolean flags are
 * tri-state: null means the caller never set them. getDataChannelFilter forwards only the flags
 * that were set, and the is...Requested methods treat null as false. Connect and read timeouts can
 * still be changed after construction through setters. The remaining options are fixed once built.
 */
package com.amazon.cymeren.util;

import com.amazon.cymeren.service.Route;
import com.amazon.cymeren.transport.TransportFeatures.FeatureFilter;
import com.amazon.cymeren.transport.TransportFeatures.FeatureFilter.FeatureFilterBuilder;

public class ConnectionOptions {
    public static final int VALUE_SERVER_READ_TIMEOUT_NOT_SPECIFIED = -1;

    // No Idle timeout default value.
    private static final int NO_IDLE_TIMEOUT = -1;

    /**
     * Boxed Boolean so that null can mean "not specified", which is different from an explicit
     * false.
     */
    private Boolean dataChannel;
    private Boolean dataChannelReliability;
    private Boolean directAppConnection;
    private String communicationChannels;
    /**
     * The int timeouts are copied from Builder fields that start at 0, so any timeout whose
     * Builder setter was never called ends up as 0.
     */
    private int readTimeout;
    private int connectTimeout;
    private int idleTimeout;
    private int serverReadTimeout;
    private Route directConnectionRoute;

    private ConnectionOptions(Builder builder) {
        this.dataChannel = builder.dataChannel;
        this.dataChannelReliability = builder.dataChannelReliability;
        this.communicationChannels = builder.communicationChannels;
        this.directAppConnection = builder.directAppConnection;
        this.readTimeout = builder.readTimeout;
        this.connectTimeout = builder.connectTimeout;
        this.idleTimeout = builder.idleTimeout;
        this.serverReadTimeout = builder.serverReadTimeout;
        this.directConnectionRoute = builder.directConnectionRoute;
        // Valid Idle timeout values are zero or greater, or NO_IDLE_TIMEOUT.
        if (this.idleTimeout < 0 && this.idleTimeout != NO_IDLE_TIMEOUT) {
            // For example, -1 and 0 pass and -5 throws. An idle timeout that was never set arrives
            // as 0, not NO_IDLE_TIMEOUT.
            throw new IllegalArgumentException("Invalid idle timeout value:" + this.idleTimeout);
        }
    }

    /**
     * Gets data channel properties in shape of filter.
     *
     * @return data channel filter built from the options that were set
     */
    public FeatureFilter getDataChannelFilter() {
        // Only non-null flags are passed to the filter builder, so unset flags keep whatever
        // default FeatureFilterBuilder applies.
        FeatureFilterBuilder dataChannelFilterBuilder = new FeatureFilterBuilder();

        if (dataChannel != null) {
            dataChannelFilterBuilder.dataChannel(dataChannel);
        }
        if (dataChannelReliability != null) {
            dataChannelFilterBuilder.dataChannelReliability(dataChannelReliability);
        }
        return dataChannelFilterBuilder.build();
    }

    public boolean isDataChannelRequested() {
        // Boolean.TRUE.equals avoids unboxing a null field, so an unset flag yields false instead
        // of throwing.
        return Boolean.TRUE.equals(dataChannel);
    }

    public boolean isDirectAppConnectionRequested() {
        return Boolean.TRUE.equals(directAppConnection);
    }

    public String getCommunicationChannels() {
        return communicationChannels;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getServerReadTimeout() {
        return serverReadTimeout;
    }

    /**
     * These setters change the instance after build(), so every holder of this object sees the new
     * value. The constructor's validation does not cover them.
     */
    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public int getIdleTimeout() {
        return idleTimeout;
    }

    public Route getDirectConnectionRoute() {
        return directConnectionRoute;
    }

    public static class Builder {
        private Boolean dataChannel;
        private Boolean dataChannelReliability;
        private Boolean directAppConnection;
        private String communicationChannels;
        private int readTimeout;
        private int connectTimeout;
        private int idleTimeout;
        private int serverReadTimeout;
        private Route directConnectionRoute;

        /**
         * The primitive argument is autoboxed, so after this call the flag can no longer be null.
         */
        public Builder dataChannel(boolean dataChannel) {
            this.dataChannel = dataChannel;
            return this;
        }

        public Builder dataChannelReliability(boolean dataChannelReliability) {
            this.dataChannelReliability = dataChannelReliability;
            return this;
        }

        public Builder directAppConnection(boolean directAppConnection) {
            this.directAppConnection = directAppConnection;
            return this;
        }

        public Builder communicationChannels(String communicationChannels) {
            this.communicationChannels = communicationChannels;
            return this;
        }

        public Builder readTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder connectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder idleTimeout(int idleTimeout) {
            this.idleTimeout = idleTimeout;
            return this;
        }

        public Builder serverReadTimeout(int serverReadTimeout) {
            this.serverReadTimeout = serverReadTimeout;
            return this;
        }

        public Builder directConnectionRoute(Route route) {
            this.directConnectionRoute = route;
            return this;
        }

        /**
         * Each call creates and validates a new instance, so one builder can produce several
         * option sets.
         */
        public ConnectionOptions build() {
            return new ConnectionOptions(this);
        }
    }

    /**
     * Matching is on the exact strings, so note that CLOUD is lowercase while the other names are
     * uppercase.
     */
    public static class ChannelNames {
        public static final String FILTERED_CHANNELS = "FILTERED_CHANNELS";
        public static final String LOCAL_NETWORK = "LOCAL_NETWORK";
        public static final String CLOUD = "cloud";
        public static final String ANY_CHANNEL = "ANY_CHANNEL";
    }
}
