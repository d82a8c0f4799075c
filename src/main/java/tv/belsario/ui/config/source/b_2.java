/*
 * A layer that overrides nothing, so each getter returns exactly what the wrapped source returns.
 */
package tv.belsario.ui.config.source;

/**
 * Android settings.
 * No setting is known to come from here yet, so every getter asks the wrapped source.
 */
public class b_2 extends ForwardingConfigSource {

    public b_2(i_2 wrapped) {
        super(wrapped);
    }
}
