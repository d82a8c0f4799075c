/*
 * Callback methods delivered over Thrift for scans, recordings, scheduling, transcoding,
 * notifications, device and network status, system updates and database change streams. Each
 * method's ThriftMethodMeta annotation carries one id per parameter, numbered from 1 in
 * declaration order, so adding, removing or reordering a parameter means rewriting that ids list
 * to match. Every method may throw TException, which code calling through this interface must
 * handle.
 */
package app.recording;

import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.ThriftMethodMeta;

public interface RecordingEventListener
{
  /**
   * This call is not oneway, so the sender waits for it to return. The three ids line up with
   * scanId, result and channelList.
   */
  @ThriftMethodMeta(oneway = false, ids = {1, 2, 3})
  public void onScanResult(String scanId, int result, ChannelList channelList)
    throws TException;

  @ThriftMethodMeta(oneway = false, ids = {1, 2, 3})
  public void onScanProgress(String scanId, int percentages, int channelsFound)
    throws TException;

  @ThriftMethodMeta(oneway = false, ids = {1, 2, 3})
  public void onRecordingEvent(String deviceId, String recordingInstructionId, int status)
    throws TException;

  @ThriftMethodMeta(oneway = false, ids = {1, 2, 3})
  public void onRecordedProgramEvent(String deviceId, String recordingInstructionId, int status)
    throws TException;

  /**
   * A single struct argument means ids holds only 1. onSchedulingEvent2 below is a separate method
   * with its own result type, and every implementation must provide both.
   */
  @ThriftMethodMeta(oneway = false, ids = 1)
  public void onSchedulingEvent(ScheduleRecordingResult scheduleRecordingResult)
    throws TException;

  @ThriftMethodMeta(oneway = false, ids = 1)
  public void onSchedulingEvent2(ScheduleRecordingResult2 scheduleRecordingResult)
    throws TException;

  @ThriftMethodMeta(oneway = false, ids = {1, 2})
  public void onRemoveScheduledRecordingEvent(String deviceId, int result)
    throws TException;

  @ThriftMethodMeta(oneway = false, ids = 1)
  public void onRemoveAllScheduledRecordingsEvent(int result)
    throws TException;

  @ThriftMethodMeta(oneway = false, ids = {1, 2, 3})
  public void onUpcomingRecordingEvent(String recordingId, int status, int reason)
    throws TException;

  @ThriftMethodMeta(oneway = false, ids = 1)
  public void onImminentTunerLoss(ConflictDescription conflict)
    throws TException;

  @ThriftMethodMeta(oneway = false, ids = {1, 2})
  public void onRecordingsAvailable(String deviceId, RecordedProgramListResult recordedPrograms)
    throws TException;

  @ThriftMethodMeta(oneway = false, ids = {1, 2})
  public void onSystemNotificationReceived(String deviceId, NotificationInfo notificationInfo)
    throws TException;

  @ThriftMethodMeta(oneway = false, ids = {1, 2})
  public void onSystemNotificationCancelled(String deviceId, NotificationInfo notificationInfo)
    throws TException;

  @ThriftMethodMeta(oneway = false, ids = {1, 2})
  public void onDeviceStatusUpdated(String deviceId, DeviceStatus deviceStatus)
    throws TException;

  @ThriftMethodMeta(oneway = false, ids = {1, 2})
  public void onNetworkUpdated(String deviceId, NetworkInformation networkInformation)
    throws TException;

  @ThriftMethodMeta(oneway = false, ids = {1, 2, 3})
  public void onTranscodingEvent(String recordedProgramId, int status, String deviceId)
    throws TException;

  @ThriftMethodMeta(oneway = false, ids = {1, 2})
  public void onTranscodingProgress(String recordedProgramId, int progress)
    throws TException;

  /**
   * This is one of only two oneway methods, together with onTriggerDeviceReset2. The sender does
   * not wait for a reply, so an exception thrown here does not reach it. With no parameters, ids
   * is empty.
   */
  @ThriftMethodMeta(oneway = true, ids = {})
  public void onTriggerDeviceReset()
    throws TException;

  @ThriftMethodMeta(oneway = true, ids = 1)
  public void onTriggerDeviceReset2(ResetType type)
    throws TException;

  @ThriftMethodMeta(oneway = false, ids = {1, 2, 3})
  public void onGetSystemUpdatesEvent(String deviceId, int result, SystemUpdatesInfo systemUpdatesInfo)
    throws TException;

  @ThriftMethodMeta(oneway = false, ids = {1, 2, 3})
  public void onInstallSystemUpdatesEvent(String deviceId, int result, UpdateStatus updateStatus)
    throws TException;

  @ThriftMethodMeta(oneway = false, ids = {1, 2})
  public void onInstallSystemUpdatesStatusEvent(String deviceId, InstallSystemUpdatesStatus status)
    throws TException;

  @ThriftMethodMeta(oneway = false, ids = 1)
  public void onGreeted(String deviceId)
    throws TException;

  /**
   * With no parameters, ids is empty, yet unlike the reset callbacks this call is not oneway and
   * the sender waits for it to finish.
   */
  @ThriftMethodMeta(oneway = false, ids = {})
  public void onStreamingCertificateUpdated()
    throws TException;

  @ThriftMethodMeta(oneway = false, ids = 1)
  public void onRecordingInstructionDatabaseUpdated(DeltaUpdateMessageRI deltaUpdateMessage)
    throws TException;

  @ThriftMethodMeta(oneway = false, ids = 1)
  public void onRecordingProgramDatabaseUpdated(DeltaUpdateMessageRP deltaUpdateMessage)
    throws TException;

  /**
   * Only the device id is passed, with no delta message, unlike the two database-updated callbacks
   * above.
   */
  @ThriftMethodMeta(oneway = false, ids = 1)
  public void onRecordingProgramDiffUpdateUnavailable(String deviceId)
    throws TException;

  @ThriftMethodMeta(oneway = false, ids = 1)
  public void onRecordingInstructionDiffUpdateUnavailable(String deviceId)
    throws TException;

  @ThriftMethodMeta(oneway = false, ids = {1, 2, 3})
  public void onRespondWithSignalingData(String deviceId, String dialogId, String data)
    throws TException;

  /**
   * bytesFormatted is a long, so the byte count is not limited to the int range.
   */
  @ThriftMethodMeta(oneway = false, ids = {1, 2})
  public void onFormatDiskFinished(String deviceId, long bytesFormatted)
    throws TException;
}
