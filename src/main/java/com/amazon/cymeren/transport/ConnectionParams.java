/*
 * Immutable connection settings, made up of a route plus connect and read timeouts, built through
 * ConnectionParamsBuilder.
 */
package com.amazon.cymeren.transport;

import com.amazon.cymeren.service.Route;

public class ConnectionParams {
    private final Route connInfo;
    private final int connectTimeout;
    private final int readTimeout;
    
    /**
     * Builder values that are never set keep Java defaults: a null route and timeouts of 0. Each
     * build copies the builder's current values into a new object, so the builder can be changed
     * and reused afterwards without affecting earlier results.
     */
    public static class ConnectionParamsBuilder {
        private Route connInfo;
        private int connectTimeout;
        private int readTimeout;
        
        public ConnectionParamsBuilder connInfo(Route connInfo) {
            this.connInfo = connInfo;
            return this;
        }
        
        public ConnectionParamsBuilder connectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }
        
        public ConnectionParamsBuilder readTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }
        
        public ConnectionParams build() {
            return new ConnectionParams(this);
        }
    }
    
    private ConnectionParams(ConnectionParamsBuilder builder) {
        this.connInfo = builder.connInfo;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
    }
    
    public Route getConnInfo() {
        return this.connInfo;
    }
    
    public int getConnectTimeout() {
        return this.connectTimeout;
    }
    
    public int getReadTimeout() {
        return this.readTimeout;
    }
}
