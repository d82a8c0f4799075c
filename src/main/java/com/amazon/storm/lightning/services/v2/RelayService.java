package com.amazon.storm.lightning.services.v2;

/**
 * RelayService to define heartbeat method
 */
public interface RelayService {
    @com.amazon.whisperplay.thrift.ThriftMethodMeta(oneway = true, ids = {})
    void relayHeartbeat() throws org.apache.thrift.TException;
}
