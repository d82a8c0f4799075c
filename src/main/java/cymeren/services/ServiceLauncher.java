/*
 * Starts the target package from the inherited ServiceInfo fields. With neither action nor service
 * set it uses the package's default launch intent; otherwise action takes priority and names an
 * activity class, and only when action is null is service started as a service class.
 */
package cymeren.services;

import android.content.Intent;

import com.amazon.cymeren.platform.ServiceDescription;
import com.amazon.cymeren.platform.ServiceInfo;
import com.amazon.cymeren.util.WpLog;

public class ServiceLauncher extends ServiceDescription {
    public ServiceLauncher(ServiceInfo info) {
        super(info);
    }

    @Override
	public void startService() {
		if (action == null && service == null) {
			WpLog.info("ServiceDescription", "Launching " + targetPackage
					+ " with default launch intent");
			Intent intent = baseContext.getPackageManager()
					.getLaunchIntentForPackage(targetPackage);
			// A package with no launchable activity gives null, and nothing is started.
			if (intent == null) {
				WpLog.info("ServiceDescription", "No launch intent for " + targetPackage);
				return;
			}
			baseContext.startActivity(intent);
		} else if (action != null) {
			WpLog.info("ServiceDescription", "Launching " + targetPackage
					+ " with custom action launch " + action);
			Intent intent = new Intent();
			// Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
			// that is not an Activity; action is used as the activity class name, not as an intent
			// action.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setClassName(targetPackage, action);
			baseContext.startActivity(intent);
		} else {
			WpLog.info("ServiceDescription", "Launching " + targetPackage
					+ " with custom service launch " + service);
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setClassName(targetPackage, service);
			baseContext.startService(intent);
		}
	}
}
