/*
 * Copies data held under a key by a data exporter, usually on another device, into a local file.
 * getFile turns the source's sid into a service id and asks the source device's device manager for
 * the exporter callback through getRemoteDataExporter. It then hands that callback to getFileFrom.
 * getFileFrom opens a file writer, starts a local callback server that hosts a
 * DataRequesterService, and asks the exporter's TransferService to start sending to that callback.
 * Completion arrives asynchronously: the handler passes the file path to the listener and stops
 * the server.
 */
package com.amazon.cymeren.util;

import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.DeviceCallback;
import com.amazon.cymeren.service.DeviceService;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.service.data.Session;
import com.amazon.cymeren.service.data.TransferService;
import com.amazon.cymeren.services.Service2;
import com.amazon.cymeren.services.CymeRenServer;
import com.amazon.cymeren.services.datatransfer.DataRequesterService;
import com.amazon.cymeren.services.datatransfer.DataWriter;
import com.amazon.cymeren.services.datatransfer.FileWriterFactory;
import com.amazon.cymeren.services.datatransfer.TransferCompletionListener;
import errors.RemoteError;
import java.io.IOException;
import org.apache.thrift.TException;

public class DataTransferUtil {
    private static final String TAG = "DataTransferUtil";

    public static void getFile(ServiceDescription dataSource, Device sourceDevice, String dataKey, String filePath, TransferCompletionListener transferCompleteHandler) {
        // This overwrites sid on the caller's own object, so dataSource holds the decomposed
        // service id after the call.
        dataSource.sid = CymeRenUtil.getActivityKeyFromWPENId(dataSource.sid).serviceId;
        WpLog.debug(TAG, "getData: Source service :" + dataSource + ": source device :" + CymeRenUtil.printDeviceUuid(sourceDevice) + ": data key :" + dataKey + ": output file :" + filePath);
        // If the exporter lookup failed and returned null, getFileFrom throws
        // IllegalArgumentException instead of notifying the listener.
        getFileFrom(dataSource, dataKey, getRemoteDataExporter(sourceDevice, dataSource.sid), filePath, transferCompleteHandler);
    }

    /**
     * Uses the device manager description without a Device, unlike getRemoteDataExporter. It works
     * on a copy of the publisher, so the caller's sid is left unchanged. Returns null on
     * RemoteError, TException or any other Exception, and rethrows Errors after closing the
     * connection.
     */
    public static DeviceCallback getDataExporterFor(ServiceDescription publisher) {
        Connection connection = null;
        try {
            connection = new Connection(CymeRenUtil.getDeviceManagerServiceDescription(), new DeviceService.DeviceServiceClient.ClientFactory());
            DeviceService.DeviceServiceIface deviceManager = (DeviceService.DeviceServiceIface) connection.connect();
            ServiceDescription newDesc = new ServiceDescription(publisher);
            newDesc.sid = CymeRenUtil.getActivityKeyFromWPENId(publisher.sid).serviceId;
            WpLog.debug(TAG, "New desc after decomposing :" + newDesc + ": old  :" + publisher);
            DeviceCallback dataProviderCallback = deviceManager.getDataExporterFor(newDesc.sid);
            WpLog.debug(TAG, "dataSoruce :" + CymeRenUtil.printDeviceCallback(dataProviderCallback));
            // The connection is closed on every exit path, including before this successful
            // return.
            if (connection != null) {
                connection.close();
            }
            return dataProviderCallback;
        } catch (RemoteError re) {
            WpLog.error(TAG, "Connection failed when notifying subscribers, reason=" + re.getReason());
            if (connection != null) {
                connection.close();
            }
            return null;
        } catch (TException te) {
            WpLog.error(TAG, "TException when calling back subscribers to notify properties changed.", te);
            if (connection != null) {
                connection.close();
            }
            return null;
        } catch (Exception ex) {
            WpLog.error(TAG, "Exception when calling back subscribers to notify properties changed.");
            if (connection != null) {
                connection.close();
                return null;
            }
            return null;
        } catch (Throwable th) {
            if (connection != null) {
                connection.close();
            }
            throw th;
        }
    }

    /**
     * dataProviderSID must already be a plain service id, as getFile passes it. TException yields
     * null; any other throwable is rethrown once the connection is closed.
     */
    public static DeviceCallback getRemoteDataExporter(Device sourceDevice, String dataProviderSID) {
        Connection connection = null;
        try {
            connection = new Connection(sourceDevice, CymeRenUtil.getDeviceManagerServiceDescription(), new DeviceService.DeviceServiceClient.ClientFactory());
            DeviceService.DeviceServiceIface deviceManager = (DeviceService.DeviceServiceIface) connection.connect();
            DeviceCallback dataProviderCallback = deviceManager.getDataExporterFor(dataProviderSID);
            WpLog.debug(TAG, "Callback obtained for data source is :" + CymeRenUtil.printDeviceCallback(dataProviderCallback));
            if (connection != null) {
                connection.close();
            }
            return dataProviderCallback;
        } catch (TException e) {
            WpLog.error(TAG, "Exception when connecting to Device Manager", e);
            if (connection != null) {
                connection.close();
            }
            return null;
        } catch (Throwable th) {
            if (connection != null) {
                connection.close();
            }
            throw th;
        }
    }

    public static void getFileFrom(ServiceDescription dataSource, String dataKey, DeviceCallback dataExporter, String filePath, TransferCompletionListener transferCompleteHandler) {
        FileWriterFactory factory = new FileWriterFactory();
        WpLog.debug(TAG, "Getting extended info : source :" + dataSource + ": key :" + dataKey + ": exporter :" + CymeRenUtil.printDeviceCallback(dataExporter) + ": file path :" + filePath);
        // All three parts are needed: device and callbackService are used below to open the
        // TransferService connection.
        if (dataExporter == null || dataExporter.device == null || dataExporter.callbackService == null) {
            throw new IllegalArgumentException("Data Exporter is not valid :" + CymeRenUtil.printDeviceCallback(dataExporter));
        }
        final DataWriter writer;
        final DataRequesterService dataRequesterService;
        try {
            // If the writer cannot be created, the method logs and returns, and the listener is
            // never called.
            writer = factory.getInstance(filePath);
            dataRequesterService = new DataRequesterService(writer);
        } catch (IOException ioe) {
            WpLog.error(TAG, "Exception when instantiating data writer", ioe);
            return;
        }
        // This server receives the exporter's transfer callbacks on behalf of
        // dataRequesterService, and it stays running until the transfer completes or initiation
        // fails.
        final CymeRenServer callbackHandler = CymeRenUtil.createDefaultServer(TAG, new Service2[]{dataRequesterService});
        // The handler is set before the server starts, so it is already in place when any transfer
        // callback can arrive.
        dataRequesterService.setTransferCompleteHandler(new DataRequesterService.TransferCompleteHandler() {
            @Override
            public void transferComplete(Session session) {
                WpLog.debug(DataTransferUtil.TAG, "Transfer complete for session :" + session);
                // The listener receives the output file path rather than the session, and the
                // server is then stopped, so one server serves one transfer.
                transferCompleteHandler.transferComplete(filePath);
                callbackHandler.stop();
            }
        });
        try {
            callbackHandler.start();
            WpLog.debug(TAG, "Started callback handler");
            Connection connection = new Connection(dataExporter.device, dataExporter.callbackService, new TransferService.Client.Factory());
            try {
                // The exporter is told where to send data through the requester's registered
                // callback, and the returned session identifies this transfer.
                Session session = ((TransferService.Iface) connection.connect()).initiateTransfer(dataSource, dataKey, dataRequesterService.getRegisteredCallback());
                WpLog.debug(TAG, "Initiated data transfer. Session :" + session);
                dataRequesterService.setSession(session);
                connection.close();
            } catch (TException ex) {
                WpLog.error(TAG, "Exception when connecting to data exporter", ex);
                connection.close();
                callbackHandler.stop();
                try {
                    writer.close();
                } catch (IOException ioe) {
                    WpLog.error(TAG, "Exception when closing data writer", ioe);
                }
            } catch (Throwable th) {
                connection.close();
                throw th;
            }
        } catch (TException ex2) {
            WpLog.error(TAG, "Exception when starting the callback handler", ex2);
        }
    }
}
