/*
 * Immutable holder that keeps a channel name together with a local and a remote public key as
 * public final strings.
 */
package com.amazon.cymeren.util;

public class ChannelKeys {
    public final String channel;
    public final String localPublicKey;
    public final String remotePublicKey;

    public ChannelKeys(String channel, String localPublicKey, String remotePublicKey) {
        this.channel = channel;
        this.localPublicKey = localPublicKey;
        this.remotePublicKey = remotePublicKey;
    }
}
