package tv.belsario.ui.config.source;

/**
 * Settings read from JSON.
 * No setting is known to come from here yet, so every getter asks the wrapped source.
 */
public class h_2 extends ForwardingConfigSource {

    public h_2(i_2 wrapped) {
        super(wrapped);
    }
}
