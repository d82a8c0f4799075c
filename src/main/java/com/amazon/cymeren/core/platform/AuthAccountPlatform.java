/*
 * Declares a platform feature that supplies the account information provider and the store holding
 * authentication data.
 */
package com.amazon.cymeren.core.platform;

import com.amazon.cymeren.platform.AccountInfoProvider;
import com.amazon.cymeren.platform.PlatformFeature;
import com.amazon.cymeren.platform.ServiceRecordStore;

public interface AuthAccountPlatform extends PlatformFeature {
    AccountInfoProvider getAccountInfoProvider();

    ServiceRecordStore getAuthDataStorageProvider();
}
