/*
 * Checks and produces keys that bind a source routable, a destination routable and a timestamp to
 * the local account identifier, using the EncryptionUtil HMAC keyed with the identifier's bytes.
 * Household checks and household keys are computed exactly like account ones. The identifier is
 * fetched from the injected AccountIdentifierSource on every call rather than cached, so a changed
 * or removed identifier takes effect on the next call.
 */
package cymeren.services;

import android.content.Context;

import com.amazon.cymeren.android.util.DeviceUtil;
import com.amazon.cymeren.transport.TransportError;
import com.amazon.cymeren.util.EncryptionUtil;

public class AccountInfoProvider implements com.amazon.cymeren.platform.AccountInfoProvider {

    private static final String TAG = "AccountInfoProviderImpl";

    private final AccountIdentifierSource accountProvider;

    private final Context ctx;

    public AccountInfoProvider(Context context, AccountIdentifierSource provider) {
        this.ctx = context;
        accountProvider = provider;
    }

    @Override
    public boolean sameAccount(String srcRoutable, String dstRoutable, String accountKey,
            long timestamp) throws TransportError {
        String accountInfo = accountProvider.getAccountIdentifier();
        // Without an identifier there is no HMAC key, so the check fails instead of comparing
        // against anything.
        if (null == accountInfo) {
            return false;
        }
        // Uses the same inputs as generateEncryptedAccountInfo, so a key made there with the same
        // identifier, routables and timestamp compares equal here.
        String calculatedAccountKey = EncryptionUtil.hmacEncrypt(new String[] { srcRoutable,
                dstRoutable }, timestamp, accountInfo.getBytes());

        if (accountKey != null) {
            return accountKey.equals(calculatedAccountKey);
        }
        return false;
    }

    @Override
    public boolean sameHousehold(String srcRoutable, String dstRoutable, String userKey,
            long timestamp) throws TransportError {
        return sameAccount(srcRoutable, dstRoutable, userKey, timestamp);
    }

    @Override
    public String generateEncryptedAccountInfo(String srcRoutable, String dstRoutable,
            long timestamp) throws TransportError {
        String accountInfo = accountProvider.getAccountIdentifier();
        if (null == accountInfo) {
            return null;
        }
        return EncryptionUtil.hmacEncrypt(new String[] { srcRoutable, dstRoutable }, timestamp,
                accountInfo.getBytes());
    }

    @Override
    public String generateEncryptedHouseholdInfo(String srcRoutable, String dstRoutable,
            long timestamp) throws TransportError {
        return generateEncryptedAccountInfo(srcRoutable, dstRoutable, timestamp);
    }

    @Override
    public String getAccountHint() {
        // The identifier passed on may be null when the source has none.
        return DeviceUtil.getAccountHint(accountProvider.getAccountIdentifier());
    }

    @Override
    public String getAccountIdentifier() {
        return accountProvider.getAccountIdentifier();
    }

    public interface AccountIdentifierSource {
        String getAccountIdentifier();
    }
}
