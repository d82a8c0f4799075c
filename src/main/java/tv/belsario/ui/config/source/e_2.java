/*
 * A layer built from an Android Context that overrides nothing, so each getter returns what the
 * wrapped source returns.
 */
package tv.belsario.ui.config.source;

import android.content.Context;

/**
 * Settings of the Android context; the outermost source.
 * No setting is known to come from here yet, so every getter asks the wrapped source.
 */
public class e_2 extends ForwardingConfigSource {

    public e_2(i_2 wrapped, Context context) {
        super(wrapped);
    }
}
