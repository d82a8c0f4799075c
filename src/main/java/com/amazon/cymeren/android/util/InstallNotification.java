package com.amazon.cymeren.android.util;

import android.os.AsyncTask;

import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.service.Visibility;
import com.amazon.cymeren.service.activity.ActivityAccessType;
import com.amazon.cymeren.service.activity.ActivityServiceType;
import com.amazon.cymeren.service.activity.BasicActivityKey;
import com.amazon.cymeren.service.activity.WPActivity;
import com.amazon.cymeren.service.event.Property;
import com.amazon.cymeren.services.activity.ActivityRegistrarUtil;
import com.amazon.cymeren.services.event.WpenPublisherUtil;
import com.amazon.cymeren.util.StringUtils;
import com.amazon.cymeren.util.WpLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Publishes an app install notice as a WPActivity and its properties through WPEN. Register and
 * revoke both run on AsyncTask background threads.
 */
public class InstallNotification {

    private static final String TAG = "InstallNotification";
    private final ServiceDescription description;
    private final String packageName;
    private final String asin;
    private BasicActivityKey wpActivityKey;

    public static final String TITLE = "title";
    public static final String IMAGE_URI = "image_uri";
    public static final String SUBTITLE = "wp_av_subtitle";
    public static final String HIDE_NOWPLAYING = "wp_av_hide_now_playing";

    /**
     * Constructor for {@link InstallNotification}
     *
     * @param asin The application asin (amazon store unique asin)
     * @param packageName The application package name
     */
    public InstallNotification( String asin, String packageName) {
        this(asin, packageName, null);
    }

    /**
     * Constructor for {@link InstallNotification}
     *
     * @param asin The application asin (amazon store unique asin)
     * @param packageName The application package name
     * @param sdescription The service description
     */
    public InstallNotification(String asin, String packageName, ServiceDescription sdescription) {
        // Both ids are required because they become the activity's storeId and applicationId.
        if (StringUtils.isEmpty(asin)) {
            throw new IllegalArgumentException("asin cannot be empty.");
        }

        if (StringUtils.isEmpty(packageName)) {
            throw new IllegalArgumentException("packageName cannot be empty.");
        }
        this.asin = asin;
        this.packageName = packageName;

        if (sdescription == null) {
            // Without a description, the package name becomes the service id. That id is also the
            // activity key, so two instances for the same package share it.
            this.description = getDefaultServiceDescripton(packageName);
        } else {
            this.description = sdescription;
        }

    }

    /**
     * Creates a default service descripton object
     * @param packageName the package name used as the service id
     * @return the default service description
     */
    private ServiceDescription getDefaultServiceDescripton(String packageName) {
        ServiceDescription s = new ServiceDescription();
        s.sid = packageName;
        WpLog.debug(TAG, "Generated sid:" + s.sid);
        // By default publish this service to hidden.
        s.accessLevel = Visibility.HIDDEN.getValue() | Visibility.ACCOUNT.getValue();
        WpLog.debug(TAG, "accessLevel:" + s.accessLevel);
        return s;
    }

    /**
     * Registers a WPActivity for the app install notication.
     * @param properties the properties to register for.
     */
    private synchronized void registerWPActivity(final Map<String, String> properties) {
        WpLog.debug(TAG, "registerWPActivity");
        // Registration happens once per instance. Later notify calls only broadcast, and the
        // registered property set stays as it was the first time.
        if (wpActivityKey != null) {
            return;
        }

        // Properties are registered before the activity is created, so they exist when the
        // activity becomes visible.
        registerProperties(properties);

        wpActivityKey = new BasicActivityKey(description.sid);

        WPActivity activity = new WPActivity(wpActivityKey, ActivityServiceType.DAC);
        activity.accessLevel = (ActivityAccessType.CONTROL);
        activity.storeId = (asin);
        activity.applicationId = (packageName);

        ActivityRegistrarUtil.getInstance().registerActivity(activity);

    }

    /**
     * Utility function to register the properties on the DMS.
     * @param properties the properties to register.
     */
    private void registerProperties(Map<String, String> properties) {
        WpLog.debug(TAG, "registerProperties");
        List<Property> dpropertiesList = new ArrayList<Property>();
        List<Property> extendedPropertiesList = new ArrayList<Property>();
        for (Map.Entry<String, String> entry : properties.entrySet()) {
            // IMAGE_URI goes to the extended property list and every other key to the plain list.
            // An empty list is never sent.
            if (IMAGE_URI.equals(entry.getKey())) {
                extendedPropertiesList.add(new Property(IMAGE_URI, entry.getValue()));
            } else {
                dpropertiesList.add(new Property(entry.getKey(), entry.getValue()));
            }
        }
        if (dpropertiesList.isEmpty() == false) {
            WpenPublisherUtil.registerProperties(description, dpropertiesList);
        }
        if (extendedPropertiesList.isEmpty() == false) {
            WpenPublisherUtil.registerExtendedProperties(description, extendedPropertiesList);
        }
    }

    /**
     * Utility function to propagate the properties to all the event listeners.
     * @param properties to propagate.
     */
    private void broadcastProperties(Map<String, String> properties) {
        WpLog.debug(TAG, "broadcastProperties");
        List<Property> plist = new ArrayList<Property>();
        for (Map.Entry<String, String> entry : properties.entrySet()) {
            plist.add(new Property(entry.getKey(), entry.getValue()));
        }

        if (plist.isEmpty() == false) {
            WpenPublisherUtil.propertiesChanged(description, plist);
        }
    }

    /**
     * Deregister wpActivity 
     */
    private synchronized void deregisterActivity() {
        WpLog.debug(TAG, "Deregistering activity");
        if (wpActivityKey != null) {
            ActivityRegistrarUtil.getInstance().deregisterActivity(wpActivityKey);
            wpActivityKey = null;
        }
    }

    /**
     * Notify the registered properties to WPEN. Registers if not already done.
     * @param properties to notify.
     */
    public void notify(Map<String, String> properties) {

        // Null or empty maps are rejected here, on the caller's thread, so the background task
        // always receives at least one entry.
        if (properties == null || properties.isEmpty()) {
            throw new IllegalArgumentException("properties cannot be empty.");
        }

        // Register and broadcast in the background.
        new RegisterTask().execute(properties);
        return;
    }

    /**
     * Revokes install notification.
     * Deregisters activity, properties and extended properties.
     */
    public void revoke() {
        // Deregister in the background.
        new RevokeTask().execute();
    }

    /**
     * Notify and revoke run as separate tasks, so their relative order depends on the AsyncTask
     * executor rather than on call order.
     */
    private class RevokeTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Deregister Activty.
            deregisterActivity();
            // Deregister all properties.
            WpenPublisherUtil.deregisterAllProperties(description);
            return null;
        }
    }

    private class RegisterTask extends AsyncTask<Map<String, String>, Void, Void> {

        @Override
        protected Void doInBackground(Map<String, String>... properties) {
            // The activity is registered before the change is broadcast, so listeners never see
            // changes for an activity that has not been registered.
            registerWPActivity(properties[0]);
            broadcastProperties(properties[0]);
            return null;
        }
    }
}
