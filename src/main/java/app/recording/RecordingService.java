/*
 * Declares the remote operations of a recording service as a Thrift interface. They cover callback
 * registration, settings, channel scans, device and storage queries, recording scheduling and
 * management, mobile copies, system updates and streaming setup. Every method is marked oneway =
 * false and declares TException, so each call waits for a reply, and failures surface as that
 * exception. The ids array of each annotation gives one field number per parameter, in declaration
 * order starting at 1, and is empty for methods without parameters. Several operations come in two
 * forms that differ only in the shape of their arguments.
 */
package app.recording;

import app.calbedor.ServiceEndpoint;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.ThriftMethodMeta;
import java.util.List;
import java.util.Map;

public interface RecordingService {

    @ThriftMethodMeta(oneway = false, ids = {1})
    boolean addCallback(ServiceEndpoint callback) throws TException;

    @ThriftMethodMeta(oneway = false, ids = {1})
    boolean removeCallback(ServiceEndpoint callback) throws TException;

    /**
     * Parameters map to fields as clientDeviceId 1, deviceId 2, sessionId 3 and callback 4. The
     * matching deregister call takes no arguments.
     */
    @ThriftMethodMeta(oneway = false, ids = {1, 2, 3, 4})
    boolean registerForRIUpdates(String clientDeviceId, String deviceId, long sessionId, ServiceEndpoint callback) throws TException;

    @ThriftMethodMeta(oneway = false, ids = {})
    boolean deregisterForRIUpdates() throws TException;

    /**
     * Uses the same parameter layout as registerForRIUpdates, paired with its own argument-free
     * deregister call.
     */
    @ThriftMethodMeta(oneway = false, ids = {1, 2, 3, 4})
    boolean registerForRPUpdates(String clientDeviceId, String deviceId, long sessionId, ServiceEndpoint callback) throws TException;

    @ThriftMethodMeta(oneway = false, ids = {})
    boolean deregisterForRPUpdates() throws TException;

    /**
     * getSetting takes a single key1 string as field 3, while getSettings takes a list of keys
     * there. Both pass deviceId and key2 as fields 1 and 2.
     */
    @ThriftMethodMeta(oneway = false, ids = {1, 2, 3})
    GetSettingResult getSetting(String deviceId, String key2, String key1) throws TException;

    @ThriftMethodMeta(oneway = false, ids = {1, 2, 3})
    GetSettingsResult getSettings(String deviceId, String key2, List<String> keys) throws TException;

    /**
     * The settings writes reply with an int code rather than a result object. putSetting sends one
     * pair as two strings, putSettings sends a String map, and putSettings2 sends a map whose
     * values are OptionalString.
     */
    @ThriftMethodMeta(oneway = false, ids = {1, 2, 3, 4})
    int putSetting(String clientId, String deviceId, String pairs1, String pairs2) throws TException;

    @ThriftMethodMeta(oneway = false, ids = {1, 2, 3})
    int putSettings(String clientId, String deviceId, Map<String,String> kvPairs) throws TException;

    @ThriftMethodMeta(oneway = false, ids = {1, 2, 3})
    int putSettings2(String clientId, String deviceId, Map<String,OptionalString> kvPairs) throws TException;

    @ThriftMethodMeta(oneway = false, ids = {1})
    int startChannelScan(String deviceId) throws TException;

    /**
     * Differs from startChannelScan only by adding a list of integer channel numbers as field 2.
     */
    @ThriftMethodMeta(oneway = false, ids = {1, 2})
    int startQuickChannelScan(String deviceId, List<Integer> channelList) throws TException;

    @ThriftMethodMeta(oneway = false, ids = {1})
    int cancelChannelScan(String deviceId) throws TException;

    @ThriftMethodMeta(oneway = false, ids = {1})
    ChannelListResult getChannelList(String deviceId) throws TException;

    @ThriftMethodMeta(oneway = false, ids = {1})
    DeviceInfoResult getDeviceInfo(String deviceId) throws TException;

    @ThriftMethodMeta(oneway = false, ids = {1})
    DeviceInformationResult getDeviceInformation(String deviceId) throws TException;

    @ThriftMethodMeta(oneway = false, ids = {1, 2})
    boolean getHistoricalSignalStrength(String deviceId, String pairs1) throws TException;

    @ThriftMethodMeta(oneway = false, ids = {1})
    DeviceStatus getDeviceStatus(String deviceId) throws TException;

    @ThriftMethodMeta(oneway = false, ids = {1})
    StorageInfoResult getAvailableStorageInfo(String deviceId) throws TException;

    @ThriftMethodMeta(oneway = false, ids = {1, 2})
    int triggerDeviceReset(String deviceId, ResetType resetType) throws TException;

    @ThriftMethodMeta(oneway = false, ids = {1, 2})
    int triggerLogUpload(String deviceId, String target) throws TException;

    /**
     * scheduleRecording carries its conflicts as a ScheduleRecordingConflictGroup.
     * scheduleRecording2 uses ConflictGroup instead and adds deviceId as field 3.
     */
    @ThriftMethodMeta(oneway = false, ids = {1, 2})
    int scheduleRecording(RecordingInstruction recInst, ScheduleRecordingConflictGroup conflicts) throws TException;

    @ThriftMethodMeta(oneway = false, ids = {1, 2, 3})
    int scheduleRecording2(RecordingInstruction recInst, ConflictGroup conflicts, String deviceId) throws TException;

    @ThriftMethodMeta(oneway = false, ids = {1})
    int removeScheduledRecording(String pairs1) throws TException;

    @ThriftMethodMeta(oneway = false, ids = {1})
    int removeAllScheduledRecordings(String deviceId) throws TException;

    @ThriftMethodMeta(oneway = false, ids = {1, 2})
    RecordingInstructionResult getScheduledRecording(String key1, String key2) throws TException;

    /**
     * beginTime and endTime travel as long values in fields 2 and 3.
     */
    @ThriftMethodMeta(oneway = false, ids = {1, 2, 3})
    RecordingInstructionListResult getUpcomingSchedule(String deviceId, long beginTime, long endTime) throws TException;

    @ThriftMethodMeta(oneway = false, ids = {1, 2})
    RecordNowResult recordNow(int clientId, RecordingInstruction recInst) throws TException;

    /**
     * Field numbers follow parameter order: deviceId 1, recordings 2, quality 3, fileFormat 4,
     * audioTracks 5 and subtitleTrack 6. quality and fileFormat are plain ints.
     */
    @ThriftMethodMeta(oneway = false, ids = {1, 2, 3, 4, 5, 6})
    int prepareMobileCopy(String deviceId, List<String> recordings, int quality, int fileFormat, List<String> audioTracks, String subtitleTrack) throws TException;

    @ThriftMethodMeta(oneway = false, ids = {1})
    TranscodedCopyResult getMobileCopy(String deviceId) throws TException;

    @ThriftMethodMeta(oneway = false, ids = {1})
    int stopRecording(String deviceId) throws TException;

    @ThriftMethodMeta(oneway = false, ids = {1, 2})
    int cacheTsb(String deviceId, int hours) throws TException;

    @ThriftMethodMeta(oneway = false, ids = {1, 2})
    int deleteRecording(String deviceId, String id) throws TException;

    /**
     * The timestamp is a long in field 3, whereas clearKeepRecordUntil takes only deviceId and
     * keys.
     */
    @ThriftMethodMeta(oneway = false, ids = {1, 2, 3})
    int keepRecordUntil(String deviceId, String recId, long timestamp) throws TException;

    @ThriftMethodMeta(oneway = false, ids = {1, 2})
    int clearKeepRecordUntil(String deviceId, String keys) throws TException;

    @ThriftMethodMeta(oneway = false, ids = {1, 2})
    int keepRecordForever(String keys2, String keys1) throws TException;

    @ThriftMethodMeta(oneway = false, ids = {1, 2})
    int clearKeepRecordForever(String keys1, String keys2) throws TException;

    @ThriftMethodMeta(oneway = false, ids = {1, 2})
    int restoreRecording(String deviceId, String key1) throws TException;

    /**
     * Shares the deviceId-plus-id shape of deleteRecording, and reallyDeleteAllRecordings below
     * drops the id.
     */
    @ThriftMethodMeta(oneway = false, ids = {1, 2})
    int reallyDeleteRecording(String deviceId, String id) throws TException;

    @ThriftMethodMeta(oneway = false, ids = {1})
    int reallyDeleteAllRecordings(String deviceId) throws TException;

    @ThriftMethodMeta(oneway = false, ids = {1, 2, 3})
    GetRecordingsRequest getRecordingList(String deviceId, int sort, String pairs1) throws TException;

    @ThriftMethodMeta(oneway = false, ids = {1})
    OngoingRecordingsResult getOngoingRecordings(String deviceId) throws TException;

    @ThriftMethodMeta(oneway = false, ids = {1, 2})
    RecordedProgramResult getRecording(String keys1, String keys2) throws TException;

    @ThriftMethodMeta(oneway = false, ids = {1, 2, 3})
    TryToResolveConflictResult tryToResolveConflict(int clientId, String deviceId, ConflictGroup conflicts) throws TException;

    @ThriftMethodMeta(oneway = false, ids = {1})
    GetNetworkInformationResult getNetworkInformation(String deviceId) throws TException;

    /**
     * lastSync is a long in field 2. The reply is a GetDVRItemsResult, whose items list may be
     * null when it is unset.
     */
    @ThriftMethodMeta(oneway = false, ids = {1, 2})
    GetDVRItemsResult getDVRItems(String deviceId, long lastSync) throws TException;

    @ThriftMethodMeta(oneway = false, ids = {1})
    GetOngoingStreamingSessionsResult getOngoingStreamingSessions(String deviceId) throws TException;

    @ThriftMethodMeta(oneway = false, ids = {})
    ActiveNotificationsResult getActiveNotifications() throws TException;

    @ThriftMethodMeta(oneway = false, ids = {1})
    SystemUpdatesInfo getCurrentSystemVersion(String deviceId) throws TException;

    @ThriftMethodMeta(oneway = false, ids = {1, 2})
    int getSystemUpdates(String deviceId, String id) throws TException;

    /**
     * Adds externalStorageNeeded as a long in field 3 to the deviceId and id pair used by
     * getSystemUpdates.
     */
    @ThriftMethodMeta(oneway = false, ids = {1, 2, 3})
    int installSystemUpdates(String deviceId, String id, long externalStorageNeeded) throws TException;

    /**
     * Declared void but not oneway, so the caller still waits for completion and can receive TException.
     */
    @ThriftMethodMeta(oneway = false, ids = {})
    void invokeCallback() throws TException;

    @ThriftMethodMeta(oneway = false, ids = {1, 2})
    StreamingCertificatesResult exchangeStreamingCertificates(String device1, List<String> clientCertificate) throws TException;

    /**
     * The payload travels as a single jsonMessage string in field 3, after deviceId and userId.
     */
    @ThriftMethodMeta(oneway = false, ids = {1, 2, 3})
    SignalingResult sendSignalingData(String deviceId, String userId, String jsonMessage) throws TException;

    @ThriftMethodMeta(oneway = false, ids = {1, 2})
    DiskFormatResult formatDisk(String deviceId, String label) throws TException;

}
