/*
 * Declares the remote operations a client can invoke: relaying input, control, mode and voice
 * data; checking keys and protocol or feature versions; starting and stopping an exchange;
 * registering listeners; and requesting or changing shortcuts, app lists, volume and images. Calls
 * marked oneway return nothing and, under Thrift's oneway semantics, get no reply, so the caller
 * cannot learn whether the server handled them. The two-way calls wait for a result or a declared
 * LightningException.
 */
package com.amazon.storm.lightning.services.v2;

import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.ThriftMethodMeta;
import app.calbedor.ServiceEndpoint;

/**
 * Remote interface over the calbedor Thrift layer; each method's ids list gives the Thrift
 * field id of each parameter in order, so reordering parameters or ids changes the wire format.
 */
public interface LightningService extends RelayService {
    @ThriftMethodMeta(
            ids = {1},
            oneway = true
    )
    void requestDedicatedInputConnection(EncryptedInputConnection eic) throws TException;

    @ThriftMethodMeta(
            ids = {1, 2},
            oneway = true
    )
    void relayEncryptedInputEvent(byte[] secretXY, byte[] eventData) throws TException;

    @ThriftMethodMeta(
            ids = {1},
            oneway = true
    )
    void relayControl(ControlEvent controlEvent) throws TException;

    @ThriftMethodMeta(
            ids = {1},
            oneway = true
    )
    void relayClientModeChange(RemoteMode remoteMode) throws TException;

    /**
     * Two-way, so the caller gets a boolean answer; the three parameters travel under ids 1, 2 and
     * 3 in the order written.
     */
    @ThriftMethodMeta(
            ids = {1, 2, 3},
            oneway = false
    )
    boolean checkKeyValidity(String appIdentity, byte[] keyBytes, byte[] verificationBytes) throws TException;

    /**
     * exceptionIds lists an id for the declared LightningException, so a server-side failure can
     * come back as that type instead of a bare TException.
     */
    @ThriftMethodMeta(
            ids = {1},
            oneway = false,
            exceptionIds = {1}
    )
    FeatureSupportInfo requestFeatureAvailabilityList(int version) throws LightningException, TException;

    /**
     * Takes no parameters, so ids is empty, and returns a String on success.
     */
    @ThriftMethodMeta(
            ids = {},
            oneway = false,
            exceptionIds = {1}
    )
    String startExchange() throws LightningException, TException;

    @ThriftMethodMeta(
            ids = {},
            oneway = false,
            exceptionIds = {1}
    )
    void stopExchange() throws LightningException, TException;

    /**
     * Two-way, so the caller waits until the server has handled the registration before going on.
     */
    @ThriftMethodMeta(
            ids = {1},
            oneway = false
    )
    void addListener(ServiceEndpoint listener) throws TException;

    @ThriftMethodMeta(
            ids = {1},
            oneway = false
    )
    void removeListener(ServiceEndpoint listener) throws TException;

    /**
     * Unlike removeListener, it carries no endpoint and gets no reply.
     */
    @ThriftMethodMeta(
            ids = {},
            oneway = true
    )
    void removeListenerOneWay() throws TException;

    /**
     * The same ProtocolVersionInfo type is both sent and returned.
     */
    @ThriftMethodMeta(
            ids = {1},
            oneway = false
    )
    ProtocolVersionInfo checkProtocolVersion(ProtocolVersionInfo versionInfo) throws TException;

    @ThriftMethodMeta(
            ids = {},
            oneway = false
    )
    StateEvent getCurrentServerState() throws TException;

    /**
     * Parameter order fixes the ids: width is 1, height 2 and sample rate 3.
     */
    @ThriftMethodMeta(
            ids = {1, 2, 3},
            oneway = true
    )
    void startVoiceSearch(int displayWidth, int displayHeight, int sampleRate) throws TException;

    @ThriftMethodMeta(
            ids = {},
            oneway = true
    )
    void stopVoiceSearch() throws TException;

    @ThriftMethodMeta(
            ids = {1},
            oneway = true
    )
    void relayVoiceData(byte[] headerPacket) throws TException;

    @ThriftMethodMeta(
            ids = {1, 2},
            oneway = true
    )
    void relayEncryptedVoiceData(byte[] secretEnvelope, byte[] dataPacket) throws TException;

    @ThriftMethodMeta(
            ids = {1, 2},
            oneway = true
    )
    void patchServerText(byte[] patch, byte[] newText) throws TException;

    @ThriftMethodMeta(
            ids = {},
            oneway = true
    )
    void requestShortcuts() throws TException;

    @ThriftMethodMeta(
            ids = {},
            oneway = true
    )
    void requestMyApps() throws TException;

    @ThriftMethodMeta(
            ids = {},
            oneway = true
    )
    void requestCurrentVolume() throws TException;

    /**
     * This call and the four paired byte-array calls below each send two byte arrays under ids 1
     * and 2 and expect no reply.
     */
    @ThriftMethodMeta(
            ids = {1, 2},
            oneway = true
    )
    void requestImage(byte[] secretRequest, byte[] requestPacket) throws TException;

    @ThriftMethodMeta(
            ids = {1, 2},
            oneway = true
    )
    void changeFavorites(byte[] secretRequest, byte[] packet) throws TException;

    @ThriftMethodMeta(
            ids = {1, 2},
            oneway = true
    )
    void openShortcut(byte[] secretRequest, byte[] packet) throws TException;

    @ThriftMethodMeta(
            ids = {1, 2},
            oneway = true
    )
    void changeMyApps(byte[] secretRequest, byte[] packet) throws TException;

    @ThriftMethodMeta(
            ids = {1, 2},
            oneway = true
    )
    void openMyApps(byte[] secretRequest, byte[] packet) throws TException;
}
