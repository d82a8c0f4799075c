package app.recording;

import com.amazon.whisperplay.thrift.d_2;
import com.amazon.whisperplay.thrift.f_2;

/**
 * Callback interface for recording, scan, scheduling, update and device events. Each annotation
 * lists wire field ids in parameter order, starting at 1.
 */
public interface RecordingEventListener
{
  /**
   * Ids 1 to 3 map in order to scanId, result and channelList; adding or reordering a parameter
   * means the ids must be changed to match.
   */
  @f_2(oneway = false, ids = {1, 2, 3})
  public void onScanResult(String scanId, int result, ChannelList channelList)
    throws d_2;

  @f_2(oneway = false, ids = {1, 2, 3})
  public void onScanProgress(String scanId, int percentages, int channelsFound)
    throws d_2;

  @f_2(oneway = false, ids = {1, 2, 3})
  public void onRecordingEvent(String deviceId, String recordingInstructionId, int status)
    throws d_2;

  @f_2(oneway = false, ids = {1, 2, 3})
  public void onRecordedProgramEvent(String deviceId, String recordingInstructionId, int status)
    throws d_2;

  @f_2(oneway = false, ids = 1)
  public void onSchedulingEvent(ScheduleRecordingResult scheduleRecordingResult)
    throws d_2;

  @f_2(oneway = false, ids = 1)
  public void onSchedulingEvent2(ScheduleRecordingResult2 scheduleRecordingResult)
    throws d_2;

  @f_2(oneway = false, ids = {1, 2})
  public void onRemoveScheduledRecordingEvent(String deviceId, int result)
    throws d_2;

  @f_2(oneway = false, ids = 1)
  public void onRemoveAllScheduledRecordingsEvent(int result)
    throws d_2;

  @f_2(oneway = false, ids = {1, 2, 3})
  public void onUpcomingRecordingEvent(String recordingId, int status, int reason)
    throws d_2;

  @f_2(oneway = false, ids = 1)
  public void onImminentTunerLoss(ConflictDescription conflict)
    throws d_2;

  @f_2(oneway = false, ids = {1, 2})
  public void onRecordingsAvailable(String deviceId, RecordedProgramListResult recordedPrograms)
    throws d_2;

  @f_2(oneway = false, ids = {1, 2})
  public void onSystemNotificationReceived(String deviceId, NotificationInfo notificationInfo)
    throws d_2;

  @f_2(oneway = false, ids = {1, 2})
  public void onSystemNotificationCancelled(String deviceId, NotificationInfo notificationInfo)
    throws d_2;

  @f_2(oneway = false, ids = {1, 2})
  public void onDeviceStatusUpdated(String deviceId, DeviceStatus deviceStatus)
    throws d_2;

  @f_2(oneway = false, ids = {1, 2})
  public void onNetworkUpdated(String deviceId, NetworkInformation networkInformation)
    throws d_2;

  @f_2(oneway = false, ids = {1, 2, 3})
  public void onTranscodingEvent(String recordedProgramId, int status, String deviceId)
    throws d_2;

  @f_2(oneway = false, ids = {1, 2})
  public void onTranscodingProgress(String recordedProgramId, int progress)
    throws d_2;

  /**
   * One-way: the caller does not wait for a reply. No parameters, so the id list is empty.
   */
  @f_2(oneway = true, ids = {})
  public void onTriggerDeviceReset()
    throws d_2;

  /**
   * One-way like onTriggerDeviceReset, with the reset type sent as field 1.
   */
  @f_2(oneway = true, ids = 1)
  public void onTriggerDeviceReset2(ResetType type)
    throws d_2;

  @f_2(oneway = false, ids = {1, 2, 3})
  public void onGetSystemUpdatesEvent(String deviceId, int result, SystemUpdatesInfo systemUpdatesInfo)
    throws d_2;

  @f_2(oneway = false, ids = {1, 2, 3})
  public void onInstallSystemUpdatesEvent(String deviceId, int result, UpdateStatus updateStatus)
    throws d_2;

  @f_2(oneway = false, ids = {1, 2})
  public void onInstallSystemUpdatesStatusEvent(String deviceId, InstallSystemUpdatesStatus status)
    throws d_2;

  @f_2(oneway = false, ids = 1)
  public void onGreeted(String deviceId)
    throws d_2;

  /**
   * Two-way but with no parameters, so the id list is empty while the caller still waits for
   * completion.
   */
  @f_2(oneway = false, ids = {})
  public void onStreamingCertificateUpdated()
    throws d_2;

  @f_2(oneway = false, ids = 1)
  public void onRecordingInstructionDatabaseUpdated(DeltaUpdateMessageRI deltaUpdateMessage)
    throws d_2;

  @f_2(oneway = false, ids = 1)
  public void onRecordingProgramDatabaseUpdated(DeltaUpdateMessageRP deltaUpdateMessage)
    throws d_2;

  @f_2(oneway = false, ids = 1)
  public void onRecordingProgramDiffUpdateUnavailable(String deviceId)
    throws d_2;

  @f_2(oneway = false, ids = 1)
  public void onRecordingInstructionDiffUpdateUnavailable(String deviceId)
    throws d_2;

  @f_2(oneway = false, ids = {1, 2, 3})
  public void onRespondWithSignalingData(String deviceId, String dialogId, String data)
    throws d_2;

  /**
   * The byte count is a long so a large formatted size does not overflow an int.
   */
  @f_2(oneway = false, ids = {1, 2})
  public void onFormatDiskFinished(String deviceId, long bytesFormatted)
    throws d_2;
}
