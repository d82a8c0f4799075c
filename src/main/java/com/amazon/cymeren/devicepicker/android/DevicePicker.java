package com.amazon.cymeren.devicepicker.android;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.services.android.CymeRenPlatform;
import com.amazon.cymeren.services.android.CymeRenPlatformListener;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.WpLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/**
 * Calbedor SDK Device picker view.
 */
public class DevicePicker implements DeviceListContainer {

    private static final String TAG = "DevicePicker";
    private final Context context;
    // present part of the UI onto which we are hooked
    private final View view;
    // adapter used for displaying the device choices
    private final DeviceListArrayAdapter deviceListAdapter;
    // listener for clicks on the device list items
    private final AdapterView.OnItemClickListener actionListener;
    private final PopupWindow.OnDismissListener dismissListener;
    // Helper class to abstract out the popupwindow and windowdialog functionality
    private DialogUtil dialogUtil;
    // implementation of the listener passed into the DevicePickerView.
    private DevicePickerListener listener;
    // data sources providing the devices to list
    private final List<DeviceDataSource> dataSources = new ArrayList<DeviceDataSource>();
    // flag set if multiple devices (vs. only a single device) can be selected simultaneously
    private boolean isMultiSelect = false;
    private static final int SHOW_CUSTOM_DEVICES = 0;
    private static final int SHOW_ALL_DEVICES = 1;
    /**
     * Volatile because platform connect and disconnect callbacks may write it from a thread other
     * than the one reading it in onAttachedToWindow.
     */
    private volatile int dataState = SHOW_CUSTOM_DEVICES;

    private String headerTitle;
    private String headerSubTitle;
    private List<String> sids;
    private View anchorView;
    private View emptyView;
    private List<Device> initialDevices;
    
    private int currentCount = 0;
    
    public DevicePicker(Context context, View view) {
        WpLog.debug(TAG, "DevicePicker");
        this.context = context;
        this.view = view;
        dataState = SHOW_CUSTOM_DEVICES;
        deviceListAdapter = new DeviceListArrayAdapter(context);
        deviceListAdapter.setContainer(this);
        actionListener = new ItemClickListener();
        dismissListener = new DismissListener();
        // If binding fails the picker stays limited to custom data sources. On success the state
        // only moves to SHOW_ALL_DEVICES once onConnected arrives.
        if (!CymeRenPlatform.bind(context, cymeRenPlatformListener)) {
            dataState = SHOW_CUSTOM_DEVICES;
        }
        headerTitle = context.getResources().getString(ResourceUtil.getResIdentifier(context, "string", "title_text"));
        headerSubTitle = context.getResources().getString(ResourceUtil.getResIdentifier(context, "string", "title_description"));
    }
    
    /**
     * Determine whether to enable or disable the
     * view.
     */
    private void checkAndUpdateState() {
        WpLog.debug(TAG, "checkAndUpdateState");
        if (view != null) {
            boolean enable = deviceListAdapter.getCount() > 0;
            view.setEnabled(enable);
        }
    }
    
    private void onCalbeDorDisconnected() {
        WpLog.debug(TAG, "onCalbeDorDisconnected");
        dataState = SHOW_CUSTOM_DEVICES;
        deviceListAdapter.tearDown();
    }

    private void invokeDeviceDialog() {
        WpLog.debug(TAG, "invokeDeviceDialog");
        // Quick check before posting to the UI thread. The same check is repeated inside the
        // Runnable because a second click may queue another show before the first one runs.
        if (dialogUtil != null && dialogUtil.isShowing()) {
            return;
        }
        ResourceUtil.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (dialogUtil != null && dialogUtil.isShowing()) {
                    return;
                }
                // The adapter is rebuilt on every open so it reflects the data sources, sids,
                // listener and multi-select flag current at that moment.
                setupAdapter();
                // A new DialogUtil is created per open. getInstance picks the popup or window
                // variant from the context each time.
                dialogUtil = DialogUtil.getInstance(context);
                dialogUtil.invokeDeviceDialog(context, anchorView, deviceListAdapter, actionListener, dismissListener, headerTitle, headerSubTitle, emptyView);
                WpLog.perf(TAG, "DevicePicker_ShowDialog", "Perf Logging", WpLog.LogHandler.PerfIndicator.END);
            }
        });
    }
    
    private void setupAdapter() {
        // The listener is detached while sources are re-added, presumably so rebuilding does not
        // fire selection callbacks. It is reattached afterwards.
        deviceListAdapter.setListener(null);
        deviceListAdapter.removeAllDataSource();
        
        // setup sids
        deviceListAdapter.setServiceIds(sids);
        // setup data source
        for (DeviceDataSource source : dataSources) {
            deviceListAdapter.addDataSource(source);
        }
        // for selection
        deviceListAdapter.setListener(listener);
        deviceListAdapter.setMultiSelect(isMultiSelect);

        // for initial devices
        if (initialDevices == null || initialDevices.isEmpty()) {
            // With no initial devices given, the local device becomes the default initial
            // selection. This also overwrites the field, so later opens reuse it.
            initialDevices = Arrays.asList(CymeRenUtil.getLocalDevice(false));
        }
        deviceListAdapter.setInitialDevices(initialDevices);
    }
    
    private void sendDismissEvent() {
        WpLog.debug(TAG, "sendDismissEvent");
        // The adapter is detached before the listener reads the selection, so the reported lists
        // are those held at dismissal.
        deviceListAdapter.onDetachFromWindow();
        if (listener != null) {
            listener.onDeviceDialogClose(anchorView, deviceListAdapter.getSelection(), deviceListAdapter.getServiceIdSelection());
        }
    }

    public synchronized void onAttachedToWindow() {
        WpLog.debug(TAG, "onAttachedToWindow");
        // Rebinding on each attach covers a tearDown that unbound the platform listener. Adapter
        // setup runs only if the platform is already connected.
        if (!CymeRenPlatform.bind(context, cymeRenPlatformListener)) {
            dataState = SHOW_CUSTOM_DEVICES;
        }
        if (dataState == SHOW_ALL_DEVICES) {
            deviceListAdapter.setUp();
        }
    }

    public void setListener(DevicePickerListener listener) {
        this.listener = listener;
        deviceListAdapter.setListener(listener);
    }

    public DevicePickerListener getListener() {
        return listener;
    }   

    // set only the sids to display devices associated with them
    public void setServiceIds(List<String> sids) {
        this.sids = sids;
        // Kept in the field as well, because setupAdapter reapplies sids on every dialog open.
        deviceListAdapter.setServiceIds(sids);
    }
    
    // set the header text for the device dialog
    public void setTitleText(String titleText) {
        headerTitle = titleText;
    }
    
    // set the header sub-title text for the device dialog
    public void setSubTitleText(String subtitleText) {
        headerSubTitle = subtitleText;
    }

    // set custom filtering logic
    public void setCustomFilter(DeviceFilter filter) {
        deviceListAdapter.setCustomFilter(filter);
    }

    public void setComparator(Comparator<Device> comparator) {
        deviceListAdapter.setComparator(comparator);
    }

    // add a data source providing devices to the device picker
    public void addDeviceDataSource(DeviceDataSource ds) {
        // Recorded locally as well as in the adapter, so setupAdapter can restore the sources
        // after it clears them.
        dataSources.add(ds);
        deviceListAdapter.addDataSource(ds);
    }

    // remove all data sources associated with the device picker
    public void removeAllDeviceDataSource() {
        dataSources.clear();
        deviceListAdapter.removeAllDataSource();
    }

    // enable multiple selections
    public void setMultipleSelect(boolean isMultipleSelect) {
        // Takes effect only at the next dialog open, when setupAdapter pushes it to the adapter.
        isMultiSelect = isMultipleSelect;
    }

    /**
     * Sets the maximum number of rows to be displayed in the DevicePickerView dialog
     *
     * @param maxRows maximum number of rows.
     */
    public void setMaxRows(int maxRows) {
        deviceListAdapter.setMaxRows(maxRows);
    }

    public void showLocalDevice(boolean show) {
        deviceListAdapter.showLocalDevice(show);
    }

    public void setInitialDevices(List<Device> initialDevices) {
        // Applied only at the next dialog open. A null or empty list falls back to the local
        // device.
        this.initialDevices = initialDevices;
    }

    // set transports been used by device discovery
    public final void setTransports(Set<String> transports) {
        deviceListAdapter.setTransports(transports);
    }

    /**
     * Removes all DevicePickerView services and handlers.
     */
    public synchronized void tearDown() {
        WpLog.debug(TAG, "tearDown");
        deviceListAdapter.tearDown();
        // State is reset before unbinding, so a later attach will not call setUp until a new
        // onConnected arrives.
        dataState = SHOW_CUSTOM_DEVICES;
        CymeRenPlatform.unbind(cymeRenPlatformListener);
    }

    private final CymeRenPlatformListener cymeRenPlatformListener = new CymeRenPlatformListener() {
        @Override
        public void onDisconnectFailed(int error) {
            WpLog.debug(TAG, "onDisconnectFailed");
        }

        @Override
        public void onDisconnected() {
            WpLog.debug(TAG, "onDisconnected");
            onCalbeDorDisconnected();
        }

        @Override
        public void onConnectFailed(int error) {
            WpLog.debug(TAG, "onConnectFailed");
        }

        @Override
        public void onConnected() {
            WpLog.debug(TAG, "onConnected");
            onCalbeDorReady();
        }
    };

    /**
     * Callback for when calbedor (the device registrar) has been initialized and is ready for service
     */
    public void onCalbeDorReady() {
        WpLog.debug(TAG, "onCalbeDorReady");
        // The state is set before setUp, so a concurrent attach sees SHOW_ALL_DEVICES.
        dataState = SHOW_ALL_DEVICES;
        deviceListAdapter.setUp();
    }
    
    /**
     * Click handler that opens the device dialog.
     * 
     * @param view
     *            UI element the dialog is anchored to.
     */
    public void onClick(View view) {
        anchorView = view;
        invokeDeviceDialog();
    }

    @Override
    public void dismissDialog() {
        WpLog.debug(TAG, "dismissDialog");
        if (dialogUtil != null) {
            dialogUtil.dismiss();
            // Cleared so the next open builds a fresh dialog and the isShowing guards pass.
            dialogUtil = null;
        }
    }

    @Override
    public View getView() {
        return view;
    }

    /**
     * Event handler for the device picker view.
     */
    @Override
    public void onDeviceListChanged() {
        // event from datasource that contents of device list
        // changed
        checkAndUpdateState();
        // Availability is reported only on transitions across zero. For example, 0 to 3 sends true
        // and 3 to 0 sends false, while 3 to 5 sends nothing.
        int oldSize = currentCount;
        currentCount = deviceListAdapter.getCount();
        WpLog.debug(TAG, "onDeviceListChanged, old:" + oldSize + "; new:" + currentCount);
        // Listener and UI errors are logged and swallowed so a faulty client cannot break
        // data-source notifications.
        try {
            if (dialogUtil != null) {
                dialogUtil.updateUI();
            }
            
            // notify listener for availability changed
            if (listener != null) {
                if (oldSize == 0 && currentCount > 0) {
                    // notify that device picker has become available
                    listener.onDeviceAvailabilityChanged(view, true);
                } else if (currentCount == 0 && oldSize > 0) {
                    // notify that device picker has become unavailable
                    listener.onDeviceAvailabilityChanged(view, false);
                }
            }
        } catch (Throwable t) {
            WpLog.warning(TAG, "error invoking DeviceListListener event", t);
        }
    }
    
    /**
     * Listener for device selection clicks.
     */
    private class ItemClickListener implements AdapterView.OnItemClickListener {

        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
            WpLog.debug(TAG, "onItemClick:" + position + ";" + id);
            deviceListAdapter.handleOnClick(itemView);
        }
    }
    
    private class DismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            WpLog.debug(TAG, "OnDismissListener.onDismiss");
            sendDismissEvent();
        }
    }
}
