/*
 * Stand-in for a recording (DVR) device, which is not in the tree: a plain working replacement that
 * implements app.recording.RecordingService over in-memory channels, settings, scheduled recordings
 * (recording instructions) and recorded programs, and sends the matching events to the
 * RecordingEventListener endpoints registered with it. It has no tuner, disk, transcoder or streaming:
 * those calls answer with failure codes. The start hosts it when named in -Dcymeren.start.hosted.
 */
package recordingdevice;

import app.calbedor.CalbeDor;
import app.calbedor.ServiceEndpoint;
import app.recording.*;
import com.amazon.calbedor.hosting.ServiceConfig;
import com.amazon.cymeren.util.WpLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RecordingDevice implements RecordingService, Runnable {
    private static final String TAG = "RecordingDevice";
    /** The service id the device is hosted under. */
    public static final String SERVICE_ID = RecordingConstants.FRANK_DEVICECONTROL_SERVICEID;
    private static final int TUNER_COUNT = 2;
    private static final long STORAGE_BYTES = 500L << 30;

    /** An event for one listener. */
    private interface Event {
        void send(RecordingEventListener listener) throws Exception;
    }

    private final List<ChannelMetadata> channels = new ArrayList<>();
    private final Map<String, String> settings = new HashMap<>();
    private final Map<String, RecordingInstruction> scheduled = new LinkedHashMap<>();
    private final Map<String, RecordedProgram> programs = new LinkedHashMap<>();
    private final List<ServiceEndpoint> callbacks = new CopyOnWriteArrayList<>();
    private final List<ServiceEndpoint> riListeners = new CopyOnWriteArrayList<>();
    private final List<ServiceEndpoint> rpListeners = new CopyOnWriteArrayList<>();
    // Events go out one by one on their own thread, so a call does not wait on its listeners.
    private final ExecutorService events = Executors.newSingleThreadExecutor();
    private long riVersion;
    private long rpVersion;
    private int channelListVersion;
    private int nextId;
    private String uuid;

    public RecordingDevice() {
        channels.add(new ChannelMetadata("ch-2-1", "KTWO", "1001", 2, 1, 80, 30.0));
        channels.add(new ChannelMetadata("ch-4-1", "KFOR", "1002", 4, 1, 75, 28.5));
        channels.add(new ChannelMetadata("ch-7-1", "KSVN", "1003", 7, 1, 60, 22.0));
    }

    /** Hosts the device on the ready platform. */
    @Override
    public void run() {
        try {
            uuid = CalbeDor.about().getUuid();
            CalbeDor.hosting().startService(new ServiceConfig.Builder().setServiceIdentifier(SERVICE_ID)
                    .setIsAdvertised(true).build(), RecordingService.class, this);
        } catch (Exception e) {
            throw new IllegalStateException("could not host the recording device", e);
        }
    }

    private void send(List<ServiceEndpoint> to, Event event) {
        for (ServiceEndpoint endpoint : to) {
            events.execute(() -> {
                RecordingEventListener listener = null;
                try {
                    listener = endpoint.createClient(RecordingEventListener.class);
                    event.send(listener);
                } catch (Exception e) {
                    WpLog.error(TAG, "Could not send an event to " + endpoint, e);
                } finally {
                    if (listener != null) {
                        endpoint.releaseClientResources(listener);
                    }
                }
            });
        }
    }

    private void riChanged(String id, RecordingInstruction ri) {
        long previous = riVersion++;
        DeltaUpdateMessageRI delta = new DeltaUpdateMessageRI(previous, riVersion,
                Collections.singletonList(new UpdatedRecord(id, ri == null, ri)));
        send(riListeners, l -> l.onRecordingInstructionDatabaseUpdated(delta));
    }

    private void rpChanged(String id, RecordedProgram rp, int status) {
        long previous = rpVersion++;
        DeltaUpdateMessageRP delta = new DeltaUpdateMessageRP(previous, rpVersion,
                Collections.singletonList(new UpdatedRecord2(id, rp == null, rp)));
        send(callbacks, l -> l.onRecordedProgramEvent(uuid, id, status));
        send(rpListeners, l -> l.onRecordingProgramDatabaseUpdated(delta));
    }

    private static long start(RecordingInstruction ri) {
        long pad = ri.recordingMetadata == null ? 0 : ri.recordingMetadata.startPadTime;
        return (ri.epgMetadata == null ? 0 : ri.epgMetadata.programStartTime) - pad;
    }

    private static long end(RecordingInstruction ri) {
        long pad = ri.recordingMetadata == null ? 0 : ri.recordingMetadata.endPadTime;
        return (ri.epgMetadata == null ? 0 : ri.epgMetadata.programEndTime) + pad;
    }

    /** The scheduled recordings that overlap the instruction, or an empty list while a tuner is free for it. */
    private List<DvrItem> conflicts(RecordingInstruction ri) {
        List<DvrItem> items = new ArrayList<>();
        for (RecordingInstruction other : scheduled.values()) {
            if (start(other) < end(ri) && start(ri) < end(other)) {
                items.add(new DvrItem(RecordingConstants.ITEM_TYPE_UPCOMING_RECORDING, other.id));
            }
        }
        return items.size() < TUNER_COUNT ? new ArrayList<>() : items;
    }

    /** Checks and stores the instruction; the result code, and the conflicting items when it conflicts. */
    private synchronized int schedule(RecordingInstruction ri, List<DvrItem> conflicting) {
        if (ri == null || ri.id == null || ri.epgMetadata == null) {
            return RecordingConstants.SCHEDULE_FAILURE;
        }
        if (scheduled.containsKey(ri.id)) {
            return RecordingConstants.SCHEDULE_RECORDING_DUPLICATE_ID;
        }
        if (end(ri) <= start(ri)) {
            return RecordingConstants.SCHEDULE_RECORDING_INVALID_TIME;
        }
        conflicting.addAll(conflicts(ri));
        if (!conflicting.isEmpty()) {
            return RecordingConstants.SCHEDULE_RECORDING_CONFLICT;
        }
        scheduled.put(ri.id, ri);
        riChanged(ri.id, ri);
        return RecordingConstants.SCHEDULE_OK;
    }

    /** Drops the scheduled recordings that the client gives up to resolve a conflict. */
    private synchronized void cancel(List<DvrItem> items) {
        if (items != null) {
            for (DvrItem item : items) {
                if (item.itemType == RecordingConstants.ITEM_TYPE_UPCOMING_RECORDING && scheduled.remove(item.id) != null) {
                    riChanged(item.id, null);
                }
            }
        }
    }

    @Override
    public boolean addCallback(ServiceEndpoint callback) {
        return callback != null && callbacks.add(callback);
    }

    @Override
    public boolean removeCallback(ServiceEndpoint callback) {
        return callbacks.remove(callback);
    }

    @Override
    public boolean registerForRIUpdates(String clientDeviceId, String deviceId, long sessionId, ServiceEndpoint callback) {
        return callback != null && riListeners.add(callback);
    }

    /** Drops the registrations of the calling device. */
    private static boolean deregisterCaller(List<ServiceEndpoint> listeners) {
        String caller = CalbeDor.hosting().getClientInfo().getUuid();
        List<ServiceEndpoint> gone = new ArrayList<>();
        for (ServiceEndpoint endpoint : listeners) {
            if (endpoint.getUuid().equals(caller)) {
                gone.add(endpoint);
            }
        }
        return listeners.removeAll(gone);
    }

    @Override
    public boolean deregisterForRIUpdates() {
        return deregisterCaller(riListeners);
    }

    @Override
    public boolean registerForRPUpdates(String clientDeviceId, String deviceId, long sessionId, ServiceEndpoint callback) {
        return callback != null && rpListeners.add(callback);
    }

    @Override
    public boolean deregisterForRPUpdates() {
        return deregisterCaller(rpListeners);
    }

    @Override
    public synchronized GetSettingResult getSetting(String deviceId, String namespace, String key) {
        String value = settings.get(key);
        return new GetSettingResult(value == null ? RecordingConstants.RESULT_CODE_FAIL : RecordingConstants.RESULT_CODE_OK, value);
    }

    @Override
    public synchronized GetSettingsResult getSettings(String deviceId, String namespace, List<String> keys) {
        Map<String, String> values = new HashMap<>();
        for (String key : keys) {
            if (settings.containsKey(key)) {
                values.put(key, settings.get(key));
            }
        }
        return new GetSettingsResult(RecordingConstants.RESULT_CODE_OK, values);
    }

    @Override
    public synchronized int putSetting(String clientId, String deviceId, String key, String value) {
        settings.put(key, value);
        return RecordingConstants.RESULT_CODE_OK;
    }

    @Override
    public synchronized int putSettings(String clientId, String deviceId, Map<String, String> kvPairs) {
        settings.putAll(kvPairs);
        return RecordingConstants.RESULT_CODE_OK;
    }

    /** An unset value removes the setting. */
    @Override
    public synchronized int putSettings2(String clientId, String deviceId, Map<String, OptionalString> kvPairs) {
        for (Map.Entry<String, OptionalString> e : kvPairs.entrySet()) {
            if (e.getValue() == null || !e.getValue().isSetValue()) {
                settings.remove(e.getKey());
            } else {
                settings.put(e.getKey(), e.getValue().getValue());
            }
        }
        return RecordingConstants.RESULT_CODE_OK;
    }

    /** Scans the channels whose major numbers are given, or all when none are; the scan ends at once. */
    private int scan(List<Integer> majorNumbers) {
        String scanId = "scan-" + nextId();
        ChannelList found = new ChannelList(String.valueOf(channelListVersion), new ArrayList<>());
        for (ChannelMetadata channel : channels) {
            if (majorNumbers == null || majorNumbers.contains(channel.majorNumber)) {
                found.channelMetadata.add(channel);
            }
        }
        send(callbacks, l -> l.onScanProgress(scanId, 100, found.channelMetadata.size()));
        send(callbacks, l -> l.onScanResult(scanId, RecordingConstants.SCANRESULT_SCAN_SUCCESS, found));
        return RecordingConstants.RESULT_CODE_OK;
    }

    @Override
    public synchronized int startChannelScan(String deviceId) {
        channelListVersion++;
        return scan(null);
    }

    @Override
    public synchronized int startQuickChannelScan(String deviceId, List<Integer> channelList) {
        return scan(channelList);
    }

    /** Scans end as they start, so there is none to cancel. */
    @Override
    public int cancelChannelScan(String deviceId) {
        return RecordingConstants.RESULT_CODE_FAIL;
    }

    @Override
    public synchronized ChannelListResult getChannelList(String deviceId) {
        return new ChannelListResult(RecordingConstants.RESULT_CODE_OK,
                new ChannelList(String.valueOf(channelListVersion), new ArrayList<>(channels)));
    }

    @Override
    public DeviceInfoResult getDeviceInfo(String deviceId) {
        return new DeviceInfoResult(RecordingConstants.RESULT_CODE_OK,
                new DeviceInfo("1", uuid, "stand-in", "1.0", TUNER_COUNT, null));
    }

    @Override
    public DeviceInformationResult getDeviceInformation(String deviceId) {
        DeviceInformationResult result = new DeviceInformationResult(System.currentTimeMillis(),
                java.util.TimeZone.getDefault().getID());
        result.deviceInfoResult = getDeviceInfo(deviceId);
        result.storageInfoResult = getAvailableStorageInfo(deviceId);
        return result;
    }

    /** Keeps no signal history. */
    @Override
    public boolean getHistoricalSignalStrength(String deviceId, String channelId) {
        return false;
    }

    @Override
    public synchronized DeviceStatus getDeviceStatus(String deviceId) {
        return new DeviceStatus(System.currentTimeMillis(), "1", String.valueOf(channelListVersion),
                String.valueOf(rpVersion), String.valueOf(rpVersion), "1", String.valueOf(riVersion));
    }

    @Override
    public synchronized StorageInfoResult getAvailableStorageInfo(String deviceId) {
        long used = 0;
        for (RecordedProgram program : programs.values()) {
            used += program.fileSize;
        }
        return new StorageInfoResult(RecordingConstants.RESULT_CODE_OK, new StorageInfo(String.valueOf(rpVersion),
                Collections.singletonList(new StorageMountInfo("internal", "/storage", STORAGE_BYTES, STORAGE_BYTES - used))));
    }

    @Override
    public int triggerDeviceReset(String deviceId, ResetType resetType) {
        send(callbacks, l -> l.onTriggerDeviceReset2(resetType));
        return RecordingConstants.RESULT_CODE_OK;
    }

    /** Has no logs to upload. */
    @Override
    public int triggerLogUpload(String deviceId, String target) {
        return RecordingConstants.RESULT_CODE_FAIL;
    }

    @Override
    public int scheduleRecording(RecordingInstruction recInst, ScheduleRecordingConflictGroup conflicts) {
        cancel(conflicts == null ? null : conflicts.conflictItems);
        List<DvrItem> conflicting = new ArrayList<>();
        int result = schedule(recInst, conflicting);
        List<ScheduleRecordingConflictGroup> groups = new ArrayList<>();
        if (!conflicting.isEmpty()) {
            groups.add(new ScheduleRecordingConflictGroup(conflicting));
        }
        ScheduleRecordingResult event = new ScheduleRecordingResult(result, recInst == null ? null : recInst.id, groups, recInst);
        send(callbacks, l -> l.onSchedulingEvent(event));
        return result;
    }

    @Override
    public int scheduleRecording2(RecordingInstruction recInst, ConflictGroup conflicts, String deviceId) {
        cancel(conflicts == null ? null : conflicts.conflictItems);
        List<DvrItem> conflicting = new ArrayList<>();
        int result = schedule(recInst, conflicting);
        ConflictDescription description = null;
        if (!conflicting.isEmpty()) {
            description = new ConflictDescription(Collections.singletonList(new ConflictGroup(true, conflicting)),
                    null, null, null);
        }
        ScheduleRecordingResult2 event = new ScheduleRecordingResult2(result, recInst == null ? null : recInst.id, description, recInst);
        send(callbacks, l -> l.onSchedulingEvent2(event));
        return result;
    }

    @Override
    public synchronized int removeScheduledRecording(String id) {
        int result = scheduled.remove(id) == null ? RecordingConstants.SCHEDULE_RECORDING_INST_ID_NOT_FOUND
                : RecordingConstants.SCHEDULE_OK;
        if (result == RecordingConstants.SCHEDULE_OK) {
            riChanged(id, null);
        }
        send(callbacks, l -> l.onRemoveScheduledRecordingEvent(uuid, result));
        return result;
    }

    @Override
    public synchronized int removeAllScheduledRecordings(String deviceId) {
        for (String id : new ArrayList<>(scheduled.keySet())) {
            scheduled.remove(id);
            riChanged(id, null);
        }
        send(callbacks, l -> l.onRemoveAllScheduledRecordingsEvent(RecordingConstants.SCHEDULE_OK));
        return RecordingConstants.SCHEDULE_OK;
    }

    @Override
    public synchronized RecordingInstructionResult getScheduledRecording(String deviceId, String id) {
        RecordingInstruction ri = scheduled.get(id);
        return new RecordingInstructionResult(ri == null ? RecordingConstants.RESULT_CODE_FAIL : RecordingConstants.RESULT_CODE_OK, ri);
    }

    @Override
    public synchronized RecordingInstructionListResult getUpcomingSchedule(String deviceId, long beginTime, long endTime) {
        List<RecordingInstruction> upcoming = new ArrayList<>();
        for (RecordingInstruction ri : scheduled.values()) {
            if (start(ri) < endTime && beginTime < end(ri)) {
                upcoming.add(ri);
            }
        }
        return new RecordingInstructionListResult(RecordingConstants.RESULT_CODE_OK,
                new RecordingInstructionList(String.valueOf(riVersion), upcoming));
    }

    private String nextId() {
        return uuid + "-" + (++nextId);
    }

    /** Starts recording the instruction's program now, as a new recorded program. */
    @Override
    public synchronized RecordNowResult recordNow(int clientId, RecordingInstruction recInst) {
        if (recInst == null) {
            return new RecordNowResult(RecordingConstants.RESULT_CODE_FAIL, null);
        }
        long now = System.currentTimeMillis();
        RecordedProgram program = new RecordedProgram("1", nextId(), false, now, 0, false,
                RecordingConstants.RECORDINGSTATUS_STARTED, RecordingConstants.TRANSCODINGSTATUS_UNDEFINED,
                recInst.recordingMetadata, recInst.epgMetadata, 0);
        programs.put(program.id, program);
        send(callbacks, l -> l.onRecordingEvent(uuid, recInst.id, RecordingConstants.RECORDINGSTATUS_STARTED));
        rpChanged(program.id, program, RecordingConstants.RECORDEDPROGRAM_ADDED);
        return new RecordNowResult(RecordingConstants.RESULT_CODE_OK, program.id);
    }

    /** Has no transcoder. */
    @Override
    public int prepareMobileCopy(String deviceId, List<String> recordings, int quality, int fileFormat, List<String> audioTracks, String subtitleTrack) {
        return RecordingConstants.RESULT_CODE_FAIL;
    }

    @Override
    public TranscodedCopyResult getMobileCopy(String deviceId) {
        return new TranscodedCopyResult(RecordingConstants.RESULT_CODE_FAIL, null);
    }

    /** Stops the ongoing recordings. */
    @Override
    public synchronized int stopRecording(String deviceId) {
        for (RecordedProgram program : programs.values()) {
            if (program.status == RecordingConstants.RECORDINGSTATUS_STARTED) {
                program.setStatus(RecordingConstants.RECORDINGSTATUS_STOPPED);
                program.setEndTime(System.currentTimeMillis());
                send(callbacks, l -> l.onRecordingEvent(uuid, program.id, RecordingConstants.RECORDINGSTATUS_STOPPED));
                rpChanged(program.id, program, RecordingConstants.RECORDEDPROGRAM_CHANGED);
            }
        }
        return RecordingConstants.RESULT_CODE_OK;
    }

    /** Has no time-shift buffer. */
    @Override
    public int cacheTsb(String deviceId, int hours) {
        return RecordingConstants.RESULT_CODE_FAIL;
    }

    /** Applies the change to the program; a failure code when there is none with the id. */
    private synchronized int change(String id, java.util.function.Consumer<RecordedProgram> change) {
        RecordedProgram program = programs.get(id);
        if (program == null) {
            return RecordingConstants.RECORDINGSTATUS_NOT_FOUND;
        }
        change.accept(program);
        rpChanged(id, program, RecordingConstants.RECORDEDPROGRAM_CHANGED);
        return RecordingConstants.RESULT_CODE_OK;
    }

    private static RecordingMetadata metadata(RecordedProgram program) {
        if (program.metadata == null) {
            program.metadata = new RecordingMetadata();
        }
        return program.metadata;
    }

    /** Marks the program deleted; it leaves the list and can be restored until really deleted. */
    @Override
    public int deleteRecording(String deviceId, String id) {
        return change(id, p -> p.setIsMarkedForDelete(true));
    }

    @Override
    public int keepRecordUntil(String deviceId, String recId, long timestamp) {
        return change(recId, p -> metadata(p).setKeepUntil(timestamp));
    }

    @Override
    public int clearKeepRecordUntil(String deviceId, String id) {
        return change(id, p -> metadata(p).unsetKeepUntil());
    }

    @Override
    public int keepRecordForever(String deviceId, String id) {
        return change(id, p -> metadata(p).setKeepForever(true));
    }

    @Override
    public int clearKeepRecordForever(String deviceId, String id) {
        return change(id, p -> metadata(p).setKeepForever(false));
    }

    @Override
    public int restoreRecording(String deviceId, String id) {
        return change(id, p -> p.setIsMarkedForDelete(false));
    }

    @Override
    public synchronized int reallyDeleteRecording(String deviceId, String id) {
        if (programs.remove(id) == null) {
            return RecordingConstants.RECORDINGSTATUS_NOT_FOUND;
        }
        rpChanged(id, null, RecordingConstants.RECORDEDPROGRAM_DELETED);
        return RecordingConstants.RESULT_CODE_OK;
    }

    @Override
    public synchronized int reallyDeleteAllRecordings(String deviceId) {
        for (String id : new ArrayList<>(programs.keySet())) {
            reallyDeleteRecording(deviceId, id);
        }
        return RecordingConstants.RESULT_CODE_OK;
    }

    /**
     * The list goes to the callbacks with onRecordingsAvailable: the programs not marked deleted,
     * those that recorded or those that failed as the query type asks.
     */
    @Override
    public synchronized GetRecordingsRequest getRecordingList(String deviceId, int queryType, String callId) {
        List<RecordedProgram> list = new ArrayList<>();
        for (RecordedProgram program : programs.values()) {
            boolean failed = program.status < 0;
            if (!program.isMarkedForDelete && (queryType == RecordingConstants.RECORDINGQUERYTYPE_ALL
                    || (queryType == RecordingConstants.RECORDINGQUERYTYPE_FAILED) == failed)) {
                list.add(new RecordedProgram(program));
            }
        }
        RecordedProgramListResult result = new RecordedProgramListResult(RecordingConstants.RESULT_CODE_OK,
                new RecordedProgramList(String.valueOf(rpVersion), list));
        send(callbacks, l -> l.onRecordingsAvailable(uuid, result));
        return new GetRecordingsRequest(RecordingConstants.RESULT_CODE_OK, callId);
    }

    @Override
    public synchronized OngoingRecordingsResult getOngoingRecordings(String deviceId) {
        List<RecordedProgram> ongoing = new ArrayList<>();
        for (RecordedProgram program : programs.values()) {
            if (program.status == RecordingConstants.RECORDINGSTATUS_STARTED) {
                ongoing.add(program);
            }
        }
        return new OngoingRecordingsResult(RecordingConstants.RESULT_CODE_OK, ongoing);
    }

    @Override
    public synchronized RecordedProgramResult getRecording(String deviceId, String id) {
        RecordedProgram program = programs.get(id);
        return new RecordedProgramResult(program == null ? RecordingConstants.RESULT_CODE_FAIL : RecordingConstants.RESULT_CODE_OK, program);
    }

    /**
     * Cancels the group's scheduled recordings when it may; scheduling already refuses what conflicts,
     * so nothing conflicts after that.
     */
    @Override
    public TryToResolveConflictResult tryToResolveConflict(int clientId, String deviceId, ConflictGroup conflicts) {
        if (conflicts != null && conflicts.isCancellable) {
            cancel(conflicts.conflictItems);
        }
        return new TryToResolveConflictResult(RecordingConstants.RESULT_CODE_OK,
                new ConflictDescription(new ArrayList<>(), null, null, null));
    }

    @Override
    public GetNetworkInformationResult getNetworkInformation(String deviceId) {
        NetworkInformation info = new NetworkInformation("1", RecordingConstants.CONNECTIVITY_MANAGER_TYPE_ETHERNET, null);
        info.ipv4 = new IpAddress(System.getProperty("cymeren.inet.address", "127.0.0.1"), "255.0.0.0");
        return new GetNetworkInformationResult(RecordingConstants.RESULT_CODE_OK, info);
    }

    @Override
    public synchronized GetDVRItemsResult getDVRItems(String deviceId, long lastSync) {
        List<DvrItem> items = new ArrayList<>();
        for (RecordingInstruction ri : scheduled.values()) {
            items.add(new DvrItem(RecordingConstants.ITEM_TYPE_UPCOMING_RECORDING, ri.id));
        }
        for (RecordedProgram program : getOngoingRecordings(deviceId).ongoingRecordings) {
            items.add(new DvrItem(RecordingConstants.ITEM_TYPE_ONGOING_RECORDING, program.id));
        }
        return new GetDVRItemsResult(RecordingConstants.RESULT_CODE_OK, items);
    }

    /** Streams nothing. */
    @Override
    public GetOngoingStreamingSessionsResult getOngoingStreamingSessions(String deviceId) {
        return new GetOngoingStreamingSessionsResult(RecordingConstants.RESULT_CODE_OK, new ArrayList<>());
    }

    @Override
    public ActiveNotificationsResult getActiveNotifications() {
        return new ActiveNotificationsResult(RecordingConstants.RESULT_CODE_OK, new ArrayList<>());
    }

    /** Never finds an update, so there is none to install. */
    @Override
    public SystemUpdatesInfo getCurrentSystemVersion(String deviceId) {
        long now = System.currentTimeMillis();
        return new SystemUpdatesInfo(AttemptStatus.SUCCEEDED, "1.0", AttemptStatus.DID_NOT_ATTEMPT, 0,
                AttemptStatus.SUCCEEDED, now, AttemptStatus.SUCCEEDED, false, 0, false, "1.0",
                AttemptStatus.DID_NOT_ATTEMPT, new ArrayList<>());
    }

    @Override
    public int getSystemUpdates(String deviceId, String id) {
        SystemUpdatesInfo info = getCurrentSystemVersion(deviceId);
        send(callbacks, l -> l.onGetSystemUpdatesEvent(uuid, RecordingConstants.RESULT_CODE_OK, info));
        return RecordingConstants.RESULT_CODE_OK;
    }

    @Override
    public int installSystemUpdates(String deviceId, String id, long externalStorageNeeded) {
        return RecordingConstants.RESULT_CODE_FAIL;
    }

    /** Greets the callbacks. */
    @Override
    public void invokeCallback() {
        send(callbacks, l -> l.onGreeted(uuid));
    }

    @Override
    public StreamingCertificatesResult exchangeStreamingCertificates(String deviceId, List<String> clientCertificate) {
        return new StreamingCertificatesResult(RecordingConstants.RESULT_CODE_FAIL, new ArrayList<>());
    }

    @Override
    public SignalingResult sendSignalingData(String deviceId, String userId, String jsonMessage) {
        return new SignalingResult(RecordingConstants.RESULT_CODE_FAIL, null);
    }

    /** Formatting deletes every recorded program. */
    @Override
    public DiskFormatResult formatDisk(String deviceId, String label) {
        long bytes = STORAGE_BYTES - getAvailableStorageInfo(deviceId).storageInfo.storageMountInfo.get(0).freeSpace;
        reallyDeleteAllRecordings(deviceId);
        send(callbacks, l -> l.onFormatDiskFinished(uuid, bytes));
        return new DiskFormatResult(RecordingConstants.RESULT_CODE_OK, RecordingConstants.RESULT_CODE_OK);
    }
}
