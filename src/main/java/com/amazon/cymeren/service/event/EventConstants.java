/*
 * Collects string identifiers for the property broker and the subscription manager, each in a
 * short and a longer form, plus a key naming all available properties.
 */
package com.amazon.cymeren.service.event;

public class EventConstants {
    public static final String PROPERTY_BROKER_SHORT_IDENTIFIER = "PropertyBroker";
    public static final String PROPERTY_BROKER_IDENTIFIER = "amzn.wpen.brok";

    public static final String PROPERTY_SUBSCRIPTION_MANAGER_SHORT_IDENTIFIER = 
            "PropertySubscriptionManager";
    public static final String PROPERTY_SUBSCRIPTION_MANAGER_IDENTIFIER = "amzn.wpen.sub";

    public static final String ALL_AVAILABLE_PROPERTIES = "com.amzn.cymeren" +
            ".ALL_AVAILABLE_PROPERTIES";
}
