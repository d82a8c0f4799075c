/*
 * Builds and controls the on-screen device list for the picker in one of two forms, chosen per
 * call by ResourceUtil.usePopupWindow: an anchored ListPopupWindow or a free-standing Dialog that
 * holds a ListView. DevicePicker gets a fresh instance from getInstance each time it opens the
 * list and calls invokeDeviceDialog once. It then calls updateUI when the device list changes and
 * dismiss when it closes the list. Both forms report closing through the same
 * PopupWindow.OnDismissListener, so the caller handles dismissal one way.
 */
package com.amazon.cymeren.devicepicker.android;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

public abstract class DialogUtil {
    private static final String TAG = "DialogUtil";

    /**
     * Creates a new object on every call and caches nothing, so isShowing and dismiss only see a
     * window opened through that same object.
     */
    public static DialogUtil getInstance(Context context) {
        if (ResourceUtil.usePopupWindow(context)) {
            return new PopupDialogUtil();
        } else {
            return new WindowDialogUtil();
        }
    }

    /**
     * Shows the list backed by the given adapter, sending item clicks to actionListener and
     * closing to dismissListener; the created window is kept in a field that isShowing, dismiss
     * and updateUI then act on.
     */
    public abstract void invokeDeviceDialog(Context context, View anchorView, ArrayAdapter deviceListAdapter,
            AdapterView.OnItemClickListener actionListener, PopupWindow.OnDismissListener dismissListener, String headerTitle, String headerSubTitle, View emptyView);

    public abstract boolean isShowing();

    public abstract void dismiss();

    /**
     * Called after the adapter's contents change so the open window can adjust to the new item
     * count.
     */
    public abstract void updateUI();

    /**
     * Dialog form: a vertical layout with a title view above the inflated list layout, shown as a
     * cancelable window without the platform title bar.
     */
    private static class WindowDialogUtil extends DialogUtil {

        private Dialog windowDialog;
        private PopupWindow.OnDismissListener dismissListener;

        /**
         * Adapts the Dialog's dismiss callback to the PopupWindow.OnDismissListener the caller
         * supplied, so closing by outside touch, back key or dismiss() reaches the caller the same
         * way as in the popup form.
         */
        private DialogInterface.OnDismissListener dialogDismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        };
        private View setupView(Context context, String headerTitle, String headerSubTitle) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The list layout is inflated with no parent and added below the title; it must
            // contain the deviceList ListView that invokeDeviceDialog looks up after
            // setContentView.
            View view = inflater.inflate(ResourceUtil.getResIdentifier(context, "layout", "devicepicker_list"), null);
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);

            View titleView = inflater.inflate(ResourceUtil.getResIdentifier(context, "layout", "devicepicker_title"), null);
            TextView textView1 = (TextView) titleView.findViewById(ResourceUtil.getResIdentifier(context, "id", "title_text1"));
            textView1.setText(headerTitle);
            TextView textView2 = (TextView) titleView.findViewById(ResourceUtil.getResIdentifier(context, "id", "title_text2"));
            textView2.setText(headerSubTitle);
            linearLayout.addView(titleView);
            linearLayout.addView(view);
            View divider = view.findViewById(ResourceUtil.getResIdentifier(context, "id", "divider"));
            if (divider != null) {
                divider.setBackgroundResource(ResourceUtil.getResIdentifier(context, "drawable", "divider_color"));
            }
            return linearLayout;
        }

        @Override
        public void invokeDeviceDialog(Context context, View anchorView, ArrayAdapter deviceListAdapter,
                AdapterView.OnItemClickListener actionListener, PopupWindow.OnDismissListener dismissListener, String headerTitle, String headerSubTitle, View emptyView) {
            // Stored before the dialog is built, because dialogDismissListener reads this field
            // when the dialog later closes.
            this.dismissListener = dismissListener;
            View view = setupView(context, headerTitle, headerSubTitle);
            windowDialog = new Dialog(context);
            windowDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            windowDialog.setContentView(view);
            windowDialog.setCanceledOnTouchOutside(true);
            windowDialog.setCancelable(true);
            windowDialog.setOnDismissListener(dialogDismissListener);
            // The empty view passed in is replaced by whichever view in the dialog content has
            // android.R.id.empty; when there is none, the ListView gets no empty view.
            emptyView = windowDialog.findViewById(android.R.id.empty);

            ListView lv = (ListView) windowDialog.findViewById(ResourceUtil.getResIdentifier(context, "id", "deviceList"));
            lv.setAdapter(deviceListAdapter);
            lv.setOnItemClickListener(actionListener);
            if (emptyView != null) {
                lv.setEmptyView(emptyView);
            }
            windowDialog.show();
        }

        @Override
        public boolean isShowing() {
            // Reports false until invokeDeviceDialog has created the dialog; the popup form below
            // follows the same rule.
            if (windowDialog != null) {
                return windowDialog.isShowing();
            }
            return false;
        }

        @Override
        public void dismiss() {
            if (windowDialog != null) {
                windowDialog.dismiss();
            }
        }

        /**
         * The dialog form makes no window adjustment when the list changes.
         */
        @Override
        public void updateUI() {
            // Nothing to do here
        }
    }

    /**
     * Popup form: a modal ListPopupWindow anchored to the clicked view, with an optional header
     * prompt. The context and adapter are kept so that updateUI can later choose a height from the
     * item count.
     */
    private static class PopupDialogUtil extends DialogUtil {
        private ArrayAdapter deviceListAdapter;
        private ListPopupWindow destinationPicker;
        private Context context;

        private View setupHeader(Context context, String headerTitle, String headerSubTitle) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            int resId = ResourceUtil.getResIdentifier(context, "layout", "list_popup_window_header");
            // A lookup result of 0 means no header layout is available, and the popup is then
            // shown without a prompt view.
            if (resId == 0) {
                return null;
            }
            View view = inflater.inflate(resId, null);
            TextView textView1 = (TextView) view.findViewById(android.R.id.text1);
            textView1.setText(headerTitle);
            TextView textView2 = (TextView) view.findViewById(android.R.id.text2);
            textView2.setText(headerSubTitle);
            return view;
        }

        @Override
        public void invokeDeviceDialog(Context context, View anchorView, ArrayAdapter deviceListAdapter,
                AdapterView.OnItemClickListener actionListener, PopupWindow.OnDismissListener dismissListener, String headerTitle, String headerSubTitle, View emptyView) {
            this.context = context;
            this.deviceListAdapter = deviceListAdapter;
            // set up the popup window which will display the list
            View header = setupHeader(context, headerTitle, headerSubTitle);
            destinationPicker = new ListPopupWindow(context);
            // show the header above the list
            if (header != null) {
                destinationPicker.setPromptView(header);
            }
            destinationPicker.setAdapter(deviceListAdapter);
            destinationPicker.setAnchorView(anchorView);
            // Define the popup width and height
            int width = context.getResources()
                    .getDimensionPixelSize(ResourceUtil.getResIdentifier(context, "dimen", "popupWindowWidth"));
            destinationPicker.setWidth(width);

            // The popup opens at the minimum height from resources; updateUI switches it to wrap
            // its content once the adapter has items.
            int height = context.getResources()
                    .getDimensionPixelSize(ResourceUtil.getResIdentifier(context, "dimen", "popupWindowMinHeight"));
            destinationPicker.setHeight(height);

            // modify this mode to support different input modes
            destinationPicker.setModal(true);
            // set the background image at runtime
            Drawable background = context.getResources()
                    .getDrawable(ResourceUtil.getResIdentifier(context, "drawable", "popup_destination_picker_amazon_dark"));

            destinationPicker.setBackgroundDrawable(background);

            // This is a resource id, not a pixel size: the offset is applied only when the
            // dimension resource exists, and it is turned into pixels on the next line.
            int offset = ResourceUtil.getResIdentifier(context, "dimen", "popupWindowVerticalOffset");
            if (offset > 0) {
                destinationPicker.setVerticalOffset(context.getResources().getDimensionPixelSize(offset));
            }
            destinationPicker.setOnItemClickListener(actionListener);
            destinationPicker.setOnDismissListener(dismissListener);
            destinationPicker.show();

            // ListPopupWindow creates its ListView in show(), so the divider settings must come
            // after show() or there would be no list view yet.
            ListView lv = destinationPicker.getListView();
            int resId = ResourceUtil.getResIdentifier(context, "drawable", "divider_color");
            lv.setDivider(context.getResources()
                    .getDrawable(resId));
            int dividerHeight = ResourceUtil.getResIdentifier(context, "dimen", "dividerHeight");
            lv.setDividerHeight(context.getResources()
                    .getDimensionPixelSize(dividerHeight));
            lv.setHeaderDividersEnabled(false);
            lv.setFooterDividersEnabled(false);
        }

        /**
         * Example: with 3 devices the height becomes WRAP_CONTENT, and when the list drops to 0 it
         * goes back to popupWindowMinHeight. Calling show() on a ListPopupWindow that is already
         * showing applies the new height in place. Nothing happens while the popup is not showing.
         */
        @Override
        public void updateUI() {
            if (isShowing()) {
                if (deviceListAdapter.getCount() > 0) {
                    destinationPicker.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    int height = context.getResources()
                            .getDimensionPixelSize(ResourceUtil.getResIdentifier(context, "dimen", "popupWindowMinHeight"));
                    destinationPicker.setHeight(height);
                }
                destinationPicker.show();
            }
        }

        @Override
        public boolean isShowing() {
            if (destinationPicker != null) {
                return destinationPicker.isShowing();
            }
            return false;
        }

        @Override
        public void dismiss() {
            // Does nothing before the popup is created; when it does close the popup, the dismiss
            // listener set in invokeDeviceDialog fires.
            if (destinationPicker != null) {
                destinationPicker.dismiss();
            }
        }
    }
}
