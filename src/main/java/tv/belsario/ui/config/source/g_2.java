/*
 * Overrides only w(), so every other setting comes from the wrapped layers.
 */
package tv.belsario.ui.config.source;

import tv.belsario.api.LayoutsConfig;

/**
 * Settings set by the API's LayoutsConfig; a setting it leaves unset is asked of the wrapped source.
 */
public class g_2 extends ForwardingConfigSource {
    private final LayoutsConfig layoutsConfig;

    public g_2(i_2 wrapped, LayoutsConfig layoutsConfig) {
        super(wrapped);
        this.layoutsConfig = layoutsConfig;
    }

    @Override
    public LayoutsConfig.ChromecastSyncType w() {
        LayoutsConfig.ChromecastSyncType syncType = layoutsConfig.getChromecastSyncType();
        // For example, a LayoutsConfig made with a null sync type gives the wrapped layer's value,
        // which the test sees as NONE.
        return syncType != null ? syncType : wrapped.w();
    }
}
