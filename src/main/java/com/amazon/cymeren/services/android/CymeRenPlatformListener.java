/*
 * Callbacks for the shared platform connecting or disconnecting. The error constants are passed to
 * the two failure callbacks.
 */
package com.amazon.cymeren.services.android;

public abstract interface CymeRenPlatformListener
{
  public static final int NO_ERROR = 0;
  public static final int PLATFORM_START_FAILED = 1;
  public static final int PLATFORM_STOP_FAILED = 2;
  
  public abstract void onConnected();
  
  public abstract void onDisconnected();
  
  public abstract void onConnectFailed(int paramInt);
  
  public abstract void onDisconnectFailed(int paramInt);
}
