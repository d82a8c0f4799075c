/*
 * Callbacks the adapter makes on the dialog or popup holding the list.
 */
package com.amazon.cymeren.devicepicker.android;

import android.view.View;

interface DeviceListContainer {

    void dismissDialog();

    View getView();
    
    void onDeviceListChanged();

}
