package com.amazon.calbedor.install.impl;

import android.util.Log;

import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.util.Connection;
import com.amazon.calbedor.service.install.InstallException;
import com.amazon.calbedor.service.install.InstallService.InstallServiceIface;

import calbedor.install.InstallService;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;

/**
 * Once a Calbedor device is found, this class is created to allow a user to
 * call an install request remotely on that device.
 */
public class RemoteInstallClient implements InstallService {
	/**
	 * Tag reused by every instance's log lines; it does not follow this class's name.
	 */
	private static final String TAG = "com.amazon.calbedor.install.impl.b";
	/** Device description for device running the remote install service */
	private Device mWPDevice;
	/** Single thread executor for service callbacks */
	private ExecutorService mExecServ;

	/**
	 * Constructor
	 *
	 * @param dev device which contains the install service
	 */
	protected RemoteInstallClient(Device dev) {
		mWPDevice = dev;
		// One worker thread, so calls on one client run one at a time in submit order, each with
		// its own connection.
		mExecServ = new SingleThreadExecutor();
	}

	/**
	 * Invoke a service callback and place the result in a future.
	 *
	 * @param callback callback to be executed
	 * @param errMsg   error message if not found or no return
	 * @param <T>      type of future
	 * @return future to collect the callback result
	 */
	private <T> InstallService.CallbackFuture<T> callService(final ServiceCallback<T> callback,
	                                          final String errMsg) {
		// The cast holds because SingleThreadExecutor.newTaskFor wraps every Callable in
		// CallbackFuture.
		return (InstallService.CallbackFuture<T>) mExecServ.submit(new Callable<T>() {
			@Override
			public T call() throws IOException {
				Connection connection = InstallAdapter.getConnection(mWPDevice);
				Log.d(TAG, "callService.run() - connection=" + connection);
				T result;
				try {
					InstallServiceIface client = (InstallServiceIface) connection.connect();
					Log.d(TAG, "callService.run() - client=" + client);
					result = callback.connected(client);
				} catch (InstallException e) {
					Log.e(TAG, "InstallException: ", e);
					// Every failure except NotInstalledException reaches the future's get as an
					// ExecutionException wrapping an IOException carrying errMsg.
					throw new IOException(errMsg, e);
				} catch (NotInstalledException e) {
					// Unchecked cast: for a Void callback this string would still be returned and
					// fail only where the caller uses it as Void.
					return (T) "PACKAGE_NOT_INSTALLED";
				} catch (Exception e) {
					Log.e(TAG, "Exception: ", e);
					throw new IOException(errMsg, e);
				} finally {
					// Runs on every path, including the not-installed return, so each call
					// releases its connection.
					connection.close();
				}

				return result;
			}
		});
	}

	/**
	 * Compares two install services for equivalence. Returns true if equivalent
	 *
	 * @param o install service to compare against
	 * @return true if equivalent; false otherwise
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof InstallService) {
			return getUniqueIdentifier().equals(((InstallService) o).getUniqueIdentifier());
		}
		return false;
	}

	/**
	 * @return the hash code for this install service
	 */
	@Override
	public int hashCode() {
		return getUniqueIdentifier().hashCode();
	}

	/**
	 * @return the string representation of this install service
	 */
	@Override
	public String toString() {
		return mWPDevice.getFriendlyName() + " (" + mWPDevice.getUuid() + ")";
	}

	/**
	 * @return the name of this install service
	 */
	@Override
	public String getName() {
		return mWPDevice.getFriendlyName();
	}

	/**
	 * @return the unique identifier for this install service
	 */
	@Override
	public String getUniqueIdentifier() {
		return mWPDevice.getUuid();
	}

	/**
	 * Gets the package version of an installed packaged.
	 *
	 * @param pack the package for which to return the version
	 * @return future with the string representing the installed version of the package
	 */
	@Override
	public InstallService.CallbackFuture<String> getInstalledPackageVersion(final String pack) {
		return callService(
				new ServiceCallback<String>() {
					@Override
					public String connected(InstallServiceIface client)
							throws InstallException, TException,
							NotInstalledException {

						String ret;
						try {
							ret = client.getInstalledPackageVersion(pack);
						} catch (TApplicationException e) {
							// Type 5 is taken to mean the package is not installed and maps to the
							// same result as an empty version.
							if (e.getType() == TApplicationException.MISSING_RESULT) {
								throw new NotInstalledException(
										"NotFoundInstalledPackageVersionException", e);
							} else {
								throw new TException("TApplicationException", e);
							}
						}

						// An empty version string is reported the same as a not-installed package;
						// null passes through as null.
						if (ret != null && ret.equals("")) {
							ret = "PACKAGE_NOT_INSTALLED";
						}
						return ret;
					}
				},
				"Cannot get installed package version from remote install service");
	}

	/**
	 * Requests the installation of the specified product on the remote device.
	 * <p/>
	 * Use {@link #getInstalledPackageVersion(String)} to check whether the application has been
	 * installed.
	 *
	 * @param asin the ASIN or globally unique product id for the application
	 * @return future completing with null on a successful call
	 */
	@Override
	public InstallService.CallbackFuture<Void> installByASIN(final String asin) {
		return callService(
				new ServiceCallback<Void>() {
					@Override
					public Void connected(InstallServiceIface client)
							throws InstallException, TException {
						client.installByProductId(asin);
						return null;
					}
				},
				"Cannot install product from remote install service");
	}

	/**
	 * Callback for remote service access
	 *
	 * @param <T> callback return type
	 */
	private interface ServiceCallback<T> {
		public T connected(InstallServiceIface client)
				throws InstallException, TException,
				NotInstalledException;
	}

	/**
	 * Future wrapping a remote service invocation, which notifies a listener when it completes.
	 *
	 * @param <T> type of value to be returned as a result of the future
	 */
	private class CallbackFuture<T> extends FutureTask<T> implements
			InstallService.CallbackFuture<T> {
		/**
		 * Listener to be notified when the future completes
		 */
		private FutureListener<T> mListener;

		/**
		 * Constructor
		 *
		 * @param runnable runnable object to be executed
		 * @param result   result to be returned
		 */
		public CallbackFuture(Runnable runnable, T result) {
			super(runnable, result);

		}

		/**
		 * Constructor
		 *
		 * @param callable callable object to be executed
		 */
		public CallbackFuture(Callable<T> callable) {
			super(callable);
		}

		/**
		 * Called to notify of callback completion. Invoked on the callback thread.
		 */
		@Override
		protected synchronized void done() {
			// Only the listener set before completion is called here; a later one is handled in
			// getAsync.
			if (mListener != null) {
				mListener.futureIsNow(this);
			}
		}

		/**
		 * Adds a future listener
		 *
		 * @param listener future listener
		 */
		@Override
		public synchronized void getAsync(FutureListener<T> listener) {
			// Synchronized with done, so a listener added while the task finishes is called
			// exactly once, either here or from done.
			if (isDone()) {
				listener.futureIsNow(this);
			} else {
				// Only one listener is kept; a second call before completion replaces the first.
				mListener = listener;
			}
		}
	}

	/**
	 * Modified version of a single thread executor which constructs and placed the result of the
	 * thread into a future for asynchronous inspection
	 */
	private class SingleThreadExecutor extends ThreadPoolExecutor {
		/**
		 * Constructor
		 */
		public SingleThreadExecutor() {
			// Unbounded queue: submissions never block or get rejected, they only wait behind the
			// running call.
			super(0, 1, 0L, TimeUnit.MILLISECONDS,
					new LinkedBlockingQueue<Runnable>());
		}

		/**
		 * Shuts down the Thread pool executor
		 */
		@Override
		public void finalize() {
			// Lets the worker thread end once the executor is collected, after queued tasks
			// finish.
			shutdown();
		}

		/**
		 * Constructs a future FutureTask to be placed in the queue
		 *
		 * @param runnable callable to be executed
		 * @param <T>      future type
		 * @return runnable future
		 */
		@Override
		protected <T> RunnableFuture<T> newTaskFor(Callable<T> runnable) {
			return new CallbackFuture<T>(runnable);
		}

		/**
		 * Constructs a future for Callback to be placed in the queue
		 *
		 * @param runnable  runnable to be executed
		 * @param callable  result to be returned
		 * @param <Task>    future type
		 * @return runnable future
		 */
		@Override
		protected <Task> RunnableFuture<Task> newTaskFor(Runnable runnable, Task callable) {
			return new CallbackFuture<Task>(runnable, callable);
		}

		/**
		 * Helper method to submit a Callable to the queue
		 *
		 * @param runnable callable to be executed
		 * @param <T>      future type
		 * @return runnable future
		 */
		@Override
		public <T> Future<T> submit(Callable<T> runnable) {
			return super.submit(runnable);
		}
	}

	/**
	 * Exception returned by callback if application is not installed
	 */
	private class NotInstalledException extends Exception {
		/**
		 * Exception returned by callback if application is not installed
		 *
		 * @param message The exception message
		 * @param cause   The exception cause
		 */
		private NotInstalledException(String message, Throwable cause) {
			super(message, cause);
		}
	}
}
