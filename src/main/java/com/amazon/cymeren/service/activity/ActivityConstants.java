/*
 * Names two activity services, each with a full identifier, a short name, a current version and
 * the lowest version still supported.
 */
package com.amazon.cymeren.service.activity;

/**
 * Identifiers for Activity services
 */
public class ActivityConstants {

  public static final String  ACTIVITY_PROVIDER_IDENTIFIER  = "amzn.act.sub";
  public static final String  ACTIVITY_PROVIDER_SHORT_IDENTIFIER  = "ActivityProvider";
  public static final short  ACTIVITY_PROVIDER_VERSION = 1;
  public static final short  ACTIVITY_PROVIDER_MIN_SUPPORTED_VERSION = 1;


  /**
   * Uses the same four-part layout as the provider constants above.
   */
  public static final String  ACTIVITY_REGISTRAR_IDENTIFIER = "amzn.act.reg";
  public static final String  ACTIVITY_REGISTRAR_SHORT_IDENTIFIER = "ActivityRegistrar";
  public static final short  ACTIVITY_REGISTRAR_VERSION = 1;
  public static final short  ACTIVITY_REGISTRAR_MIN_SUPPORTED_VERSION = 1;
}
