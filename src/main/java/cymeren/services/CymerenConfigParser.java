package cymeren.services;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.amazon.cymeren.internal.Application;
import com.amazon.cymeren.internal.DescribedApplication;
import com.amazon.cymeren.platform.LazyDescriptionFactory;
import com.amazon.cymeren.platform.ServiceInfo;
import com.amazon.cymeren.service.Visibility;
import com.amazon.cymeren.service.ConnectionFlags;
import com.amazon.cymeren.service.EncryptionType;
import com.amazon.cymeren.util.WpLog;
import com.amazon.cymeren.util.StringUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class CymerenConfigParser {

	private static final String TAG = "CymerenConfig";

	/**
	 * Tag identifying CalbeDor metadata
	 */
	public static final String WP_METADATA_TAG = "calbedor";

	/**
	 * Tag indicating the main CalbeDor Blob
	 */
	private static final String WP_TAG = "calbedor";

	/**
	 * Tag indicating the action to start the service relative to the
	 * application
	 */
	private static final String START_ACTION_TAG = "startAction";

	/**
	 * Tag indicating the action to stop the service relative to the application
	 * (currently not used)
	 */
	private static final String STOP_ACTION_TAG = "stopAction";

	/**
	 * Tag indicating the services that are provided
	 */
	private static final String SERVICES_TAG = "services";

	/**
	 * Tag indicating a single service instance
	 */
	private static final String SERVICE_TAG = "service";

	/**
	 * Tag indicating the unique service ID
	 */
	private static final String SID_TAG = "sid";

	/**
	 * Tag indicating a list of access levels
	 */
	private static final String ACCESS_LEVELS_TAG = "accessLevels";

	/**
	 * Tag indicating a single access level
	 */
	private static final String ACCESS_LEVEL_TAG = "accessLevel";

	/**
	 * Tag indicating a list of security levels
	 */
	private static final String SECURITIES_TAG = "securities";

	/**
	 * Tag indicating a single security level
	 */
	private static final String SECURITY_TAG = "security";

	/**
	 * Tag indicating a list of Flags
	 */
	private static final String FLAGS_TAG = "flags";

	/**
	 * Tag indicating the service to be started
	 */
	private static final String START_SERVICE_TAG = "startService";

	/**
	 * Tag for the version
	 */
	private static final String VERSION_TAG = "version";

	/**
	 * Tag for the app Data
	 */
	private static final String APP_DATA_TAG = "appData";

	/**
	 * Tag for the dial info
	 */
	private static final String DIAL_TAG = "dial";

	/**
	 * Tag for the application data
	 */
	private static final String APPLICATION_TAG = "application";

	/**
	 * Tag for the dialid
	 */
	private static final String DIAL_ID_TAG = "dialid";

	/**
	 * Tag for the optional info
	 */
	private static final String OPTIONAL_INFO_TAG = "optionalInfo";
	
	/**
	 * Tag for the authorized domain
	 */
	private static final String AUTHORIZED_TAG = "authorizedDomain";

	public List<DescribedApplication> services = new LinkedList<DescribedApplication>();

	public List<Application> dialServices = new LinkedList<Application>();

	private String servicesFound;

	private String targetPackage;

	private final Context baseContext;
	
	private final LazyDescriptionFactory descriptionFactory;

	/**
	 * Package names containing any of these substrings, ignoring case, are kept out of the
	 * services log line.
	 */
	private final List<String> appPrivacyBlackList = Arrays.asList(
			"netflix", "hulu", "youtube", "facebook");

	public CymerenConfigParser(Context context, LazyDescriptionFactory factory) {
		this.baseContext = context;
		this.descriptionFactory = factory;
	}

	private static boolean isPkgNameLeakPrivacy(List<String> appPrivacyList,
			String blob) {
		for(String target: appPrivacyList){
			// Substring test, so any package name containing one of these words matches.
			if(blob.toLowerCase().contains(target.toLowerCase())){
				return true;
			}
		}
		return false;
	}
    
	/**
	 * Parse the XML
	 * 
	 * @param parser
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	private void parseXML(XmlResourceParser parser)
			throws XmlPullParserException, IOException {
		// The first next() passes over the document start, so the second one must land on the root
		// tag.
		parser.next();
		// Reset per parse; parseServiceTag appends each found sid here followed by ", ".
		servicesFound = "";
		if (!(parser.next() == XmlResourceParser.START_TAG && parser
				.getName().equals(WP_TAG))) {
			WpLog.error(TAG, "Invalid Calbedor XML, aborting");
			return;
		}

		// Reads sibling tags under the root until the first event that is not a start tag.
		while (parser.next() == XmlResourceParser.START_TAG) {
			String tagName = parser.getName();

			if (tagName.equals(SERVICES_TAG)) {
				// The inner loop stops at the first child that is not a service tag, and that
				// child is not skipped.
				while (parser.next() == XmlResourceParser.START_TAG
						&& parser.getName().equals(SERVICE_TAG)) {
					// parseServiceTag returns null when a service has no sid; that service is left
					// out.
					DescribedApplication service = parseServiceTag(parser);
					if (service != null) {
						services.add(service);
					}
				}
			} else { // Skip and continue
				skip(parser);
			}
		}
		
		// Logging only; the services are collected whether or not the package name is on the list.
		if(!isPkgNameLeakPrivacy(appPrivacyBlackList,
				this.targetPackage)){
			WpLog.info(TAG, "Found services: " + servicesFound + " for package: " + this.targetPackage);
		}	

		// A missing closing root tag is only logged; services parsed so far are kept.
		if (parser.getEventType() != XmlResourceParser.END_TAG
				|| !parser.getName().equals(WP_TAG)) {
			WpLog.error(TAG, "Invalid Calbedor XML, aborting");
		}
		// The parser is closed only on this path; the early return above leaves it open.
		parser.close();
	}

	/**
	 * Extracts the service attributes from the specified XML stream, starting
	 * inside a service tag.
	 * 
	 * @param parser
	 *            The XmlParser Object
	 * @return The service description, or null if no service ID was given
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	private DescribedApplication parseServiceTag(XmlResourceParser parser)
			throws XmlPullParserException, IOException {
		ServiceInfo info = new ServiceInfo();
		// Every description gets the package of the config being processed, set by processConfigs.
		info.baseContext = this.baseContext;
		info.targetPackage = this.targetPackage;
		// Reads child tags in any order; later values of single-valued tags overwrite earlier
		// ones.
		while (parser.next() == XmlResourceParser.START_TAG) {
			String tagName = parser.getName();
			if (tagName.equals(SID_TAG)) {
				info.sid = parser.nextText();
			} else if (tagName.equals(ACCESS_LEVEL_TAG)) {
				Visibility accessLevel = Visibility.findByName(parser
						.nextText());
				if (accessLevel != null) {
					info.accessLevels.add(accessLevel);
				} else {
					WpLog.error(TAG,
							"Invalid Calbedor XML, Access Level Not Parsed");
				}
			} else if (tagName.equals(ACCESS_LEVELS_TAG)) {
				// Each child's text is read as an access level, whatever the child's tag name is.
				while (parser.next() == XmlResourceParser.START_TAG) {
					Visibility accessLevel = Visibility.findByName(parser
							.nextText());
					if (accessLevel != null) {
						info.accessLevels.add(accessLevel);
					} else {
						WpLog.error(TAG,
								"Invalid Calbedor XML, Access Level Not Parsed");
					}
				}
			} else if (tagName.equals(SECURITY_TAG)) {
				EncryptionType securityLevel = EncryptionType.findByName(parser
						.nextText());
				if (securityLevel != null) {
					info.security.add(securityLevel);
				} else {
					WpLog.error(TAG,
							"Invalid Calbedor XML, Security Level Not Parsed");
				}
			} else if (tagName.equals(SECURITIES_TAG)) {
				while (parser.next() == XmlResourceParser.START_TAG) {
					EncryptionType securityLevel = EncryptionType
							.findByName(parser.nextText());
					if (securityLevel != null) {
						info.security.add(securityLevel);
					} else {
						WpLog.error(TAG,
								"Invalid Calbedor XML, Security Level Not Parsed");
					}
				}
			} else if (tagName.equals(START_ACTION_TAG)) {
				// This becomes the class name used to launch the activity in ServiceLauncher.
				info.action = parser.nextText();
			} else if (tagName.equals(START_SERVICE_TAG)) {
				info.service = parser.nextText();
			} else if (tagName.equals(FLAGS_TAG)) {
				while (parser.next() == XmlResourceParser.START_TAG) {
					ConnectionFlags flag = ConnectionFlags.findByName(parser
							.nextText());
					if (flag != null) {
						info.flags.add(flag);
					} else {
						WpLog.error(TAG,
								"Invalid Calbedor XML, Security Level Not Parsed");
					}
				}
			} else if (tagName.equals(VERSION_TAG)) {
				String version = parser.nextText();
				try {
					// Short.valueOf accepts only -32768 to 32767, so anything outside that, or not
					// a number, leaves the version unset.
					info.version = Short.valueOf(version);
				} catch (NumberFormatException e) {
					WpLog.error(TAG,
							"Invalid Calbedor XML, Version Level Not Parsed:"
									+ version);
				}
			} else if (tagName.equals(APP_DATA_TAG)) {
				info.appData = parser.nextText();
			} else {
				// Unknown tags are logged and skipped together with their children.
				WpLog.error(TAG, "Imparseable Tag " + tagName);
				skip(parser);
			}
		}
		// A service with no sid is dropped by returning null, and no description is created for
		// it.
		if (StringUtils.isEmpty(info.sid)) {
			WpLog.error(TAG,
					"Invalid Calbedor XML, Service ID must be specified");
			return null;
		} else {
			servicesFound += info.sid + ", ";
		}
		// The description is lazy, so the service is started only when it is first needed.
		return descriptionFactory.createLazyStartableServiceDescription(info);
	}

	/*
	 * Skips the current element together with all of its children.
	 */
	private void skip(XmlResourceParser parser)
			throws XmlPullParserException, IOException {
		// Must be called positioned on a start tag, so the depth count begins at that element.
		if (parser.getEventType() != XmlResourceParser.START_TAG) {
			throw new IllegalStateException();
		}
		int depth = 1;
		// Returns on the end tag that matches the start tag; a document ending early would loop
		// forever, since END_DOCUMENT never changes the depth.
		while (depth != 0) {
			switch (parser.next()) {
			case XmlResourceParser.END_TAG:
				depth--;
				break;
			case XmlResourceParser.START_TAG:
				depth++;
				break;
			}
		}

	}

	/**
	 * Parses the service info of the given package.
	 * 
	 * @param packageName
	 * @throws Resources.NotFoundException
	 * @throws PackageManager.NameNotFoundException
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public void processConfigs(XmlResourceParser parser, String packageName)
			throws Resources.NotFoundException, PackageManager.NameNotFoundException,
			XmlPullParserException, IOException {
		// Must be set before parsing, as every service description built during the parse takes
		// its package from this field.
		targetPackage = packageName;
		parseXML(parser);
	}
}
