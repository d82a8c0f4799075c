/*
 * Holds one process-wide LayoutsConfig that any thread may set or read. The volatile field makes a
 * set visible to later reads, and the value is null until the first set.
 */
package layoutsconfig;

import tv.belsario.api.LayoutsConfig;

/**
 * Holds the app's current LayoutsConfig.
 */
public final class LayoutsConfigHolder {
    private static volatile LayoutsConfig layoutsConfig;

    private LayoutsConfigHolder() {
    }

    public static LayoutsConfig getLayoutsConfig() {
        return layoutsConfig;
    }

    public static void setLayoutsConfig(LayoutsConfig config) {
        layoutsConfig = config;
    }
}
