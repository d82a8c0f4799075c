package standin.lightning;

import app.calbedor.CalbeDor;
import app.calbedor.ServiceEndpoint;
import com.amazon.calbedor.hosting.ClientInfo;
import com.amazon.calbedor.hosting.ServiceConfig;
import com.amazon.cymeren.util.WpLog;
import com.amazon.storm.lightning.services.v2.AppsChange;
import com.amazon.storm.lightning.services.v2.Application;
import com.amazon.storm.lightning.services.v2.ClientCallback;
import com.amazon.storm.lightning.services.v2.ControlEvent;
import com.amazon.storm.lightning.services.v2.EncryptedInputConnection;
import com.amazon.storm.lightning.services.v2.FavoritesChange;
import com.amazon.storm.lightning.services.v2.FeatureSupportInfo;
import com.amazon.storm.lightning.services.v2.ImageResponse;
import com.amazon.storm.lightning.services.v2.InputEvent;
import com.amazon.storm.lightning.services.v2.KeyboardText;
import com.amazon.storm.lightning.services.v2.LAppsList;
import com.amazon.storm.lightning.services.v2.LightningConstants;
import com.amazon.storm.lightning.services.v2.LightningException;
import com.amazon.storm.lightning.services.v2.LightningService;
import com.amazon.storm.lightning.services.v2.ProtocolVersionInfo;
import com.amazon.storm.lightning.services.v2.RemoteMode;
import com.amazon.storm.lightning.services.v2.Shortcut;
import com.amazon.storm.lightning.services.v2.ShortcutList;
import com.amazon.storm.lightning.services.v2.StateEvent;
import com.amazon.storm.lightning.services.v2.StateEventType;
import org.apache.thrift.TBase;
import org.apache.thrift.TDeserializer;
import org.apache.thrift.TException;
import org.apache.thrift.TSerializer;
import org.apache.thrift.protocol.TCompactProtocol;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the device side of the remote-control protocol, which is not in this tree: a plain
 * device that hosts {@link LightningService} under {@code amzn.lightning} once the platform is
 * ready (run by the start through {@code -Dcymeren.start.hosted=standin.lightning.LightningDevice}).
 * It keeps what it receives (the events decoded from their bytes, the mode, text, shortcuts, apps,
 * voice data and the listeners), logs each event as "LightningDevice - Received: ...", answers from
 * what it keeps, and sends its replies to the {@link ClientCallback} endpoints given to
 * addListener. Byte payloads are the v2 structs in Thrift's compact protocol; the secrets that
 * come with them are kept, not used: this device does not encrypt.
 */
public class LightningDevice implements Runnable, LightningService {
    private static final String TAG = "LightningDevice";
    /** Protocol versions this device knows: up to its own, from the oldest it still serves. */
    static final int SERVER_VERSION = 2;
    static final int MIN_CLIENT_VERSION = 1;

    private final List<Object> events = new ArrayList<>();
    private final List<ServiceEndpoint> listeners = new ArrayList<>();
    private final Map<String, byte[]> keys = new HashMap<>();
    private final List<Shortcut> shortcuts = new ArrayList<>();
    private final List<Application> apps = new ArrayList<>();
    private final ByteArrayOutputStream voice = new ByteArrayOutputStream();
    private final ProtocolVersionInfo version = new ProtocolVersionInfo();
    private RemoteMode mode = RemoteMode.Unknown;
    private StateEvent state = new StateEvent(StateEventType.ServerIsReady, System.currentTimeMillis());
    private EncryptedInputConnection inputConnection;
    private KeyboardText text;
    private String exchange;
    private int volume = 5;

    public LightningDevice() {
        version.setMajorVersion(version.majorVersion);
        version.setMinorVersion(version.minorVersion);
        version.setSubVersion(version.subVersion);
    }

    @Override
    public void run() {
        try {
            CalbeDor.hosting().startService(new ServiceConfig.Builder()
                    .setServiceIdentifier(LightningConstants.STORM_LIGHTNING_SERVICEID).setIsAdvertised(true).build(),
                    LightningService.class, this);
        } catch (Exception e) {
            WpLog.error(TAG, "Could not host " + LightningConstants.STORM_LIGHTNING_SERVICEID, e);
        }
    }

    private <T extends TBase<?, ?>> T decode(T struct, byte[] bytes) throws TException {
        new TDeserializer(new TCompactProtocol.Factory()).deserialize(struct, bytes);
        return struct;
    }

    private static byte[] encode(TBase<?, ?> struct) throws TException {
        return new TSerializer(new TCompactProtocol.Factory()).serialize(struct);
    }

    private void keep(Object event) {
        events.add(event);
        WpLog.info(TAG, "Received: " + event);
    }

    /** Sends a reply to each listener; one that cannot be reached is dropped. */
    private interface Reply {
        void send(ClientCallback callback) throws TException;
    }

    private void reply(Reply reply) {
        for (ServiceEndpoint listener : new ArrayList<>(listeners)) {
            try {
                ClientCallback callback = listener.createClient(ClientCallback.class);
                try {
                    reply.send(callback);
                } finally {
                    listener.releaseClientResources(callback);
                }
            } catch (TException | RuntimeException e) {
                WpLog.warning(TAG, "Dropping listener " + listener + ": " + e);
                listeners.remove(listener);
            }
        }
    }

    private void changeState(StateEventType type, int extraData) {
        state = new StateEvent(type, System.currentTimeMillis());
        state.setExtraData(extraData);
        final StateEvent event = state;
        reply(callback -> callback.relayStateEvent(event));
    }

    @Override
    public synchronized void relayHeartbeat() {
        reply(callback -> callback.relayStateEvent(new StateEvent(StateEventType.Heartbeat, System.currentTimeMillis())));
    }

    @Override
    public synchronized void requestDedicatedInputConnection(EncryptedInputConnection eic) {
        inputConnection = eic;
        keep(eic);
    }

    @Override
    public synchronized void relayEncryptedInputEvent(byte[] secretXY, byte[] eventData) throws TException {
        keep(decode(new InputEvent(), eventData));
    }

    @Override
    public synchronized void relayControl(ControlEvent controlEvent) {
        keep(controlEvent);
        if (controlEvent.isSetShowTutorial() && controlEvent.isShowTutorial()) {
            changeState(StateEventType.Tutorial, 0);
        }
    }

    @Override
    public synchronized void relayClientModeChange(RemoteMode remoteMode) {
        mode = remoteMode;
        changeState(remoteMode == RemoteMode.MouseMode ? StateEventType.MouseModeOn : StateEventType.MouseModeOff, 0);
    }

    @Override
    public synchronized boolean checkKeyValidity(String appIdentity, byte[] keyBytes, byte[] verificationBytes) {
        // The first key an app shows is the one it is known by.
        keys.putIfAbsent(appIdentity, keyBytes);
        return Arrays.equals(keys.get(appIdentity), keyBytes);
    }

    @Override
    public synchronized FeatureSupportInfo requestFeatureAvailabilityList(int clientVersion) throws LightningException {
        if (clientVersion > SERVER_VERSION) {
            throw new LightningException("Unsupported version " + clientVersion);
        }
        List<String> features = new ArrayList<>(Arrays.asList("voice", "shortcuts", "apps", "images"));
        return new FeatureSupportInfo(features, SERVER_VERSION, clientVersion < MIN_CLIENT_VERSION, MIN_CLIENT_VERSION);
    }

    @Override
    public synchronized String startExchange() throws LightningException {
        if (exchange != null) {
            throw new LightningException("Exchange already started");
        }
        exchange = UUID.randomUUID().toString();
        return exchange;
    }

    @Override
    public synchronized void stopExchange() throws LightningException {
        if (exchange == null) {
            throw new LightningException("No exchange started");
        }
        exchange = null;
    }

    @Override
    public synchronized void addListener(ServiceEndpoint listener) {
        listeners.remove(listener);
        listeners.add(listener);
    }

    @Override
    public synchronized void removeListener(ServiceEndpoint listener) {
        listeners.remove(listener);
    }

    @Override
    public synchronized void removeListenerOneWay() {
        // The caller is known by the device it calls from.
        ClientInfo client = CalbeDor.hosting().getClientInfo();
        if (client != null) {
            listeners.removeIf(l -> l.getUuid().equals(client.getUuid()));
        }
    }

    @Override
    public synchronized ProtocolVersionInfo checkProtocolVersion(ProtocolVersionInfo versionInfo) {
        keep(versionInfo);
        return version.deepCopy();
    }

    @Override
    public synchronized StateEvent getCurrentServerState() {
        return state.deepCopy();
    }

    @Override
    public synchronized void startVoiceSearch(int displayWidth, int displayHeight, int sampleRate) {
        voice.reset();
        keep("voice search " + displayWidth + "x" + displayHeight + " at " + sampleRate + " Hz");
    }

    @Override
    public synchronized void stopVoiceSearch() {
        keep("voice data of " + voice.size() + " bytes");
    }

    @Override
    public synchronized void relayVoiceData(byte[] headerPacket) {
        voice.write(headerPacket, 0, headerPacket.length);
    }

    @Override
    public synchronized void relayEncryptedVoiceData(byte[] secretEnvelope, byte[] dataPacket) {
        voice.write(dataPacket, 0, dataPacket.length);
    }

    @Override
    public synchronized void patchServerText(byte[] patch, byte[] newText) throws TException {
        text = decode(new KeyboardText(), newText);
        keep(text);
        final byte[] buffer = encode(text);
        reply(callback -> callback.patchClientText(buffer, new byte[0]));
    }

    @Override
    public synchronized void requestShortcuts() throws TException {
        final byte[] buffer = encode(new ShortcutList(new ArrayList<>(shortcuts)));
        reply(callback -> callback.shortcutsResponse(buffer, new byte[0]));
    }

    @Override
    public synchronized void requestMyApps() throws TException {
        final byte[] buffer = encode(new LAppsList(new ArrayList<>(apps)));
        reply(callback -> callback.myAppsResponse(buffer, new byte[0]));
    }

    @Override
    public synchronized void requestCurrentVolume() {
        changeState(StateEventType.Volume, volume);
    }

    @Override
    public synchronized void requestImage(byte[] secretRequest, byte[] requestPacket) throws TException {
        ImageResponse request = decode(new ImageResponse(), requestPacket);
        keep(request);
        // This device has no images: the answer names the image asked for, with no bytes.
        final byte[] buffer = encode(new ImageResponse(request.getURI(), ByteBuffer.allocate(0)));
        reply(callback -> callback.imageResponse(buffer, new byte[0]));
    }

    @Override
    public synchronized void changeFavorites(byte[] secretRequest, byte[] packet) throws TException {
        FavoritesChange change = decode(new FavoritesChange(), packet);
        keep(change);
        if (change.getRemoveList() != null) {
            shortcuts.removeAll(change.getRemoveList());
        }
        if (change.getAddList() != null) {
            shortcuts.addAll(change.getAddList());
        }
        reply(ClientCallback::invalidateShortcutList);
    }

    @Override
    public synchronized void openShortcut(byte[] secretRequest, byte[] packet) throws TException {
        keep(decode(new Shortcut(), packet));
    }

    @Override
    public synchronized void changeMyApps(byte[] secretRequest, byte[] packet) throws TException {
        AppsChange change = decode(new AppsChange(), packet);
        keep(change);
        // Moves the app named to the position given, adding it when it is new.
        Application app = new Application().setId(change.getPackageName());
        for (Application a : apps) {
            if (change.getPackageName().equals(a.getId())) {
                app = a;
            }
        }
        apps.remove(app);
        apps.add(Math.max(0, Math.min(change.getChangedPosition(), apps.size())), app);
        reply(ClientCallback::invalidateAppsList);
    }

    @Override
    public synchronized void openMyApps(byte[] secretRequest, byte[] packet) throws TException {
        keep(decode(new Application(), packet));
    }
}
