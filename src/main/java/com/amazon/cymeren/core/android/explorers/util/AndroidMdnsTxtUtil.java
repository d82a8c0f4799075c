/*
 * Converts between a device's discovery data and the key-value TXT record of an mDNS service, in
 * both directions. On the publishing side, compileAvahiTxtRecordPairs_v1 turns a Device and a
 * ServiceDescription into a tag-to-value map, and compileTxtFields renders that map as
 * space-separated quoted key=value fields, which parseTxtFields splits back into a map. On the
 * receiving side, an instance is built from a jmdns ServiceInfo or from such a text and keeps the
 * fields in a map. Its populate methods pass that map and the AvahiServiceRecord to static
 * decoders, which check the discovery version first and return null on any rejection. Static
 * helpers also create and advance the wrap-around sequence numbers passed to
 * compileAvahiServiceName.
 */
package com.amazon.cymeren.core.android.explorers.util;

import com.amazon.cymeren.android.util.RouteUtil;
import com.amazon.cymeren.core.android.explorers.AvahiServiceRecord;
import com.amazon.cymeren.core.platform.AuthAccountPlatform;
import javax.jmdns.ServiceInfo;
import com.amazon.cymeren.platform.PlatformManager2;
import com.amazon.cymeren.service.ConnectionFlags;
import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.DeviceType;
import com.amazon.cymeren.service.EncryptionType;
import com.amazon.cymeren.service.Route;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.service.Visibility;
import com.amazon.cymeren.util.DeviceUtil;
import com.amazon.cymeren.util.StringUtils;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.WpLog;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;

/**
 * Instances hold the decoded TXT fields of one discovered service; all encoding and validation
 * lives in static methods that the instance methods delegate to.
 */
public class AndroidMdnsTxtUtil {
	
	private static final String TAG = "AndroidMdnsUtil";

	private static final String FIELD_TAG = "\"";
	/**
	 * Text between two compiled fields: the closing quote of one, FIELD_SEPARATOR, then the
	 * opening quote of the next. parseTxtFields splits on it, so the outer quotes of the first and
	 * last field are left behind and are stripped later.
	 */
	private static final String FIELD_DELIMITER = FIELD_TAG + " " + FIELD_TAG;
	private static final String FIELD_SEPARATOR = " ";
	private static final String KEY_VALUE_DELIMITER = "=";
	/**
	 * A field must split on '=' into exactly this many parts. A value that contains '=' drops the
	 * whole field, and so does "k=", because split drops the trailing empty part.
	 */
	private static final int KEY_VALUE_SIZE = 2;
	
	public static final int DISCOVERY_PROTOCOL_VERSION = 1;
	/**
	 * Marks an absent or unparsable dpv field; the encoder returns null for it and the decoders
	 * reject the record.
	 */
	public static final int NO_DISCOVERY_VERSION = -1;
	
	public static final String DEFAULT_TRANSPORT = "tcp";
	
	public static final int MAX_SEQUENCE_COUNT = 1000000; // sequences range 0-999999
	/**
	 * The value getNextSequence restarts at after 999999, and the lower bound hasValidSequence
	 * accepts.
	 */
	public static final int MIN_SEQUENCE = 0;
	
	// TAGS Common Across ALL Versions of Discovery
	public static final String TRANSPORT_TAG = "tr";
	/**
	 * Whether this field is present decides if a record can be decoded at all; see
	 * getDiscoveryVersion.
	 */
	public static final String DISCOVERY_VERSION_TAG = "dpv";
	
	// SubType Tags
	public static final char SUBTYPE_PREFIX = '_';
	public static final String SUBTYPE_TAG = "._sub.";
	public static final String CALBEDOR_TAG = "_amzn-wplay._tcp";
	
	// DEVICE TAGS V1
	public static final String DEVICE_NAME_TAG = "n";
	public static final String DEVICE_TYPE_TAG = "t";
	public static final String DEVICE_MAC_TAG = "m";
	public static final String DEVICE_ACCOUNT_TAG = "at";
	public static final String DEVICE_FAMILY_TAG = "fy";

	public static final String DEVICE_UUID_TAG = "u";
	public static final String DEVICE_CDS_ID_TAG = "c";
	public static final String SECURE_PORT_TAG = "sp";
	public static final String AMAZON_DEVICE_TYPE_TAG = "ad";
	public static final String PROTOCOL_VERSION_TAG = "pv";

	// SERVICE TAGS V1
	public static final String SERVICE_NAME_TAG = "sn";
	public static final String SERVICE_ACCESS_LEVEL_TAG = "a";
	public static final String SERVICE_VERSION_TAG = "v";
	public static final String SERVICE_SECURITY_TAG = "s";
	public static final String SERVICE_FLAGS_TAG = "f";
	public static final String SERVICE_ID_TAG = "i";
	public static final String SERVICE_MINIMUM_VERSION_TAG = "mv";

	// Pseudo-RANDOM Sequence
	private static final Random RANDOM_GENERATOR = new Random();

	// Decode Variables
	private ServiceInfo serviceInfo;
	/**
	 * Built once by either constructor and read by every instance populate method.
	 */
	private Map<String, String> txtRecordFields;
	/**
	 * Supplies the sid and uuid when the TXT fields lack them; may be null, and then those fields
	 * become mandatory.
	 */
	private AvahiServiceRecord record;
    
	/**
	 * Only instances built here keep a ServiceInfo, which the no-argument populateDevice needs for
	 * its address and port.
	 */
	public AndroidMdnsTxtUtil(ServiceInfo serviceInfo, AvahiServiceRecord record) {
		this.serviceInfo = serviceInfo;
		this.record = record;
		this.txtRecordFields = getTextRecordFields(this.serviceInfo);
	}
	
	/**
	 * Takes text in the compileTxtFields format; serviceInfo stays null here, so decode with
	 * populateDevice(transport, route).
	 */
	public AndroidMdnsTxtUtil(String deviceInfoTxt, AvahiServiceRecord record) {
		this.record = record;
		this.txtRecordFields = parseTxtFields(deviceInfoTxt);
	}
	
	public static Map<String, String> parseTxtFields(String txt) {
		Map<String, String> fields = new HashMap<String, String>();
		// Example: "n=TV" "u=ab" splits into "n=TV and u=ab"; removing the quotes leaves n=TV and
		// u=ab.
		for (String keyValue : txt.split(FIELD_DELIMITER)) {
			if (!StringUtils.isEmpty(keyValue)) {
				
				// Removes the leftover outer quotes of the first and last pieces, and any quote
				// inside a value as well.
				keyValue = keyValue.replaceAll("\"", "");
				String[] currentKeyValue = keyValue.split(KEY_VALUE_DELIMITER);
				if (currentKeyValue != null && currentKeyValue.length == KEY_VALUE_SIZE) {
					// A repeated key keeps its last value.
					fields.put(currentKeyValue[0], currentKeyValue[1]);
				}
			}
		}
		return fields;
	}
	
	/**
	 * Returns null for a null or empty map. Entries with empty values are skipped, and field order
	 * follows the map's iteration order, which a HashMap does not fix.
	 */
	public static String compileTxtFields(Map<String, String> keyValuePairs) {
		if (keyValuePairs == null || keyValuePairs.isEmpty()) {
			return null;
		}
		
		StringBuffer result = new StringBuffer();
		for (Entry<String, String> pair : keyValuePairs.entrySet()) {
			if (!StringUtils.isEmpty(pair.getValue())) {
				compileOneField(result, pair);
				result.append(FIELD_SEPARATOR);
			}
		}
		// Drops the separator appended after the last field.
		return result.substring(0, result.length() - 1);
	}
	
	private static void compileOneField(StringBuffer result, Entry<String, String> pair) {
		result.append(FIELD_TAG);
		result.append(pair.getKey());
		result.append(KEY_VALUE_DELIMITER);
		result.append(pair.getValue());
		result.append(FIELD_TAG);
	}
	
	/**
	 * Parses every numeric TXT field. Empty text gives defaultValue without logging, and
	 * unparsable text logs an error and also gives defaultValue; for example "12" gives 12, while
	 * "x" gives the default.
	 */
	static int parseInt(String originalTxt, int defaultValue) {
		if (StringUtils.isEmpty(originalTxt)) {
			return defaultValue;
		}
		try {
			return Integer.valueOf(originalTxt);
		} catch (NumberFormatException e) {
			WpLog.error(TAG, "Can't parse int from txt=" + originalTxt);
		}
		return defaultValue;
	}

	/**
	 * Delegates unchanged to AvahiServiceRecord.compileAvahiServiceName.
	 */
	public static String compileAvahiServiceName(String sid, String uuid, String hash, int sequence) {
		return AvahiServiceRecord.compileAvahiServiceName(sid, uuid, hash, sequence);
	}
	
	/**
	 * Encodes with DISCOVERY_PROTOCOL_VERSION as the dpv value.
	 */
	public static Map<String, String> compileAvahiTxtRecordPairs(String transportPortion, String transportProtocol, Device device, ServiceDescription desc) {
		// Defaulting to Discovery v1 Protocol
		return compileAvahiTxtRecordPairs_v1(transportPortion, DISCOVERY_PROTOCOL_VERSION, device, desc);
	}
	
	/**
	 * Builds the tag map published in the TXT record. The decoders below read the same tags, so a
	 * change to a tag must be made on both sides. Only NO_DISCOVERY_VERSION gives null; any other
	 * rdpv is written as dpv. compileTxtFields later leaves out entries whose values are empty.
	 */
	public static Map<String, String> compileAvahiTxtRecordPairs_v1(String transportPortion, int rdpv, Device device, ServiceDescription desc) {
		if (rdpv == NO_DISCOVERY_VERSION) {
			return null;
		}
		
		// Only the "inet" route contributes a secure port; without it the "sp" field is omitted.
		Route inetRoute = device.getRoutes().get("inet");
		Map<String, String> keyValuePairs = new HashMap<String, String>();
		
		// Common
		keyValuePairs.put(TRANSPORT_TAG, transportPortion);
		keyValuePairs.put(DISCOVERY_VERSION_TAG, String.valueOf(rdpv));
		
		// Device
		keyValuePairs.put(DEVICE_NAME_TAG, device.getFriendlyName());
		keyValuePairs.put(DEVICE_UUID_TAG, device.getUuid());
		keyValuePairs.put(DEVICE_TYPE_TAG, String.valueOf(device.getDeviceType()));
		keyValuePairs.put(DEVICE_ACCOUNT_TAG, device.getAccountHint());
		keyValuePairs.put(DEVICE_CDS_ID_TAG, device.getCdsId());
		keyValuePairs.put(DEVICE_FAMILY_TAG, device.getFamilyHint());
		keyValuePairs.put(PROTOCOL_VERSION_TAG, Integer.toString(device.getExtProtocolVersion()));
		addAmazonDeviceTypeIfPresent(device, keyValuePairs);

		// Service
		keyValuePairs.put(SERVICE_MINIMUM_VERSION_TAG, String.valueOf(desc.getMinSupportedVersion()));
		keyValuePairs.put(SERVICE_ACCESS_LEVEL_TAG, String.valueOf(desc.getAccessLevel()));
		keyValuePairs.put(SERVICE_VERSION_TAG, String.valueOf(desc.getVersion()));
		keyValuePairs.put(SERVICE_SECURITY_TAG, String.valueOf(desc.getSecurity()));
		keyValuePairs.put(SERVICE_FLAGS_TAG, String.valueOf(desc.getFlags()));
		keyValuePairs.put(SERVICE_NAME_TAG, desc.getFriendlyName());
		
		// Route
		if(null != inetRoute) {
			// The published secure port is what populateDevice_v1 reads back as sp and checks
			// against the unsecure port.
			keyValuePairs.put(SECURE_PORT_TAG, String.valueOf(inetRoute.getSecurePort()));
			WpLog.info(TAG, "Secure port compiled from device :" + inetRoute.getSecurePort());

		}
		return keyValuePairs;
	}

	/**
	 * Adds the ad field only when CymeRenUtil reports an Amazon device type, so a null type leaves
	 * the key absent instead of mapping it to null.
	 */
	private static void addAmazonDeviceTypeIfPresent(Device device, Map<String, String> keyValuePairs) {
		String amzDeviceType = CymeRenUtil.getAmazonDeviceType(device);
		if (amzDeviceType == null) {
			return;
		}

		// Move amazon device type into the TXT record
		keyValuePairs.put(AMAZON_DEVICE_TYPE_TAG, amzDeviceType);
	}

	//--------------------------------------------------------------------------
	// Decode Helpers
	//--------------------------------------------------------------------------	
	public static ServiceDescription populateService(Map<String, String> fields, AvahiServiceRecord record) {
		// A null or empty map, or a missing or unparsable dpv, ends decoding with null.
		int dpv = getDiscoveryVersion(fields);
		
		if (dpv == NO_DISCOVERY_VERSION) {
			WpLog.error(TAG, "no discovery version found, return");
			return null;
		}
		
		// Any version other than NO_DISCOVERY_VERSION is decoded with the v1 rules.
		return populateDescription_v1(fields, record);
	}
	
	/**
	 * Returns null at the first failed rule: the sid must be amzn.dmgr, the access level must not
	 * need authentication, the version must be at least 2 and the minimum version at most 2.
	 * Example: v=3 with mv=2 passes. A missing v parses as 0 and fails, while a missing mv parses
	 * as 0 and passes.
	 */
	private static ServiceDescription populateDescription_v1(Map<String, String> fields, AvahiServiceRecord record) {
		
		ServiceDescription desc = new ServiceDescription();
		
		// SID
		String sid = fields.get(SERVICE_ID_TAG);
		// The TXT sid wins. The record's sid is used only when the field is empty, and if both are
		// missing the description is rejected.
		if (StringUtils.isEmpty(sid)) {
			if (record == null) {
				WpLog.error(TAG, "Unable to get sid for Description.");
				return null;
			}
			sid = record.getSid();
			if (StringUtils.isEmpty(sid)) {
				WpLog.error(TAG, "Unable to get sid for Description");
				return null;
			}
			desc.setSid(sid);
		} else {
			desc.setSid(sid);
		}

		// Only the DeviceManager service is accepted
		if (!"amzn.dmgr".equals(desc.getSid())) {
			WpLog.info(TAG, "Rejecting Description, expected only DeviceManager service");
			return null;
		}
		
		// Access Level
		desc.setAccessLevel(parseInt(fields.get(SERVICE_ACCESS_LEVEL_TAG), Visibility.ALL.getValue()));

		// Security Check
		if (CymeRenUtil.serviceRequiresAuthentication(desc.getAccessLevel())) {
			WpLog.error(TAG, "Rejecting DeviceManager description, needs to be publicly accessible.");
			return null;
		}
		
		// Version Check
		desc.setVersion((short) parseInt(fields.get(SERVICE_VERSION_TAG), 0));
		if (desc.getVersion() < 2) {
			WpLog.error(TAG, "Other DeviceManager version is too low to use this version of DeviceManager");
			return null;
		}
		
		// Encryption Type
		desc.setSecurity(parseInt(fields.get(SERVICE_SECURITY_TAG), EncryptionType.NO_ENCRYPTION.getValue()));
		
		// Service Content Flags
		desc.setFlags(parseInt(fields.get(SERVICE_FLAGS_TAG), ConnectionFlags.EMPTY_FLAGS.getValue()));
		
		// Min Protocol Version
		desc.setMinSupportedVersion((short) parseInt(fields.get(SERVICE_MINIMUM_VERSION_TAG), 0));
		// Together with the version check, a peer is kept only if 2 lies between its minimum and
		// its version; for example mv=3 fails even with v=5.
		if (desc.getMinSupportedVersion() > 2) {
			WpLog.error(TAG, "Other DeviceManager requires higher version, ignoring service");
			return null;
		}
		
		// Friendly name
		desc.setFriendlyName(fields.get(SERVICE_NAME_TAG));
		
		return desc;
	}
	
	/**
	 * Applies the same version gate as populateService; on success it returns a Device with one
	 * route stored under the given transport.
	 */
	public static Device populateDevice(Map<String, String> fields, String transport, Route route, AvahiServiceRecord record) {
		int dpv = getDiscoveryVersion(fields);
		
		if (dpv == NO_DISCOVERY_VERSION) {
			WpLog.error(TAG, "no discovery version found, return");
			return null;
		}
		
		return populateDevice_v1(fields, transport, route, record);
	}
	
	/**
	 * Decodes in a fixed order and returns null at the first failure: uuid, not the local device,
	 * name, type, hints, optional pv, then the mandatory route.
	 */
	private static Device populateDevice_v1(Map<String, String> fields, String transport, Route route, AvahiServiceRecord record) {
		Device device = new Device();
		
		// UUID (mandatory)
		String uuid = fields.get(DEVICE_UUID_TAG);
		// Uses the TXT uuid first, then the record's uuid; without either the device is rejected.
		if (StringUtils.isEmpty(uuid)) {
			if (record == null) {
				WpLog.error(TAG, "Unable to create UUID for Device from TXT record.");
				return null;
			}
			uuid = record.getUuid();
			if (StringUtils.isEmpty(uuid)) {
				WpLog.error(TAG, "Unable to create UUID for Device from Avahi service name.");
				return null;
			}
			device.setUuid(uuid);
		} else {
			device.setUuid(uuid);
		}

		// Drops a record whose uuid matches the local device.
		if (CymeRenUtil.isLocalDevice(device.getUuid())) {
			WpLog.error(TAG, "Unable to populate device with the same UUID as local device");
			return null;
		}
		
		// FriendlyName (falls back to the UUID)
		String deviceName = fields.get(DEVICE_NAME_TAG);
		// An empty name is replaced by the uuid, so the device always has a friendly name.
		if (StringUtils.isEmpty(deviceName)) {
			device.setFriendlyName(device.getUuid());
		} else {
			device.setFriendlyName(deviceName);
		}
		
		// Device Type (optional)
		device.setDeviceType(parseInt(fields.get(DEVICE_TYPE_TAG), DeviceType.UNKNOWN.getValue()));
		
		// Hints (optional)
		device.setAccountHint(fields.get(DEVICE_ACCOUNT_TAG));
		device.setCdsId(fields.get(DEVICE_CDS_ID_TAG));
		device.setFamilyHint(fields.get(DEVICE_FAMILY_TAG));

		// pv is set only when the key exists, so an absent field leaves the Device's own default,
		// while a present but unparsable value sets 0.
		if (fields.containsKey(PROTOCOL_VERSION_TAG)) {
			device.setExtProtocolVersion(parseInt(fields.get(PROTOCOL_VERSION_TAG), 0));
		}

		// Route (mandatory)
		if (route != null && !StringUtils.isEmpty(transport)) {
			int securePort = parseInt(fields.get(SECURE_PORT_TAG), -1);
			// A missing or unparsable "sp" becomes -1: a device without the security feature
			// serves no secure port, and is kept. A port equal to the unsecure port is rejected,
			// so that the two ports are never the same; for example an unsecure port of 4000
			// with sp=4000 fails.
			if (securePort == 0 || securePort == route.getUnsecurePort()) { // secure port must differ from the unsecure port
				WpLog.error(TAG, "Unable to find secure port for Device: " + device.getUuid());
				return null;
			}
			// Changes the caller's Route object itself before storing it under transport, so the
			// caller sees the secure port too.
			route.setSecurePort(securePort);
			device.putToRoutes(transport, route);
		} else {
			// A null route or an empty transport rejects the device, since the route is mandatory.
			WpLog.error(TAG, "Unable to create route for Device: " + device.getUuid());
			return null;
		}
		// add amazon device type if present
		DeviceUtil.putCapabilitiesValue(device, "dev.amazon.device.type", fields.get(AMAZON_DEVICE_TYPE_TAG));
		
		return device;
	}
	
	//--------------------------------------------------------------------------
	// Helper Methods
	//--------------------------------------------------------------------------		
	public static int getDiscoveryVersion(Map<String, String> fields) {
		// Treats a null or empty map as a missing dpv instead of failing.
		if (fields == null || fields.isEmpty()) {
			return NO_DISCOVERY_VERSION;
		}
		return parseInt(fields.get(DISCOVERY_VERSION_TAG), NO_DISCOVERY_VERSION);
	}
	
	/**
	 * nextInt(999999) gives 0 to 999998, so a starting sequence is never 999999. Synchronized on
	 * the class, like getNextSequence.
	 */
	public static synchronized int createRandomSequence(){
		return RANDOM_GENERATOR.nextInt(MAX_SEQUENCE_COUNT - 1);
	}
	
	/**
	 * Returns the successor without storing any state: 41 gives 42, and 999999 becomes 1000000,
	 * which is out of range, so it wraps to MIN_SEQUENCE.
	 */
	public static synchronized int getNextSequence(int currentSequence) {
		currentSequence++;
		return currentSequence < MAX_SEQUENCE_COUNT ? currentSequence : MIN_SEQUENCE; // if reach max sequence restart at 0
	}
	
	/**
	 * True for 0 through 999999, the range getNextSequence stays in; negative values fail.
	 */
	public static boolean hasValidSequence(int currentSequence) {
		return currentSequence < MAX_SEQUENCE_COUNT && currentSequence >= MIN_SEQUENCE;
	}
	
	/**
	 * Returns null when the platform offers no AuthAccountPlatform feature; otherwise the hint
	 * comes from that feature's account info provider.
	 */
	public static String getAccountHint() {
		PlatformManager2 pm = PlatformManager2.getPlatformManager();
		if(pm.isFeatureSupported(AuthAccountPlatform.class)){
			return pm.getFeature(AuthAccountPlatform.class).getAccountInfoProvider().getAccountHint();
		}
		return null;

	}

	//--------------------------------------------------------------------------
	// Instance Methods
	//--------------------------------------------------------------------------

	/**
	 * Extract and map key-value fields from the TXT record properties of the ServiceInfo.
	 * @param jmdnsInfo service info whose properties are read
	 * @return Map with Key Value pairs from the ServiceInfo TXTRecords
	 */
	private Map<String, String> getTextRecordFields(ServiceInfo jmdnsInfo) {
		Map<String, String> keyValuePairs = new HashMap<String, String>();
		// Each TXT property becomes one entry, with its value read as text.
		for (Enumeration<String> keys = jmdnsInfo.getPropertyNames(); keys.hasMoreElements();) {
			String key = keys.nextElement();
			String value = jmdnsInfo.getPropertyString(key); 
			keyValuePairs.put(key, value);
		}
		
		return keyValuePairs;
	}
	
	/**
	 * Returns the internal map itself, so changes made by a caller are seen by later populate
	 * calls.
	 */
	public Map<String, String> getTxtRecordFields() {
		return this.txtRecordFields;
	}
	
	/**
	 * Decodes with a transport and route chosen by the caller instead of the ServiceInfo address.
	 */
	public Device populateDevice(String transport, Route route) {
		return AndroidMdnsTxtUtil.populateDevice(this.txtRecordFields, transport, route, this.record);
	}
	
	public Device populateDevice() {
		
		// Without an IPv4 address no route can be built, so the service yields no device.
		if (this.serviceInfo.getInet4Addresses() == null || this.serviceInfo.getInet4Addresses().length == 0) {
			WpLog.debug(TAG, "No ipv4 address");
			return null;
		}
		
		// IPV4 Route
		Route route = RouteUtil.createRoute(this.serviceInfo.getInet4Addresses()[0].getHostAddress()); 
		// The advertised mDNS port becomes the unsecure port, and populateDevice_v1 then requires
		// sp to differ from it.
		route.setUnsecurePort(this.serviceInfo.getPort());
		
		// Device
		Device device = AndroidMdnsTxtUtil.populateDevice(this.txtRecordFields, "inet", route, this.record);
		
		// Null when any v1 rule rejects the record. The route is stored under inet, the same route
		// name the encoder reads the secure port from.
		return device;
	}
	
	/**
	 * Decodes the description from the same fields and record as the device.
	 */
	public ServiceDescription populateService() {
		return AndroidMdnsTxtUtil.populateService(this.txtRecordFields, this.record);
	}
}
