/*
 * Sends a service's property registrations, property value changes and deregistrations to a local
 * property broker over a Thrift event client. Every public method except
 * getPropertyBrokerServiceDescription ends in one of four workers taking a description, a payload
 * and a source Device: propertiesChanged, deregisterAllProperties, registerProperties and
 * registerExtendedProperties. The only exception is a method that returns early on a null name or
 * name list. Each worker opens its own Connection to the broker, makes one remote call, logs
 * RemoteError or TException instead of throwing, and closes the connection in finally. Overloads
 * without a Device pass CymeRenUtil.getLocalDevice(false). Overloads with an identifier copy the
 * description and swap its sid for CymeRenUtil.getWPENId(sid, identifier), while single-item and
 * name-only overloads wrap their input in a list before delegating.
 */
package com.amazon.cymeren.services.event;

import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.service.Visibility;
import com.amazon.cymeren.service.event.EventService2;
import com.amazon.cymeren.service.event.Property;
import com.amazon.cymeren.util.Connection;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.WpLog;
import errors.RemoteError;

import java.util.ArrayList;
import java.util.List;

import org.apache.thrift.TException;

public class PropertyPublisherUtil {
    /**
     * Log tag for every error and warning written by this class; it is the only static state, so
     * calls share nothing else.
     */
    private static final String TAG = "WPEN.PropertyPublisherUtil";

    /**
     * Builds a new broker description on each call, with a fixed sid and LOCAL visibility as its
     * access level; every worker hands it to Connection to reach the broker.
     */
    public static ServiceDescription getPropertyBrokerServiceDescription() {
        ServiceDescription description = new ServiceDescription();
        description.sid = "amzn.wpen.brok";
        description.accessLevel = Visibility.LOCAL.getValue();
        return description;
    }

    /**
     * Defaults the source to the local device, then follows the same single-property path as the
     * three-argument overload.
     */
    public static void propertyChanged(ServiceDescription desc, Property prop) {
        propertyChanged(desc, prop, CymeRenUtil.getLocalDevice(false));
    }

    /**
     * Wraps one property in a list of capacity 1 so the list-based worker can send it; prop is not
     * checked, so a null prop goes out as a one-element list holding null.
     */
    public static void propertyChanged(ServiceDescription desc, Property prop, Device source) {
        List<Property> props = new ArrayList(1);
        props.add(prop);
        propertiesChanged(desc, props, source);
    }

    public static void propertyChanged(ServiceDescription desc, String identifier, Property prop) {
        propertyChanged(desc, identifier, prop, CymeRenUtil.getLocalDevice(false));
    }

    /**
     * The sid is rewritten on a copy, so the caller's description keeps its own sid; reusing one
     * description with identifiers "a" and "b" yields two separate derived sids without the second
     * call seeing the first rewrite.
     */
    public static void propertyChanged(ServiceDescription desc, String identifier, Property prop, Device source) {
        ServiceDescription wpenDesc = new ServiceDescription(desc);
        wpenDesc.sid = CymeRenUtil.getWPENId(wpenDesc.sid, identifier);
        List<Property> props = new ArrayList(1);
        props.add(prop);
        propertiesChanged(wpenDesc, props, source);
    }

    public static void propertiesChanged(ServiceDescription desc, List<Property> props) {
        propertiesChanged(desc, props, CymeRenUtil.getLocalDevice(false));
    }

    /**
     * Worker for value changes: every overload of propertyChanged and propertiesChanged lands
     * here, and failures surface only in the log, so callers get no signal that the broker missed
     * the update.
     */
    public static void propertiesChanged(ServiceDescription desc, List<Property> props, Device source) {
        // Used only in the RemoteError branch, where the remote error type is appended after
        // "reason=".
        String errStr = "Connection failed when connecting to Property Broker when updating properties, reason=";
        String str = TAG;
        if (props == null || props.size() == 0) {
            WpLog.error(str, "Properties are present. Skipping update.");
        }
        // A fresh Connection is built per call and nothing is pooled, so each update pays a full
        // connect and close.
        Connection connection = new Connection<>(getPropertyBrokerServiceDescription(), new EventService2.EventClient.ClientFactory());
        try {
            // connect() hands back the client created by the EventClient factory, cast to the
            // EventHandler interface that carries the broker calls.
            EventService2.EventHandler client = (EventService2.EventHandler) connection.connect();
            client.publisherPropertiesChanged(desc, props, source);
        } catch (RemoteError re) {
            // Logs the error type reported by the remote side; the TException branch below logs
            // the service sid instead, and neither rethrows.
            WpLog.error(str, errStr + re.getType());
        } catch (TException ex) {
            WpLog.error(str, "Exception when connecting to Property Broker to update properties, service=" + desc.sid);
        } finally {
            // Runs on success and on both caught failures, so the connection is released even when
            // connect() itself throws.
            connection.close();
        }
    }

    public static void propertiesChanged(ServiceDescription desc, String identifier, List<Property> props) {
        propertiesChanged(desc, identifier, props, CymeRenUtil.getLocalDevice(false));
    }

    public static void propertiesChanged(ServiceDescription desc, String identifier, List<Property> props, Device source) {
        ServiceDescription wpenDesc = new ServiceDescription(desc);
        wpenDesc.sid = CymeRenUtil.getWPENId(wpenDesc.sid, identifier);
        propertiesChanged(wpenDesc, props, source);
    }

    public static void deregisterAllProperties(ServiceDescription desc) {
        deregisterAllProperties(desc, CymeRenUtil.getLocalDevice(false));
    }

    /**
     * Worker for removal: asks the broker to drop every property that desc registered for this
     * source, with the same connect, log and close pattern as propertiesChanged.
     */
    public static void deregisterAllProperties(ServiceDescription desc, Device source) {
        Connection connection = new Connection<>(getPropertyBrokerServiceDescription(), new EventService2.EventClient.ClientFactory());
        try {
            ((EventService2.EventHandler) connection.connect()).deregisterAllProperties(desc, source);
        } catch (RemoteError re) {
            WpLog.error(TAG, "Connection failed when deregister properties from service, service=" + desc.sid + ", reason=" + re.getType());
        } catch (TException ex) {
            WpLog.error(TAG, "Failed to deregister properties from service, service=" + desc.sid);
        } finally {
            connection.close();
        }
    }

    public static void deregisterAllProperties(ServiceDescription desc, String identifier) {
        deregisterAllProperties(desc, identifier, CymeRenUtil.getLocalDevice(false));
    }

    /**
     * Removal for an identifier-scoped sid; only the derived sid is sent, so properties registered
     * under the plain sid are not touched by this call.
     */
    public static void deregisterAllProperties(ServiceDescription desc, String identifier, Device source) {
        ServiceDescription wpenDesc = new ServiceDescription(desc);
        wpenDesc.sid = CymeRenUtil.getWPENId(wpenDesc.sid, identifier);
        deregisterAllProperties(wpenDesc, source);
    }

    public static void registerPropertyWithName(ServiceDescription desc, String propName) {
        registerPropertyWithName(desc, propName, CymeRenUtil.getLocalDevice(false));
    }

    public static void registerPropertyWithName(ServiceDescription desc, String propName, Device source) {
        // A null name stops the call with a warning and nothing reaches the broker, which differs
        // from the list path where a null entry inside the list is passed on.
        if (propName == null) {
            WpLog.warning(TAG, "Property Name cannot be null");
            return;
        }
        // Single-name lists use capacity 1 and reuse the list-based path, so there is one place
        // that turns names into Property objects.
        List<String> propNamesList = new ArrayList(1);
        propNamesList.add(propName);
        registerPropertiesWithName(desc, propNamesList, source);
    }

    public static void registerPropertyWithName(ServiceDescription desc, String identifier, String propName) {
        registerPropertyWithName(desc, identifier, propName, CymeRenUtil.getLocalDevice(false));
    }

    public static void registerPropertyWithName(ServiceDescription desc, String identifier, String propName, Device source) {
        ServiceDescription wpenDesc = new ServiceDescription(desc);
        wpenDesc.sid = CymeRenUtil.getWPENId(wpenDesc.sid, identifier);
        registerPropertyWithName(wpenDesc, propName, source);
    }

    public static void registerPropertiesWithName(ServiceDescription desc, List<String> propNames) {
        registerPropertiesWithName(desc, propNames, CymeRenUtil.getLocalDevice(false));
    }

    public static void registerPropertiesWithName(ServiceDescription desc, List<String> propNames, Device source) {
        // Name-only registration: the list is built before the null check, and a null list returns
        // with a warning and no broker call.
        List<Property> props = new ArrayList();
        if (propNames == null) {
            WpLog.warning(TAG, "Property Names are null");
            return;
        }
        for (String pn : propNames) {
            // Each name becomes a Property with a null value, registering the name alone; a null
            // entry in propNames produces a Property with a null name, and an empty list still
            // reaches registerProperties with an empty list.
            props.add(new Property(pn, null));
        }
        registerProperties(desc, props, source);
    }

    public static void registerPropertiesWithName(ServiceDescription desc, String identifier, List<String> propNames) {
        registerPropertiesWithName(desc, identifier, propNames, CymeRenUtil.getLocalDevice(false));
    }

    public static void registerPropertiesWithName(ServiceDescription desc, String identifier, List<String> propNames, Device source) {
        ServiceDescription wpenDesc = new ServiceDescription(desc);
        wpenDesc.sid = CymeRenUtil.getWPENId(wpenDesc.sid, identifier);
        registerPropertiesWithName(wpenDesc, propNames, source);
    }

    public static void registerProperties(ServiceDescription desc, List<Property> props) {
        registerProperties(desc, props, CymeRenUtil.getLocalDevice(false));
    }

    /**
     * Worker for plain registration; all registerProperty, registerPropertyWithName and
     * registerPropertiesWithName overloads end here unless a null check returned first.
     */
    public static void registerProperties(ServiceDescription desc, List<Property> props, Device source) {
        Connection connection = new Connection<>(getPropertyBrokerServiceDescription(), new EventService2.EventClient.ClientFactory());
        try {
            ((EventService2.EventHandler) connection.connect()).registerProperties(desc, props, source);
        } catch (RemoteError re) {
            WpLog.error(TAG, "Connection failed when register properties from service, service=" + desc.sid + ", reason=" + re.getType());
        } catch (TException ex) {
            WpLog.error(TAG, "Failed to register properties from service, service=" + desc.sid);
        } finally {
            connection.close();
        }
    }

    public static void registerProperties(ServiceDescription desc, String identifier, List<Property> props) {
        registerProperties(desc, identifier, props, CymeRenUtil.getLocalDevice(false));
    }

    public static void registerProperties(ServiceDescription desc, String identifier, List<Property> props, Device source) {
        ServiceDescription wpenDesc = new ServiceDescription(desc);
        wpenDesc.sid = CymeRenUtil.getWPENId(wpenDesc.sid, identifier);
        registerProperties(wpenDesc, props, source);
    }

    public static void registerProperty(ServiceDescription desc, Property prop) {
        registerProperty(desc, prop, CymeRenUtil.getLocalDevice(false));
    }

    public static void registerProperty(ServiceDescription desc, Property prop, Device source) {
        List<Property> props = new ArrayList();
        props.add(prop);
        registerProperties(desc, props, source);
    }

    public static void registerProperty(ServiceDescription desc, String identifier, Property prop) {
        registerProperty(desc, identifier, prop, CymeRenUtil.getLocalDevice(false));
    }

    /**
     * Derives the sid and wraps prop in one step, going straight to the worker rather than through
     * the three-argument registerProperty.
     */
    public static void registerProperty(ServiceDescription desc, String identifier, Property prop, Device source) {
        ServiceDescription wpenDesc = new ServiceDescription(desc);
        wpenDesc.sid = CymeRenUtil.getWPENId(wpenDesc.sid, identifier);
        List<Property> props = new ArrayList(1);
        props.add(prop);
        registerProperties(wpenDesc, props, source);
    }

    public static void registerExtendedProperties(ServiceDescription desc, List<Property> props) {
        registerExtendedProperties(desc, props, CymeRenUtil.getLocalDevice(false));
    }

    /**
     * Same connect, log and close pattern as registerProperties but calls
     * registerExtendedProperties on the broker; its log messages match the plain registration
     * ones, so the log alone does not show which kind failed.
     */
    public static void registerExtendedProperties(ServiceDescription desc, List<Property> props, Device source) {
        Connection connection = new Connection<>(getPropertyBrokerServiceDescription(), new EventService2.EventClient.ClientFactory());
        try {
            ((EventService2.EventHandler) connection.connect()).registerExtendedProperties(desc, props, source);
        } catch (RemoteError re) {
            WpLog.error(TAG, "Connection failed when register properties from service, service=" + desc.sid + ", reason=" + re.getType());
        } catch (TException ex) {
            WpLog.error(TAG, "Failed to register properties from service, service=" + desc.sid);
        } finally {
            connection.close();
        }
    }

    public static void registerExtendedProperties(ServiceDescription desc, String identifier, List<Property> props) {
        registerExtendedProperties(desc, identifier, props, CymeRenUtil.getLocalDevice(false));
    }

    public static void registerExtendedProperties(ServiceDescription desc, String identifier, List<Property> props, Device source) {
        ServiceDescription wpenDesc = new ServiceDescription(desc);
        wpenDesc.sid = CymeRenUtil.getWPENId(wpenDesc.sid, identifier);
        registerExtendedProperties(wpenDesc, props, source);
    }

    public static void registerExtendedPropertyWithName(ServiceDescription desc, String propName) {
        registerExtendedPropertyWithName(desc, propName, CymeRenUtil.getLocalDevice(false));
    }

    /**
     * Mirrors the plain single-name path: a null name returns with a warning before any list is
     * built or broker call made.
     */
    public static void registerExtendedPropertyWithName(ServiceDescription desc, String propName, Device source) {
        if (propName == null) {
            WpLog.warning(TAG, "Property Name cannot be null");
            return;
        }
        List<String> propNamesList = new ArrayList(1);
        propNamesList.add(propName);
        registerExtendedPropertiesWithName(desc, propNamesList, source);
    }

    public static void registerExtendedPropertyWithName(ServiceDescription desc, String identifier, String propName) {
        registerExtendedPropertyWithName(desc, identifier, propName, CymeRenUtil.getLocalDevice(false));
    }

    public static void registerExtendedPropertyWithName(ServiceDescription desc, String identifier, String propName, Device source) {
        ServiceDescription wpenDesc = new ServiceDescription(desc);
        wpenDesc.sid = CymeRenUtil.getWPENId(wpenDesc.sid, identifier);
        registerExtendedPropertyWithName(wpenDesc, propName, source);
    }

    public static void registerExtendedPropertiesWithName(ServiceDescription desc, List<String> propNames) {
        registerExtendedPropertiesWithName(desc, propNames, CymeRenUtil.getLocalDevice(false));
    }

    /**
     * Extended name-only registration; a null list returns with a warning and no broker call.
     */
    public static void registerExtendedPropertiesWithName(ServiceDescription desc, List<String> propNames, Device source) {
        List<Property> props = new ArrayList();
        if (propNames == null) {
            WpLog.warning(TAG, "Property Names are null");
            return;
        }
        for (String pn : propNames) {
            // Null names are dropped here, so ["a", null, "b"] registers two properties; a list of
            // only nulls still sends an empty list to the broker.
            if (pn != null) {
                props.add(new Property(pn, null));
            }
        }
        registerExtendedProperties(desc, props, source);
    }

    public static void registerExtendedPropertiesWithName(ServiceDescription desc, String identifier, List<String> propNames) {
        registerExtendedPropertiesWithName(desc, identifier, propNames, CymeRenUtil.getLocalDevice(false));
    }

    public static void registerExtendedPropertiesWithName(ServiceDescription desc, String identifier, List<String> propNames, Device source) {
        ServiceDescription wpenDesc = new ServiceDescription(desc);
        wpenDesc.sid = CymeRenUtil.getWPENId(wpenDesc.sid, identifier);
        registerExtendedPropertiesWithName(wpenDesc, propNames, source);
    }

    /**
     * Extended single-property registration is offered only with an identifier, always under a
     * derived sid.
     */
    public static void registerExtendedProperty(ServiceDescription desc, String identifier, Property prop) {
        registerExtendedProperty(desc, identifier, prop, CymeRenUtil.getLocalDevice(false));
    }

    /**
     * Copies desc before rewriting the sid, then wraps prop in a one-element list for the extended
     * worker; like the plain variant, prop itself is not checked for null.
     */
    public static void registerExtendedProperty(ServiceDescription desc, String identifier, Property prop, Device source) {
        ServiceDescription wpenDesc = new ServiceDescription(desc);
        wpenDesc.sid = CymeRenUtil.getWPENId(wpenDesc.sid, identifier);
        List<Property> props = new ArrayList(1);
        props.add(prop);
        registerExtendedProperties(wpenDesc, props, source);
    }
}
