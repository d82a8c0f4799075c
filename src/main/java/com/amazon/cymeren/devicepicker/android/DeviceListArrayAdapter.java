package com.amazon.cymeren.devicepicker.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.WpLog;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/**
 * The adapter to set up the devicelist for the dialog and button.
 *
 */
public class DeviceListArrayAdapter extends ArrayAdapter<DeviceIdentity> {
    private static final String TAG = "DeviceListArrayAdapter";
    /**
     * Shared by every instance and reassigned by each constructor call, so the row views of all
     * adapters inflate whichever layout was resolved last.
     */
    private static int layout = 0;
    /**
     * The view object that consists the devicelist.
     */
    private DeviceListContainer container = null;

    /**
     * Max number of devices that will be shown
     */
    private int maxRows = 0;

    /**
     * The android activity context of module its run under.
     */
    private final Context context;

    /**
     * Whether we should use multiple selection.
     */
    private boolean isMultiSelect = false;

    /**
     * The helper object that performs all the task.
     */
    private final DeviceListArrayAdapterHelper helper;

    /**
     * The selected devices.
     */
    private final List<DeviceIdentity> selectedList;

    /**
     * The devicelist listener set by the user.
     */
    private DevicePickerListener listener;

    /**
     * The device comparator that will be used to do sorting.
     */
    private Comparator<Device> deviceComparator;

    /**
     * The click listener.
     */
    private final ClickListener clickListener = new ClickListener();

    /**
     * Caches the row's child views in the row's tag so recycled rows skip findViewById; which
     * fields are set depends on the row style that inflated the view.
     */
    static class ViewHolder {
        protected TextView text1;
        protected RadioButton radioBtn;
        protected TextView text2;
        protected ImageView checkmark;
    }

    /**
     * Must be static because it runs inside the super() call, before any instance field exists; it
     * also stores the id in the static field that getView reads later.
     */
    private static int getLayout(Context context) {
        layout = ResourceUtil.usePopupWindow(context) ? ResourceUtil
                .getResIdentifier(context, "layout",
                                  "devicepicker_popup_row") : ResourceUtil.getResIdentifier(
                context, "layout", "devicepicker_row");
        return layout;
    }

    /**
     * Constructor.
     * 
     * @param context
     *            The context of the android activity that the module is under.
     */
    public DeviceListArrayAdapter(Context context) {
        // The layout id goes to ArrayAdapter, but getView never uses that path; rows are inflated
        // from the static layout field instead.
        super(context, getLayout(context));
        this.context = context;
        this.selectedList = new ArrayList<DeviceIdentity>();
        this.helper = new DeviceListArrayAdapterHelper(context, this);
    }

    /**
     * Inflates a throwaway copy of the row layout on every call just to check whether it holds a
     * radio button, so getView pays for an extra inflation per row.
     */
    private boolean isRadioButtonLayout() {
        LayoutInflater layoutInflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RadioButton rb = (RadioButton) layoutInflater.inflate(layout, null).findViewById(
                ResourceUtil.getResIdentifier(context, "id", "radioBtn"));

        return rb != null;
    }

    /**
     * Check-mark style row: the item is tagged on text1 so the row click handler can find which
     * device was tapped, including on recycled views.
     */
    private View getCheckMarkView(int position, View convertView,
            ViewGroup parent) {
        View view = convertView;
        DeviceIdentity deviceModel = getItem(position);

        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(layout, null);

            final ViewHolder viewHolder = new ViewHolder();
            viewHolder.text1 = (TextView) view.findViewById(android.R.id.text1);
            viewHolder.text2 = (TextView) view.findViewById(android.R.id.text2);
            viewHolder.checkmark = (ImageView) view.findViewById(android.R.id.checkbox);
            // Tag must be refreshed for reused views too (else branch), or a click would report
            // the device that previously occupied the row.
            viewHolder.text1.setTag(deviceModel);
            view.setTag(viewHolder);
        } else {
            ((ViewHolder) view.getTag()).text1.setTag(deviceModel);
        }

        ViewHolder holder = (ViewHolder) view.getTag();
        holder.text1.setText(deviceModel.getDevice().getFriendlyName());
        if (holder.text2 != null) {
            holder.text2.setVisibility(View.GONE);
        }
        if (holder.checkmark != null) {
            holder.checkmark.setImageResource(ResourceUtil.getResIdentifier(context, "drawable",
                                                                            "btn_check_buttonless_off_amazon_dark"));

            // INVISIBLE rather than GONE keeps the row width stable whether or not the mark shows.
            if (isSelected(deviceModel)) {
                holder.checkmark.setVisibility(View.VISIBLE);
            } else {
                holder.checkmark.setVisibility(View.INVISIBLE);
            }
        }

        return view;
    }

    /**
     * Radio-button style row: the device is tagged on the button itself because ClickListener
     * reads view.getTag() as a DeviceIdentity.
     */
    private View getRadioButtonView(int position, View convertView,
            ViewGroup parent) {
        View view = convertView;
        DeviceIdentity deviceModel = getItem(position);

        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(layout, null);

            final ViewHolder viewHolder = new ViewHolder();
            viewHolder.radioBtn = (RadioButton) view.findViewById(ResourceUtil
                                                                          .getResIdentifier(context, "id", "radioBtn"));
            
            view.setTag(viewHolder);
        }

        ViewHolder holder = (ViewHolder) view.getTag();

        // A layout without the radio id gives a holder with no button; the row is returned unbound
        // rather than failing.
        if (holder.radioBtn == null) {
            return view;
        }

        holder.radioBtn.setTag(deviceModel);
        ((TextView) holder.radioBtn).setText(deviceModel.getDevice()
                .getFriendlyName());
        ((CompoundButton) holder.radioBtn).setChecked(isSelected(deviceModel));
        ((View) holder.radioBtn).setOnClickListener(clickListener);


        return view;
    }

    /**
     * Relies on DeviceIdentity equality, so a freshly built identity for the same device matches
     * an existing entry.
     */
    private boolean isSelected(DeviceIdentity deviceModel) {
        return this.selectedList.contains(deviceModel);
    }

    private void toggleSelection(DeviceIdentity deviceModel) {
        if (isSelected(deviceModel)) {
            this.selectedList.remove(deviceModel);
        } else {
            this.selectedList.add(deviceModel);
        }
    }

    private void removeAllSelection() {
        this.selectedList.clear();
    }

    /**
     * Prefers the latest Device known for the uuid so listeners see current data; falls back to
     * the stored snapshot if the uuid is no longer known.
     */
    private Device getDevice(DeviceIdentity deviceModel) {
        Device latestDevice = CymeRenUtil
                .getDevice(deviceModel.getDevice().getUuid());
        if (latestDevice == null) {
            latestDevice = deviceModel.getDevice();
        }
        return latestDevice;
    }

    /**
     * Takes care of what need to be done when a device is clicked.
     * 
     * @param deviceModel
     *            The device that is clicked.
     */
    private void handleOnClick(final DeviceIdentity deviceModel) {
        // Null when no container is attached; listeners then receive a null view.
        final View containerView = (this.container == null) ? null : this.container
                .getView();

        // Single select: the clicked device replaces any previous selection, is always reported as
        // selected (even if it was already), and the dialog closes.
        if (!this.isMultiSelect) {
            removeAllSelection();
            setSelected(deviceModel.getDevice(), true);
            if (this.listener != null) {
                String uuid = deviceModel.getDevice().getUuid();
                // Listener exceptions are logged and swallowed so a faulty callback cannot stop
                // the dismiss and refresh that follow.
                try {
                    listener.onDeviceSelected(containerView, getDevice(deviceModel),
                                              helper.getDevicePrimarySid(uuid));
                } catch (Exception e) {
                    WpLog.warning(TAG, "error invoking DeviceListListener event", e);
                }
            }

            if (this.container != null) {
                // Dismissal is posted to the UI thread because the click may arrive through other
                // paths than a view event.
                ResourceUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        container.dismissDialog();
                    }
                });
            }
        } else {
            // Multi select: each click flips the device and the listener hears selected or
            // unselected to match the new state.
            toggleSelection(deviceModel);
            boolean isSelected = isSelected(deviceModel);

            if (listener != null) {
                String uuid = deviceModel.getDevice().getUuid();
                if (isSelected) {
                    try {
                        listener.onDeviceSelected(containerView, getDevice(deviceModel),
                                                  helper.getDevicePrimarySid(uuid));
                    } catch (Exception e) {
                        WpLog.warning(TAG, "error invoking DeviceListListener event",
                                      e);
                    }
                } else {
                    try {
                        listener.onDeviceUnselected(containerView,
                                                    getDevice(deviceModel),
                                                    helper.getDevicePrimarySid(uuid));
                    } catch (Exception e) {
                        WpLog.warning(TAG, "error invoking DeviceListListener event",
                                      e);
                    }
                }
            }
        }

        // Redraws rows so check marks and radio states follow the changed selection; also notifies
        // the container.
        notifyDataSetChanged();
    }

    /**
     * Sets up the adapter at startup.
     */
    public void setUp() {
        WpLog.debug(TAG, "setUp");
        this.helper.setUp();
    }

    /**
     * Clean up code when the view is detached from the window. The task done
     * here is not necessary so it can be called at later times to ensure UI
     * experience is not hampered.
     */
    public void onDetachFromWindow() {
        WpLog.debug(TAG, "onDetachFromWindow");
        this.helper.onDetachFromWindow();
    }

    /**
     * Clean up code when the adapter is no longer used such as being replaced
     * by another adapter.
     */
    public void tearDown() {
        WpLog.debug(TAG, "tearDown");
        this.helper.tearDown();
    }

    /**
     * Sets the max number of rows to be displayed
     */
    public void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
    }

    /**
     * Gets number of rows to be displayed
     */
    @Override
    public int getCount() {
        // maxRows of zero or less means no limit; e.g. 10 devices with maxRows 4 show only the
        // first 4 after sorting.
        int count = super.getCount();
        if (maxRows > 0 && count > maxRows) {
            count = maxRows;
        }
        return count;
    }

    /**
     * Set the local device filter option.
     * 
     * @param value
     *            Whether to show the local device.
     */
    public void showLocalDevice(boolean value) {
        this.helper.showLocalDevice(value);
    }

    /**
     * Set a customized filter to filter the discovered devices.
     * 
     * @param filter
     *            The customized device filter set by the user.
     */
    public void setCustomFilter(DeviceFilter filter) {
        WpLog.debug(TAG, "setCustomFilter");
        this.helper.setCustomFilter(filter);
    }

    /**
     * Set the service ids to filter the devices by.
     * 
     * @param serviceIds
     *            The list of service ids to filter the devices by.
     */
    public void setServiceIds(List<String> serviceIds) {
        WpLog.debug(TAG, "setServiceIds");
        this.helper.setServiceIds(serviceIds);
    }

    /**
     * Set the device comparator used during sorting.
     * 
     * @param comparator
     *            The device comparator set by the user.
     */
    public void setComparator(Comparator<Device> comparator) {
        WpLog.debug(TAG, "setComparator");
        this.deviceComparator = comparator;
    }

    /**
     * Add another data source for the adapter to discover more devices.
     * 
     * @param dataSource
     *            The data source set by the user.
     */
    public void addDataSource(DeviceDataSource dataSource) {
        WpLog.debug(TAG, "addDataSource");
        this.helper.addDataSource(dataSource);
    }

    /**
     * Remove all the data source from the adapter.
     */
    public void removeAllDataSource() {
        this.helper.removeAllDataSource();
    }

    /**
     * Attach the container to the adapter so that the adapter can make
     * callbacks which involves the container.
     * 
     * @param container
     *            The DeviceListContainer that can be a dialog or popup window.
     */
    void setContainer(DeviceListContainer container) {
        WpLog.debug(TAG, "setContainer");
        this.container = container;
    }

    /**
     * Sets the devicepicker listener set by the user so that appropriates
     * devicepicker events can be dispatched at appropriate time.
     * 
     * @param listener
     *            The DevicePickerListener set by the user.
     */
    void setListener(DevicePickerListener listener) {
        WpLog.debug(TAG, "setListener");
        this.listener = listener;
    }

    /**
     * Set if multiple devices can be selected at same time.
     * 
     * @param value
     *            Whether the devicelist can select multiple devices at same
     *            time or not.
     */
    void setMultiSelect(boolean value) {
        WpLog.debug(TAG, "setMultiSelect");
        this.isMultiSelect = value;
    }

    /**
     * Sets the list of initial Devices that needs to be checked.
     * 
     * @param initialDevices
     *            The list of devices that need to be checked in start.
     */
    public void setInitialDevices(List<Device> initialDevices) {
        WpLog.debug(TAG, "setInitialDevices");
        // Null means nothing to preselect; existing selections are kept, not cleared.
        if (initialDevices == null) {
            return;
        }
        for (Device device : initialDevices) {
            setSelected(device, true);
        }
        notifyDataSetChanged();
    }
    
    /**
     * Sets the list of transports to be used for device discovery
     * @param transportIds
     */
    public void setTransports(Set<String> transportIds)
    {
    	this.helper.setTransports(transportIds);
    }
    /* (non-Javadoc)
     * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;

        // Radio rows are used only with an alert dialog and a layout that actually has the radio
        // id; otherwise check-mark rows.
        if (ResourceUtil.useAlertDialog() && isRadioButtonLayout()) {
            view = getRadioButtonView(position, convertView, parent);
        } else {
            view = getCheckMarkView(position, convertView, parent);
        }

        return view;
    }

    /**
     * Gets the list of selected Device's.
     * 
     * @return The list of selected devices.
     */
    public List<Device> getSelection() {
        WpLog.debug(TAG, "getSelection");
        List<Device> selection = new ArrayList<Device>();
        for (DeviceIdentity identity : this.selectedList) {
            selection.add(getDevice(identity));
        }

        return selection;
    }

    /**
     * Gets the list of Device's service ids.
     * 
     * @return The list of selected devices service ids.
     */
    public List<String> getServiceIdSelection() {
        WpLog.debug(TAG, "getServiceIdSelection");
        List<String> serviceSelection = new ArrayList<String>();
        for (DeviceIdentity identity : this.selectedList) {
            serviceSelection.add(helper.getDevicePrimarySid(identity.getDevice()
                    .getUuid()));
        }

        return serviceSelection;
    }

    /**
     * Gets the default service id of a particular device in the devicepicker list.
     * @param pos
     * @return A valid service id for the device or null.
     */
    public String getItemServiceId(int pos)
    {
        // getItem throws on an out-of-range position rather than returning null.
        DeviceIdentity deviceModel = getItem(pos);
        if (deviceModel == null) {
            return null;
        }
        return helper.getDevicePrimarySid(deviceModel.getDevice().getUuid());
    }
    
    /**
     * Sets the selection state of a Device.
     * 
     * @param device
     *            The Device whose device selection state needs to set.
     * @param selectionState
     *            The selection state of the device.
     */
    public void setSelected(Device device, boolean selectionState) {
        WpLog.debug(TAG, "setSelected:" + CymeRenUtil.printDeviceUuid(device) + ";"
                + selectionState);
        // Selection is keyed by DeviceIdentity equality, so the device need not be in the list
        // yet; duplicates are never added.
        DeviceIdentity deviceModel = new DeviceIdentity(device);
        if (selectionState) {
            if (!isSelected(deviceModel)) {
                this.selectedList.add(deviceModel);
            }
        } else {
            this.selectedList.remove(deviceModel);
        }
    }

    public void sort() {
        WpLog.perf(TAG, "DevicePicker_Sort", "Perf Logging",
                   WpLog.LogHandler.PerfIndicator.START);

        if (this.deviceComparator != null) {
            // Raw cast: the list holds DeviceIdentity, so the comparator must accept those
            // elements at runtime or sorting fails with a ClassCastException.
            super.sort((Comparator) this.deviceComparator);
        }
        WpLog.perf(TAG, "DevicePicker_Sort", "Perf Logging",
                   WpLog.LogHandler.PerfIndicator.END);
    }

    /**
     * Row-click entry point for check-mark rows; reads text1's tag, or the radio button's tag when
     * the holder has no text1.
     */
    protected void handleOnClick(View view) {
        WpLog.debug(TAG, "handleOnClick");
        if (this.container != null) {
            final DeviceIdentity deviceModel = (((ViewHolder) view.getTag()).text1 != null) ?
                    (DeviceIdentity) ((ViewHolder) view.getTag()).text1.getTag() :
                    (DeviceIdentity) ((ViewHolder) view.getTag()).radioBtn.getTag();
            
            handleOnClick(deviceModel);

        } else {
            // Clicks are refused without a container because single-select dismissal depends on
            // it.
            throw new NullPointerException("DeviceListContainer is null");
        }
    }

    private class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            WpLog.debug(TAG, "ClickListener:onClick:" + view);
            handleOnClick((DeviceIdentity)view.getTag());
        }

    }

    @Override
    public void clear() {
        WpLog.debug(TAG, "clear");
        // remove all selected devices
        this.removeAllSelection();
        super.clear();
    }

    /**
     * Wraps the Device so lookups use DeviceIdentity equality rather than Device object identity.
     */
    public int getPosition(Device item) {
        return super.getPosition(new DeviceIdentity(item));
    }

    public void add(Device item) {
        super.add(new DeviceIdentity(item));
    }

    public void addAll(List<Device> items) {
        for (Device item : items) {
            add(item);
        }
    }

    public void remove(Device item) {
        WpLog.debug(TAG, "remove device:"
                + CymeRenUtil.printDeviceUuid(item));
        // Unselect the device before removing it from the adapter
        this.setSelected(item, false);
        super.remove(new DeviceIdentity(item));
    }

    @Override
    public void notifyDataSetChanged() {
        WpLog.debug(TAG, "notifyDataSetChanged");
        super.notifyDataSetChanged();
        // Lets the container resize or refresh after every data change, including selection
        // changes.
        if (container != null) {
            container.onDeviceListChanged();
        }
    }
}
