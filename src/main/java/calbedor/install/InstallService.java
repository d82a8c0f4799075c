package calbedor.install;

import java.util.concurrent.Future;

public interface InstallService {
    
    /**
     * Shared constant string; any caller comparing results against it must match this exact text.
     */
    public static final String PACKAGE_NOT_INSTALLED = "PACKAGE_NOT_INSTALLED";
    
    public interface FutureListener<T> {
        public void futureIsNow(Future<T> result);
    }
    
    /**
     * A Future that can also report completion through a listener, so callers need not block on
     * get().
     */
    public interface CallbackFuture<T> extends Future<T> {
        public void getAsync(final FutureListener<T> listener);
    }
    
    /**
     * Installs the package identified by the given ASIN.
     * 
     * @param packageName
     */
    CallbackFuture<Void> installByASIN(final String packageName);
    
    /**
     * Unlike the identifier below, nothing here says the name is unique to a device.
     */
    String getName();
    
    /**
     * Returns an identifier unique to each InstallService device.
     */
    public String getUniqueIdentifier();
    
    /**
     * Get version of the specified package on the remote device
     * 
     * @param packageName
     */
    CallbackFuture<String> getInstalledPackageVersion(final String packageName);
}
