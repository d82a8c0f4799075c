/*
 * Serves requests from remote devices for data held on this device. On server start it registers
 * its callback service with the registrar, along with the service ids of the data providers added
 * so far, and it deregisters on stop. initiateTransfer resolves the requester's service id to a
 * provider, asks that provider for the path of the key, opens a reader through the factory and
 * hands a TransferTask to a worker thread. The task pushes the data in chunks to the requester's
 * receive data service. Running tasks are kept by session id so cancelTransfer can stop them, and
 * a task's entry is removed once its send loop ends.
 */
package com.amazon.cymeren.services.datatransfer;

import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.DeviceCallback;
import com.amazon.cymeren.service.RegistrarService;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.service.activity.BasicActivityKey;
import com.amazon.cymeren.service.data.ReceiveDataService;
import com.amazon.cymeren.service.data.Session;
import com.amazon.cymeren.service.data.TransferService;
import com.amazon.cymeren.services.CallbackService;
import com.amazon.cymeren.services.DataProvider;
import com.amazon.cymeren.util.Connection;
import com.amazon.cymeren.util.EncryptionUtil;
import com.amazon.cymeren.util.TaskExecutor;
import com.amazon.cymeren.util.ThreadUtils;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.WpLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;

/**
 * Service that lets remote devices fetch data from this device. Data providers map the data keys of their
 * services to data paths; each transfer is pushed to the requester's receive data service in a worker thread.
 */
public class DataExporterService extends CallbackService implements TransferService.Iface {
    private static final String TAG = "DataExporterService";
    /**
     * Providers keyed by service id, where a second provider for the same id replaces the first.
     * Its keys are what onServerStart registers, so only providers added before the server starts
     * are announced.
     */
    private Map<String, DataProvider> dataProviders;
    /**
     * If a data provider has been added, then we can transfer data
     */
    private volatile boolean enabled;
    /**
     * Tasks whose send loop has not ended, keyed by session id so cancelTransfer can reach them.
     * It is a concurrent map because workers remove entries while request threads add and look
     * them up.
     */
    private Map<Integer, TransferTask> existingSessions;
    /**
     * Next session id to hand out; it starts at a random value and grows by one for each started
     * transfer.
     */
    private int generatedSessionID;
    private ReaderFactory readerFactory;

    /**
     * Constructor for the data exporter service
     *
     * @param readerFactory the module that instantiates the readers of data that can be transferred
     */
    public DataExporterService(ReaderFactory readerFactory) {
        dataProviders = new HashMap<String, DataProvider>();
        existingSessions = new ConcurrentHashMap<Integer, TransferTask>();
        // nextDouble is in [0, 1), so after scaling and rounding the first id is between 0 and 100
        // inclusive; for example, 0.417 gives 42.
        generatedSessionID = (int) Math.round(EncryptionUtil.randomGenerator.nextDouble() * 100);
        this.readerFactory = readerFactory;
    }

    @Override
    public void initialize() {
        // not used
    }

    @Override
    public void onServerStart() {
        Connection<RegistrarService.Iface, RegistrarService.Client> connection = null;
        try {
            connection = CymeRenUtil.getRegistrarConnection();
            RegistrarService.Iface client = connection.connect();
            List<String> serviceIds = new ArrayList<String>();
            // The list holds the ids of every provider added so far, in the map's iteration order.
            serviceIds.addAll(dataProviders.keySet());
            client.registerDataExporter(getRegisteredCallback()
                    .callbackService, serviceIds);
        } catch (TException ex) {
            WpLog.error(TAG, "Exception connecting to Registrar", ex);
        } finally {
            // connection stays null when getRegistrarConnection itself throws, so there is nothing
            // to close.
            if (connection != null) {
                connection.close();
            }
        }
    }

    @Override
    public void onServerStop() {
        Connection<RegistrarService.Iface, RegistrarService.Client> connection = null;
        try {
            connection = CymeRenUtil.getRegistrarConnection();
            RegistrarService.Iface client = connection.connect();
            client.deregisterDataExporter(getRegisteredCallback().callbackService);
        } catch (TException ex) {
            WpLog.error(TAG, "Exception connecting to Registrar", ex);
        } finally {
            if (connection != null) {
                connection.close();
            }
        }
    }

    /**
     * Adds the data provider interface to a list.
     *
     * @param service      the service for which the data provider handles data transfers
     * @param dataProvider the object that provides data for the given service
     */
    public void addDataProvider(ServiceDescription service, DataProvider dataProvider) {
        // The map is keyed by sid, the same kind of id that initiateTransfer gets after
        // decomposing the requester's service id.
        dataProviders.put(service.sid, dataProvider);
        // enabled only ever goes from false to true, since this class never removes a provider.
        if (!enabled) {
            enabled = true;
        }
    }

    @Override
    public Object getProcessorImpl() {
        return this;
    }

    /**
     * Looks up the provider of the requested service, opens a reader for the data path of the key and
     * starts pushing the data to the requester in a worker thread.
     *
     * @return the session of the transfer, or null if the transfer cannot be started
     */
    @Override
    public Session initiateTransfer(ServiceDescription importerService, String key, DeviceCallback importer)
            throws TException {
        WpLog.debug(TAG, "Initiate transfer for :" + importerService + ": key :" + key + ": requester :" + CymeRenUtil.printDeviceCallback(importer));
        // Each failed lookup below ends in null rather than an exception, so the caller cannot
        // tell which step failed.
        if (importerService == null) {
            return null;
        }
        // Accounting for WPENID
        BasicActivityKey k = CymeRenUtil.getActivityKeyFromWPENId(importerService.sid);
        WpLog.debug(TAG, "key after decomposing :" + k);
        if (k == null) {
            return null;
        }
        // Providers are looked up by the decomposed service id, not by the raw sid of the
        // requester.
        String serviceId = k.serviceId;
        if (serviceId == null) {
            return null;
        }
        DataProvider dataProvider = dataProviders.get(serviceId);
        WpLog.debug(TAG, "provider for service :" + dataProvider);
        if (dataProvider == null) {
            return null;
        }
        // The provider maps the data key to a path; null means it has no data for that key.
        String filePath = dataProvider.getDataPath(key);
        WpLog.debug(TAG, "File PATH obtained is :" + filePath);
        if (filePath == null) {
            return null;
        }
        Session session = new Session();
        // The requester's callback goes into the session's dataExporter field, and TransferTask
        // takes the destination device and service from it.
        session.dataExporter = importer;
        session.dataKey = key;
        // Post-increment gives this session the current id and moves the counter on; for example,
        // 42 is used here and the next transfer gets 43.
        session.sessionId = generatedSessionID++;
        session.totalBytes = 0L;
        SessionDetails details = new SessionDetails();
        details.session = session;
        details.setBytesTransferred(0);
        DataReader reader;
        try {
            reader = readerFactory.getInstance(filePath);
            // totalBytes comes from the reader's size and travels with every chunk. The receiving
            // side compares its byte count against it to decide when the transfer is complete.
            session.totalBytes = reader.getSize();
        } catch (IOException ex) {
            WpLog.error(TAG, "Exception when getting a reader instance for :" + filePath + ". Message :" + ex.getMessage(), ex);
            return null;
        }
        // The TransferTask constructor throws IllegalArgumentException when importer is null or
        // lacks a device or callback service, and that exception leaves this method.
        TransferTask task = new TransferTask(details, reader, new TransferCompletionHandler() {
            @Override
            public void transferCompleted(SessionDetails details) {
                WpLog.debug(TAG, "Transfer completed :" + details.session + ": total :" + details.bytesTransferred);
                // need to remove the transfer task from the map of existing sessions
                existingSessions.remove(details.session.sessionId);
            }
        });
        // The task is stored before the worker starts, so cancelTransfer can find it at once and
        // the completion handler's remove cannot run before this put.
        existingSessions.put(session.sessionId, task);
        // The session is returned while the worker may still be sending.
        ThreadUtils.runInWorker("DataExporterService_worker", task);
        return session;
    }

    @Override
    public void cancelTransfer(int sessionId)
            throws TException {
        // look up the session in the set of sessions
        // If it exists, then interrupt its transfer task
        TransferTask transferTask = existingSessions.get(sessionId);
        // An unknown or already finished session id is ignored.
        if (transferTask != null) {
            // This only clears the task's active flag. The chunk in flight is still sent, the loop
            // stops at its next check, and then the completion handler runs.
            transferTask.interrupt();
        }
    }

    @Override
    public TProcessor createProcessor() {
        // The Thrift processor dispatches incoming TransferService calls to this instance.
        return new TransferService.Processor<TransferService.Iface>(this);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Class to keep track of all details related to a particular transfer
     */
    private static class SessionDetails {
        /**
         * The same session object is sent with every chunk. bytesTransferred is the running count
         * of bytes sent and is updated only by the task's worker.
         */
        private Session session;
        private long bytesTransferred;

        public Session getSession() {
            return session;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public void setBytesTransferred(long bytesTransferred) {
            this.bytesTransferred = bytesTransferred;
        }
    }

    /**
     * Task that does the pushing of data from the reader to the importer device.
     */
    private static class TransferTask extends TaskExecutor.ExecutorTask {
        /**
         * Chunk size: each receiveData call carries at most this many bytes.
         */
        private static final int BYTES_TO_READ = 1024;
        private SessionDetails sessionDetails;
        private Device destination;
        private ServiceDescription destinationService;
        /**
         * Cleared by interrupt and checked once per chunk in run.
         */
        private boolean active;
        private DataReader reader;
        private TransferCompletionHandler transferCompletionHandler;

        public TransferTask(SessionDetails sessionDetails, DataReader reader,
                            TransferCompletionHandler completionHandler) {
            destination = null;
            destinationService = null;
            this.sessionDetails = sessionDetails;
            active = true;
            this.reader = reader;
            transferCompletionHandler = completionHandler;
            // dataExporter holds the requester's callback, as set in initiateTransfer.
            if (sessionDetails.session.dataExporter != null) {
                destination = sessionDetails.session.dataExporter.device;
                destinationService = sessionDetails.session.dataExporter.callbackService;
            }
            if (destination == null) {
                throw new IllegalArgumentException("Destination device cannot be null");
            }
            if (destinationService == null) {
                throw new IllegalArgumentException("Destination service cannot be null");
            }
        }

        @Override
        public void run() {
            WpLog.debug(TAG, "Starting transfer for :" + destinationService + ": device :" + destination + ": session :" + sessionDetails.session);
            // A connection to the requester's receive data service, opened once and used for every
            // chunk.
            Connection<ReceiveDataService.Iface, ReceiveDataService.Client> connection = new Connection<ReceiveDataService.Iface, ReceiveDataService.Client>(destination, destinationService, new ReceiveDataService.Client.Factory());
            byte[] bytes = new byte[BYTES_TO_READ];
            int val;
            try {
                ReceiveDataService.Iface client = connection.connect();
                val = 0;
                do {
                    try {
                        // A negative result (end of stream) or 0 ends the loop after this pass.
                        val = reader.read(bytes);
                        WpLog.debug(TAG, "Bytes read from reader :" + val);
                        if (val > 0) {
                            // start is 1-based: the first chunk starts at 1, and after one full
                            // 1024-byte chunk the next starts at 1025. The buffer is reused, so
                            // only a copy of its first val bytes is sent, which also trims a short
                            // last chunk.
                            client.receiveData(sessionDetails.getSession(), sessionDetails.getBytesTransferred() + 1, Arrays.copyOf(bytes, val));
                            // The count grows only after receiveData returns, so a chunk the
                            // receiver rejected is not counted.
                            sessionDetails.setBytesTransferred(sessionDetails.getBytesTransferred() + val);
                            WpLog.debug(TAG, "Bytes transferred so far :" + sessionDetails.getBytesTransferred() + ". Total bytes :" + sessionDetails.session.totalBytes);
                        }
                    } catch (IOException e) {
                        WpLog.error(TAG, "Exception when reading from file", e);
                        // Setting val to 0 ends the loop, and the completion handler still runs.
                        val = 0;
                    } catch (TException e) {
                        WpLog.error(TAG, "Exception when contacting receiver to send bytes", e);
                        val = 0;
                    }
                } while (active && val > 0);
                // Reached whether the loop ended on end of data, an error or an interrupt. A
                // failed connect skips this and goes to the catch below.
                TransferCompletionHandler handler = transferCompletionHandler;
                if (handler != null) {
                    handler.transferCompleted(sessionDetails);
                }
            } catch (TException e) {
                WpLog.error(TAG, "Exception when connecting to destination", e);
            } finally {
                // The connection and the reader are both closed in every case, including a failed
                // connect.
                connection.close();
                try {
                    reader.close();
                } catch (IOException e) {
                    WpLog.error(TAG, "Exception when closing reader", e);
                }
            }
        }

        @Override
        public void interrupt() {
            WpLog.debug(TAG, "Interrupted for :" + sessionDetails.getSession());
            active = false;
        }
    }

    /**
     * A completion handler to just remove the task from the list of existing transfer tasks
     */
    private interface TransferCompletionHandler {
        /**
         * Called by the task on the worker thread once its send loop ends.
         */
        void transferCompleted(SessionDetails details);
    }
}
