/*
 * A layer built from a ConfigManager that overrides nothing, so every getter returns what the
 * wrapped source returns.
 */
package tv.belsario.ui.config.source;

import tv.belsario.config.api.ConfigManager;

/**
 * Local settings (from the ConfigManager).
 * No setting is known to come from here yet, so every getter asks the wrapped source.
 */
public class f_2 extends ForwardingConfigSource {

    public f_2(i_2 wrapped, ConfigManager configManager) {
        super(wrapped);
    }
}
