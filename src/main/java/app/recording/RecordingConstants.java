/*
 * Shared integer and string codes for the recording service: settings namespaces, result and
 * status codes for scans, recordings, transcoding, scheduling and deletion, notification
 * priorities, network and client types, and device-information keys. Every member is a static
 * final constant, so Java inlines each value into any class that reads it, and changing a value
 * means recompiling every user. The codes are plain ints, not enums, and several groups reuse the
 * same numbers. A value only has meaning together with the group it came from.
 */
package app.recording;

public class RecordingConstants
{
  public static final String FRANK_DEVICECONTROL_SERVICEID = "com.amazon.frank.devicecontrol";
  public static final String SETTINGSNAMESPACE_SECURE = "Secure";
  public static final String SETTINGSNAMESPACE_SYSTEM = "System";
  public static final String SETTINGSNAMESPACE_GLOBAL = "Global";
  public static final String SETTINGSNAMESPACE_RECORDING = "Recording";
  /**
   * Success is 1 here, while SCHEDULE_OK below is 0, so check which group a returned code belongs
   * to before testing it.
   */
  public static final int RESULT_CODE_FAIL = 0;
  public static final int RESULT_CODE_OK = 1;
  /**
   * These five priorities run from -2 to 2 and match the values of Android's Notification
   * PRIORITY_MIN through PRIORITY_MAX.
   */
  public static final int NOTIFICATION_PRIORITY_DEFAULT = 0;
  public static final int NOTIFICATION_PRIORITY_HIGH = 1;
  public static final int NOTIFICATION_PRIORITY_LOW = -1;
  public static final int NOTIFICATION_PRIORITY_MAX = 2;
  public static final int NOTIFICATION_PRIORITY_MIN = -2;
  /**
   * Start-scan codes are sparse (2, 5, 6, 7). The value 7 also appears as SCANRESULT_SCAN_ABORTED,
   * so the two groups cannot be told apart by value alone.
   */
  public static final int STARTSCAN_SCAN_IN_PROGRESS = 2;
  public static final int STARTSCAN_TUNER_BUSY = 5;
  public static final int STARTSCAN_FREQ_LIST_EMPTY = 6;
  public static final int STARTSCAN_UNKNOWN_ERROR = 7;
  public static final int SCANRESULT_SCAN_SUCCESS = 0;
  public static final int SCANRESULT_SCAN_CANCELLED = 3;
  public static final int SCANRESULT_SCAN_ABORTED = 7;
  /**
   * Negative recording statuses are failures, 0 is undefined and positive values are lifecycle
   * states. ABORTED is 4 here but 3 in the transcoding group.
   */
  public static final int RECORDINGSTATUS_TUNER_BUSY = -4;
  public static final int RECORDINGSTATUS_NOT_FOUND = -3;
  public static final int RECORDINGSTATUS_ILLEGAL_ARGUMENT = -2;
  public static final int RECORDINGSTATUS_FAILED = -1;
  public static final int RECORDINGSTATUS_UNDEFINED = 0;
  public static final int RECORDINGSTATUS_COMPLETED = 1;
  public static final int RECORDINGSTATUS_STARTED = 2;
  public static final int RECORDINGSTATUS_STOPPED = 3;
  public static final int RECORDINGSTATUS_ABORTED = 4;
  /**
   * Query types take 1 to 3 and recorded-program events continue at 4 to 6, so the two groups do
   * not overlap.
   */
  public static final int RECORDINGQUERYTYPE_SUCCEEDED = 1;
  public static final int RECORDINGQUERYTYPE_FAILED = 2;
  public static final int RECORDINGQUERYTYPE_ALL = 3;
  public static final int RECORDEDPROGRAM_ADDED = 4;
  public static final int RECORDEDPROGRAM_CHANGED = 5;
  public static final int RECORDEDPROGRAM_DELETED = 6;
  public static final int TRANSCODINGSTATUS_FAILED = -1;
  public static final int TRANSCODINGSTATUS_UNDEFINED = 0;
  public static final int TRANSCODINGSTATUS_COMPLETED = 1;
  public static final int TRANSCODINGSTATUS_STARTED = 2;
  public static final int TRANSCODINGSTATUS_ABORTED = 3;
  /**
   * Scheduling uses 0 for success and a distinct negative value for each failure cause.
   */
  public static final int SCHEDULE_OK = 0;
  public static final int SCHEDULE_FAILURE = -1;
  public static final int SCHEDULE_RECORDING_CONFLICT = -2;
  public static final int SCHEDULE_RECORDING_DUPLICATE_ID = -3;
  public static final int SCHEDULE_RECORDING_INST_ID_NOT_FOUND = -4;
  public static final int SCHEDULE_RECORDING_INVALID_TIME = -5;
  /**
   * Deletion reasons keep 0 for undefined and -1 for an unrecognized reason, while 1 to 8 are the
   * named outcomes.
   */
  public static final int RI_DELETION_REASON_UNDEFINED = 0;
  public static final int RI_DELETION_SUCCESSFUL = 1;
  public static final int RI_DELETION_DEPRIORITIZED = 2;
  public static final int RI_DELETION_PLAYBACK_CONFLICT = 3;
  public static final int RI_DELETION_SCHEDULE_CONFLICT = 4;
  public static final int RI_DELETION_CHANNEL_NOT_AVAILABLE = 5;
  public static final int RI_DELETION_DEVICE_NOT_AVAILABLE = 6;
  public static final int RI_DELETION_DEVICE_DEREGISTERED = 7;
  public static final int RI_DELETION_DELETED_BY_USER = 8;
  public static final int RI_DELETION_UNRECOGNIZED = -1;
  public static final String MOBILE_COPY_QUALITY_GOOD = "GOOD";
  public static final String MOBILE_COPY_QUALITY_BETTER = "BETTER";
  public static final String MOBILE_COPY_QUALITY_BEST = "BEST";
  /**
   * Network types use the same numbers as Android's ConnectivityManager TYPE_WIFI (1) and
   * TYPE_ETHERNET (9), with -1 added for no connection.
   */
  public static final int CONNECTIVITY_MANAGER_TYPE_ETHERNET = 9;
  public static final int CONNECTIVITY_MANAGER_TYPE_WIFI = 1;
  public static final int CONNECTIVITY_MANAGER_TYPE_NONE = -1;
  /**
   * Conflict codes come in two runs of three, and each NO_TRANSCODER code is its plain counterpart
   * plus 3; for example, 101 pairs with 104.
   */
  public static final int CONFLICTED_LIVE_STREAM_ONGOING = 101;
  public static final int CONFLICTED_LIVE_STREAM_NEW = 102;
  public static final int CONFLICTED_RECORDED_PLAYBACK_NEW = 103;
  public static final int CONFLICTED_LIVE_STREAM_ONGOING_NO_TRANSCODER = 104;
  public static final int CONFLICTED_LIVE_STREAM_NEW_NO_TRANSCODER = 105;
  public static final int CONFLICTED_RECORDED_PLAYBACK_NEW_NO_TRANSCODER = 106;
  public static final int ITEM_TYPE_UPCOMING_RECORDING = 0;
  public static final int ITEM_TYPE_ONGOING_RECORDING = 1;
  public static final int ITEM_TYPE_ONGOING_STREAMING = 2;
  public static final int ITEM_TYPE_ONGOING_TRANSCODING = 3;
  /**
   * Client types start at 0, with -1 reserved for unknown.
   */
  public static final int CLIENT_TYPE_UNKNOWN = -1;
  public static final int CLIENT_TYPE_FIRE_TV = 0;
  public static final int CLIENT_TYPE_FIRE_TABLET = 1;
  public static final int CLIENT_TYPE_ANDROID_PHONE = 2;
  public static final int CLIENT_TYPE_ANDROID_TABLET = 3;
  public static final int CLIENT_TYPE_IOS_PHONE = 4;
  public static final int CLIENT_TYPE_IOS_TABLET = 5;
  /**
   * These are string keys, not numeric codes, for device-information entries.
   */
  public static final String DEVICEINFORMATION_KEY_SYSTEM_VERSION = "sys_version";
  public static final String DEVICEINFORMATION_KEY_BUILD_TYPE = "build_type";
  public static final String DEVICEINFORMATION_KEY_UPDATE_PENDING_REBOOT = "pending_reboot";
}
