/*
 * Declares the callbacks a client receives: a state event, four responses that each carry a raw
 * byte buffer plus a metadata byte array, and two argument-free invalidation signals. Every method
 * is annotated oneway and may throw TException. The ids list in each annotation counts up one per
 * parameter: {1} for the single StateEvent, {1, 2} for buffer and metaData, and {} for the methods
 * that take nothing.
 */
package com.amazon.storm.lightning.services.v2;

public interface ClientCallback extends RelayService {

  /**
   * This interface use to relay state event
   */
  @com.amazon.whisperplay.thrift.ThriftMethodMeta(oneway=true, ids={1})
  public void relayStateEvent(
    StateEvent stateEvent
  ) throws org.apache.thrift.TException;

  /**
   * This interface use to send patchClient text
   */
  @com.amazon.whisperplay.thrift.ThriftMethodMeta(oneway=true, ids={1, 2})
  public void patchClientText(
    byte[] buffer,
    byte[] metaData
  ) throws org.apache.thrift.TException;

  /**
   * This interface use to send shortcuts response
   */
  @com.amazon.whisperplay.thrift.ThriftMethodMeta(oneway=true, ids={1, 2})
  public void shortcutsResponse(
    byte[] buffer,
    byte[] metaData
  ) throws org.apache.thrift.TException;

  /**
   * This interface use to send MyApps response
   */
  @com.amazon.whisperplay.thrift.ThriftMethodMeta(oneway=true, ids={1, 2})
  public void myAppsResponse(
    byte[] buffer,
    byte[] metaData
  ) throws org.apache.thrift.TException;
  
  /**
   * Carries an image payload in buffer with its description in metaData, in the same two-array
   * shape as the other responses; ids 1 and 2 follow the parameter order.
   */
  @com.amazon.whisperplay.thrift.ThriftMethodMeta(oneway=true, ids={1, 2})
  public void imageResponse(
    byte[] buffer,
    byte[] metaData
    ) throws org.apache.thrift.TException;
  
  /**
   * Takes no arguments, so its ids list is empty and the call carries nothing but the signal
   * itself.
   */
  @com.amazon.whisperplay.thrift.ThriftMethodMeta(oneway=true, ids={})
  public void invalidateShortcutList() throws org.apache.thrift.TException;
    
  /**
   * Same empty-argument, oneway shape as invalidateShortcutList, but for the apps list.
   */
  @com.amazon.whisperplay.thrift.ThriftMethodMeta(oneway=true, ids={})
  public void invalidateAppsList() throws org.apache.thrift.TException;
}
