package com.amazon.storm.lightning.services.v2;

/**
 * Callback service whose methods are all oneway, so callers get no reply and cannot see the
 * receiver's failures.
 */
public interface ClientCallback extends RelayService {

  /**
   * This interface use to relay state event
   */
  @com.amazon.calbedor.thrift.ServiceMethod(oneway=true, ids={1})
  public void relayStateEvent(
    StateEvent stateEvent
  ) throws com.amazon.calbedor.thrift.ServiceException;

  /**
   * This interface use to send patchClient text
   */
  @com.amazon.calbedor.thrift.ServiceMethod(oneway=true, ids={1, 2})
  public void patchClientText(
    byte[] buffer,
    byte[] metaData
  ) throws com.amazon.calbedor.thrift.ServiceException;

  /**
   * This interface use to send shortcuts response
   */
  @com.amazon.calbedor.thrift.ServiceMethod(oneway=true, ids={1, 2})
  public void shortcutsResponse(
    byte[] buffer,
    byte[] metaData
  ) throws com.amazon.calbedor.thrift.ServiceException;

  /**
   * This interface use to send MyApps response
   */
  @com.amazon.calbedor.thrift.ServiceMethod(oneway=true, ids={1, 2})
  public void myAppsResponse(
    byte[] buffer,
    byte[] metaData
  ) throws com.amazon.calbedor.thrift.ServiceException;
  
  @com.amazon.calbedor.thrift.ServiceMethod(oneway=true, ids={1, 2})
  public void imageResponse(
    byte[] buffer,
    byte[] metaData
    ) throws com.amazon.calbedor.thrift.ServiceException;
  
  /**
   * An empty ids list means the call has no arguments; it only signals that a cached list is out
   * of date.
   */
  @com.amazon.calbedor.thrift.ServiceMethod(oneway=true, ids={})
  public void invalidateShortcutList() throws com.amazon.calbedor.thrift.ServiceException;
    
  @com.amazon.calbedor.thrift.ServiceMethod(oneway=true, ids={})
  public void invalidateAppsList() throws com.amazon.calbedor.thrift.ServiceException;
}
