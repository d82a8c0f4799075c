/*
 * Runs one started platform through four checks in order. First, account keys and the local
 * device's account hint follow the account set on the AccountSpecifier feature. Next, auth records
 * in the service record store survive a stop and start, and the install service from the app
 * config is listed by the registrar and answers a call from a peer-view device. Last, a remote
 * configuration file rewritten between syncs is reported to a listener and read back. The config
 * file is written and its path put in a system property before PlatformStarter.start, and all four
 * checks share the one platform, which finally destroys.
 */
package cymeren.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import auth.DeviceAuthRecord;
import com.amazon.calbedor.service.install.InstallService;
import com.amazon.calbedor.service.install.InstallServiceConstants;
import com.amazon.cymeren.android.util.DeviceUtil;
import com.amazon.cymeren.core.platform.AuthAccountPlatform;
import com.amazon.cymeren.platform.AccountInfoProvider;
import com.amazon.cymeren.platform.PlatformManager2;
import com.amazon.cymeren.platform.RemoteSettings;
import com.amazon.cymeren.platform.ServiceRecordStore;
import com.amazon.cymeren.platform.feature.AccountSpecifier;
import com.amazon.cymeren.rcm.RemoteConfig;
import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.RegistrarService;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.util.Connection;
import com.amazon.cymeren.util.ConnectionOptions;
import com.amazon.cymeren.util.CymeRenUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import start.PlatformStarter;
import start.CymeRenStartService;

/** The account check, auth records, the app config's services and the remote configuration on the started platform. */
@RunWith(RobolectricTestRunner.class)
public class PlatformServicesTest {

    @Test
    public void accountAuthRecordsAppConfigAndRemoteConfiguration() throws Exception {
        // A temp file, so each run gets its own config; deleteOnExit removes it when the JVM ends.
        File remoteConfig = File.createTempFile("remoteconfig", ".json");
        remoteConfig.deleteOnExit();
        Files.write(remoteConfig.toPath(), policy("svc.one").getBytes(StandardCharsets.UTF_8));
        // Set before the start below, so the property is already in place when the platform
        // starts.
        System.setProperty("cymeren.remoteconfig.file", remoteConfig.getPath());
        ServiceController<CymeRenStartService> service = PlatformStarter.start();
        PlatformManager2 pm = PlatformManager2.getPlatformManager();
        try {
            // Account: a key made under one account matches only while the same account is set.
            AccountSpecifier.AccountFields fields = new AccountSpecifier.AccountFields();
            fields.account = "account-a";
            pm.getFeature(AccountSpecifier.class).setAccountFields(fields);
            AccountInfoProvider accounts = pm.getFeature(AuthAccountPlatform.class).getAccountInfoProvider();
            // The key binds source, destination and 42. sameAccount is asked with the same three
            // values, so only the account change can alter its answer.
            String key = accounts.generateEncryptedAccountInfo("src", "dst", 42L);
            assertTrue(accounts.sameAccount("src", "dst", key, 42L));
            assertEquals(DeviceUtil.getAccountHint("account-a"), pm.getLocalDevice(false).getAccountHint());
            fields.account = "account-b";
            pm.getFeature(AccountSpecifier.class).setAccountFields(fields);
            assertFalse(accounts.sameAccount("src", "dst", key, 42L));
            fields.account = "";
            pm.getFeature(AccountSpecifier.class).setAccountFields(fields);
            // With the account cleared, the local device reports a null hint.
            assertNull(pm.getLocalDevice(false).getAccountHint());

            // Auth records outlive a stop and start of the platform's store.
            ServiceRecordStore store = pm.getFeature(AuthAccountPlatform.class).getAuthDataStorageProvider();
            // addRecord answers true for this peer uuid, which is not stored yet.
            assertTrue(store.addRecord("peer-uuid", new DeviceAuthRecord()));
            store.stop();
            store.start();
            assertTrue(store.getAllEntries().containsKey("peer-uuid"));

            // The app config's service is listed by the registrar; a call to it from another device
            // (a peer's view of this one: another uuid, the same inet route) launches its component,
            // which hosts it, and is answered.
            Device local = pm.getLocalDevice(true);
            // A registrar connection to this device itself, limited to the inet route; options
            // also pins the direct route to that same inet route.
            Connection<RegistrarService.Iface, RegistrarService.Client> conn = new Connection<>(local,
                    CymeRenUtil.getRegistrarServiceDescription(), new RegistrarService.Client.ClientFactory(),
                    Collections.singletonList("inet"), false);
            boolean listed = false;
            try {
                for (ServiceDescription d : conn.connect(options(local), 10000).getLocalRegisteredServices()) {
                    // The |= keeps listed true once any description carries the install service
                    // id, in whatever order the services come.
                    listed |= InstallServiceConstants.INSTALL_SERVICE_ID.equals(d.getSid());
                }
            } finally {
                conn.close();
            }
            assertTrue("the install service not listed", listed);
            ServiceDescription startable = new ServiceDescription();
            startable.setSid(InstallServiceConstants.INSTALL_SERVICE_ID);
            // A copy of the local device under another uuid: the call reaches this platform over
            // inet but comes as if from a different device.
            Device peerView = new Device(local);
            peerView.setUuid("peer-view-of-local");
            Connection<InstallService.InstallServiceIface, InstallService.Client> request = new Connection<>(peerView,
                    startable, new InstallService.Client.Factory(), Collections.singletonList("inet"), false);
            try {
                // The 60-second timeout, against 10 seconds for the registrar, leaves room for the
                // component to be launched before it answers. A package that is not installed
                // gives PACKAGE_NOT_INSTALLED.
                assertEquals(InstallServiceConstants.PACKAGE_NOT_INSTALLED,
                        request.connect(options(local), 60000).getInstalledPackageVersion("com.example.notes"));
            } finally {
                request.close();
            }

            // Remote configuration: a file changed between two syncs is reported and read anew.
            RemoteSettings settings = pm.getRemoteSettingsMonitor();
            // Capacity 4 bounds the updates the listener can queue; add throws if more arrive
            // without being polled.
            final BlockingQueue<String> updates = new ArrayBlockingQueue<>(4);
            // The first read returns svc.one from the file written before the start, and it
            // registers the listener that later receives the changed value.
            assertEquals(Collections.singleton("svc.one"), settings.parseConnectionPolicyOnePerRemoteDevice(
                    settings.getValue(RemoteSettings.Scope.AppLocal, POLICY, null, (scope, k, value) -> updates.add(value))));
            Files.write(remoteConfig.toPath(), policy("svc.two").getBytes(StandardCharsets.UTF_8));
            // A new sync after the rewrite. The value the listener gets, polled with a 10-second
            // wait, must parse to svc.two, and getValue must then return the same string.
            RemoteConfig.getInstance().startSync(null);
            String modified = updates.poll(10, TimeUnit.SECONDS);
            assertEquals(Collections.singleton("svc.two"), settings.parseConnectionPolicyOnePerRemoteDevice(modified));
            assertEquals(modified, settings.getValue(RemoteSettings.Scope.AppLocal, POLICY, null, null));
        } finally {
            service.destroy();
        }
    }

    private static final String POLICY = RemoteSettings.SETTING_CALBEDOR_CONNECTION_POLICY_ONE_PER_REMOTE_DEVICE;

    /** A remote configuration whose connection policy names one service. */
    private static String policy(String sid) throws JSONException {
        // The policy value is JSON text nested as a string. For svc.one the result is
        // {"AppLocal":{POLICY:"{\"serviceIds\":[\"svc.one\"]}"}}, and
        // parseConnectionPolicyOnePerRemoteDevice turns the inner string back into the set of ids.
        String value = new JSONObject().put("serviceIds", new JSONArray().put(sid)).toString();
        return new JSONObject().put("AppLocal", new JSONObject().put(POLICY, value)).toString();
    }

    private static ConnectionOptions options(Device local) {
        // FILTERED_CHANNELS with the local inet route as the direct route; both the registrar call
        // and the install call use it.
        return new ConnectionOptions.Builder().communicationChannels("FILTERED_CHANNELS")
                .directConnectionRoute(local.getRoutes().get("inet")).build();
    }
}
