/*
 * Keeps the account identifier and friendly name supplied through setAccountFields and copies them
 * onto the local Device as its account hint and friendly name. Both values are stored under the
 * device's monitor, and the two update helpers write to the Device only when the derived value
 * differs from what it already holds, reporting whether they changed anything. A changed hint
 * clears authorizations and tells the ConnectionManager the account changed. A changed hint or
 * name makes the registrar re-announce discovery records. The account info provider gets a
 * callback that reads the stored account back from this object.
 */
package com.amazon.cymeren.platform.feature;

import android.content.Context;

import com.amazon.cymeren.core.platform.AuthAccountPlatform;
import com.amazon.cymeren.core.platform.PlatformCoreManager;
import com.amazon.cymeren.impl.ConnectionManager;
import com.amazon.cymeren.internal.RegistrarService;
import com.amazon.cymeren.platform.AccountInfoProvider;
import com.amazon.cymeren.platform.PlatformManager2;
import com.amazon.cymeren.platform.ServiceRecordStore;
import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.util.StringUtils;
import com.amazon.cymeren.util.WpLog;

import cymeren.services.AuthDataStorage;
import device.auth.AuthManager;
import device.DeviceNameGenerator;
import errors.RemoteError;

public class AccountHandler implements AccountSpecifier, AuthAccountPlatform {
   private static final String TAG = "AccountHandler";
   private final ServiceRecordStore authProvider;
   private final AccountInfoProvider accountInfoProvider;
   private final Device localDevice;
   private final String defaultFriendlyName;
   /**
    * Null only until setAccountFields first runs, because that method replaces a null device name
    * with the default.
    */
   private String providedFriendlyName = null;
   /**
    * Null means no account is set, and updateLocalDeviceHint then clears the device's hint.
    */
   private String providedAccount = null;
   private String ssoType;

   public AccountHandler(Context androidContext, Device localDevice) {
      this.localDevice = localDevice;
      this.authProvider = new AuthDataStorage(androidContext);
      this.accountInfoProvider = new cymeren.services.AccountInfoProvider(
            androidContext,
            new cymeren.services.AccountInfoProvider.AccountIdentifierSource() {
               @Override
               public String getAccountIdentifier() {
                  return getAccount();
               }
            });
      // Used whenever no device name has been supplied, including right after construction.
      this.defaultFriendlyName = DeviceNameGenerator.generateDeviceName(localDevice.getExInfo().deviceClassMinor);
      // providedFriendlyName is still null here, so the device receives the default name unless it
      // already carries it.
      updateLocalDeviceName();
   }

   private String getAccount() {
      return providedAccount;
   }

   /**
    * Returns true only when the device's friendly name actually changed. It can clear the name
    * only if the resolved name is null, which needs a null default.
    */
   private boolean updateLocalDeviceName() {
      String newFriendlyName = getDeviceName();
      if (newFriendlyName == null) {
         if (localDevice.getFriendlyName() == null) {
            return false;
         }
         localDevice.setFriendlyName(null);
         return true;
      }
      if (newFriendlyName.equals(localDevice.getFriendlyName())) {
         return false;
      }
      localDevice.setFriendlyName(newFriendlyName);
      return true;
   }

   @Override
   public ServiceRecordStore getAuthDataStorageProvider() {
      return authProvider;
   }

   @Override
   public AccountInfoProvider getAccountInfoProvider() {
      return accountInfoProvider;
   }

   @Override
   public void setAccountFields(AccountSpecifier.AccountFields accountFields) {
      boolean updated = false;
      boolean nameUpdated = false;
      // Stores both fields and their copies on the device under one lock. The auth reset and
      // re-announce run after the lock is released.
      synchronized (localDevice) {
         providedAccount = accountFields.account;
         if (updateLocalDeviceHint()) {
            updated = true;
            // Only whether the account is null is logged, not its value.
            WpLog.info(TAG, "setAccountFields(): updated AccountHint, value=" + (accountFields.account == null ? "null" : "not-null"));
         }
         // A null deviceName brings back the default. For example, after a name "Kitchen", a later
         // call with null sets the name back to defaultFriendlyName.
         providedFriendlyName = accountFields.deviceName == null ? defaultFriendlyName : accountFields.deviceName;
         if (updateLocalDeviceName()) {
            nameUpdated = true;
            WpLog.info(TAG, "setAccountFields(): updated Friendly Name, value=" + (accountFields.deviceName == null ? "null" : "not-null"));
         }
      }
      // Only a hint change resets authentication. A name-only change just re-announces.
      if (updated) {
         resetAuthenticationData();
         ConnectionManager.getInstance().accountChanged();
      }
      if (updated || nameUpdated) {
         WpLog.debug(TAG, "After refresh local device info, trigger registrar to propagate new device info");
         final RegistrarService registrar = PlatformCoreManager.getPlatformManager().getRegistrar();
         // Without a registrar, nothing is re-announced.
         if (registrar != null) {
            registrar.reAnnounceDiscoveryRecords(false);
         }
      }
   }

   public String getDeviceName() {
      return providedFriendlyName != null ? providedFriendlyName : defaultFriendlyName;
   }

   /**
    * Returns true when the device's hint was changed. With no account the hint is cleared.
    * Otherwise the provider's hint is compared with sameString, so an unchanged hint returns false
    * and triggers no auth reset.
    */
   public boolean updateLocalDeviceHint() {
      if (getAccount() == null) {
         if (localDevice.getAccountHint() == null) {
            return false;
         }
         localDevice.setAccountHint(null);
         return true;
      }

      String accountHint = accountInfoProvider.getAccountHint();
      if (StringUtils.sameString(accountHint, localDevice.getAccountHint())) {
         return false;
      }
      localDevice.setAccountHint(accountHint);
      return true;
   }

   /**
    * Does nothing when the AuthManager feature is unsupported. A RemoteError is logged and not
    * rethrown, so setAccountFields still goes on to notify the ConnectionManager.
    */
   public void resetAuthenticationData() {
      if (PlatformManager2.getPlatformManager().isFeatureSupported(AuthManager.class)) {
         try {
            AuthManager am = PlatformCoreManager.getPlatformManager().getFeature(AuthManager.class);
            int numDeleted = am.revokeAccessRecordsFor(1000);
            WpLog.info(TAG, "Removed " + numDeleted + " authorizations with other devices.");

            // Authentication data is loaded or cleared only for a non-empty account.
            if (!StringUtils.isEmpty(providedAccount)) {
               am.clearOrLoadAuthenticationData(providedAccount);
            }
         } catch (RemoteError ex) {
            WpLog.error(TAG, "Error clearing tokens:" + ex.getMessage());
         }
      }
   }
}
