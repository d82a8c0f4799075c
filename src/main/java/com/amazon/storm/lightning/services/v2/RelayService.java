package com.amazon.storm.lightning.services.v2;

/**
 * RelayService to define heartbeat method
 */
public interface RelayService {
    @com.amazon.whisperplay.thrift.f_2(oneway = true, ids = {})
    void relayHeartbeat() throws com.amazon.whisperplay.thrift.d_2;
}
