/*
 * A view that shows a device list when clicked, by handing every setting and click to a
 * DevicePicker it creates for itself. The picker is made in the constructor, so setters work
 * before the view is attached. Attaching forwards to the picker and then sets the background,
 * content description and click handler. Detaching tears the picker down before the view's own
 * detach runs.
 */
package com.amazon.cymeren.devicepicker.android;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.util.WpLog;

import java.util.Comparator;
import java.util.List;
import java.util.Set;

/**
 * This class represents a button that can display a list of CymeRen enabled devices during onClick of Button.
 */
@Deprecated
public class DeviceListButton extends View {
    private static final String TAG = "DeviceListButton";
    /**
     * The CymeRen device picker utility.
     */
    private DevicePicker devicePicker;
    /**
     * The button context.
     */
    private Context context;
    
    public DeviceListButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DeviceListButton(Context context) {
        super(context);
        init(context);
    }

    public DeviceListButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Each constructor ends here, so the picker always exists before any setter or lifecycle call
     * reaches it.
     */
    private void init(Context context) {
        this.context = context;
        this.devicePicker = new DevicePicker(context, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.devicePicker.onAttachedToWindow();
        
        // The drawable and string are looked up by resource name through ResourceUtil, so both
        // must exist under exactly these names in the app's resources.
        Drawable drawable = (Drawable)getContext().getResources().getDrawable(
        		ResourceUtil.getResIdentifier(context, "drawable",
                "ic_calbedor"));
        setBackground(drawable);

        setContentDescription(context.getString(ResourceUtil.getResIdentifier(context, "string",
                  "fling_button_content_description")));
        
        // A new handler is installed on each attach, and it passes this button, not the clicked
        // view, to the picker.
        super.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				devicePicker.onClick(DeviceListButton.this);
			}
        	
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        WpLog.debug(TAG, "onDetachedFromWindow");
        // The picker is torn down before the view's own detach, so it is released each time the
        // button leaves the window.
        tearDown();
        super.onDetachedFromWindow();
    }

    public void showLocalDevice(boolean value) {
        this.devicePicker.showLocalDevice(value);
    }

    public void setListener(DevicePickerListener listener) {
        this.devicePicker.setListener(listener);
    }

    public void setServiceIds(List<String> serviceIds) {
        this.devicePicker.setServiceIds(serviceIds);
    }

    public void setTitleText(String titleText) {
        this.devicePicker.setTitleText(titleText);
    }

    public void setSubTitleText(String subtitleText) {
        this.devicePicker.setSubTitleText(subtitleText);
    }

    public void setCustomFilter(DeviceFilter customFilter) {
        this.devicePicker.setCustomFilter(customFilter);
    }

    public void setComparator(Comparator<Device> comparator) {
        this.devicePicker.setComparator(comparator);
    }

    public void addDeviceDataSource(DeviceDataSource dataSource) {
        this.devicePicker.addDeviceDataSource(dataSource);
    }

    public void removeAllDeviceDataSource() {
        this.devicePicker.removeAllDeviceDataSource();
    }

    public void setMultipleSelect(boolean isMultipleSelect) {
        this.devicePicker.setMultipleSelect(isMultipleSelect);
    }

    public void setMaxRows(int maxRows) {
        this.devicePicker.setMaxRows(maxRows);
    }

    public void setInitialDevices(List<Device> initialDevices) {
        this.devicePicker.setInitialDevices(initialDevices);
    }

    public void tearDown() {
        WpLog.debug(TAG, "tearDown");
        this.devicePicker.tearDown();
    }

    /**
     * Unlike the installed handler, this passes whatever view it is given on to the picker.
     */
    public void onClick(View v) {
        this.devicePicker.onClick(v);
    }
    
    /**
     * The transports are forwarded unchanged, and final keeps subclasses from changing how they
     * reach the picker.
     */
    public final void setTransports(Set<String> transportIds)
    {
    	this.devicePicker.setTransports(transportIds);
    }
}
