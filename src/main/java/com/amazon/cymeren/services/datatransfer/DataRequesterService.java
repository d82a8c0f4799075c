package com.amazon.cymeren.services.datatransfer;

import com.amazon.cymeren.service.data.ReceiveDataService;
import com.amazon.cymeren.service.data.Session;
import com.amazon.cymeren.services.CallbackService;
import com.amazon.cymeren.util.ThreadUtils;
import com.amazon.cymeren.util.WpLog;

import java.io.IOException;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;

/**
 * This is an implementation of the {@link ReceiveDataService.Iface} at the data requester's side. Received data
 * is written to a {@link DataWriter} until the total bytes of the session have been received.
 */
public class DataRequesterService extends CallbackService implements ReceiveDataService.Iface {
    private static final String TAG = "DataRequesterService";
    private DataWriter writer;
    private long bytesReceived;
    private Session session;
    private boolean sessionComplete;
    private TransferCompleteHandler transferCompleteHandler;

    public DataRequesterService(DataWriter writer) {
        this.writer = writer;
        bytesReceived = 0;
        sessionComplete = false;
    }

    /**
     * Completion needs an exact match; if more bytes arrive than expected, the transfer never
     * completes.
     */
    private boolean isTransferComplete() {
        return session != null && session.totalBytes == bytesReceived;
    }

    private boolean hasTransferExceeded() {
        return session != null && bytesReceived > session.totalBytes;
    }

    private void initiateCompletion() {
        WpLog.debug(TAG, "Transfer complete for session :" + session);
        closeWriter();
        // After this, further data for the session is dropped by receiveData.
        sessionComplete = true;
        if (transferCompleteHandler != null) {
            // notify the handler in a worker thread
            ThreadUtils.runInWorker("DataRequesterService_init", new Runnable() {
                @Override
                public void run() {
                    transferCompleteHandler.transferComplete(session);
                }
            });
        }
    }

    private void closeWriter() {
        try {
            writer.close();
        } catch (IOException ex) {
            WpLog.error(TAG, "Exception when closing writer", ex);
        }
    }

    private void checkAndComplete() {
        if (hasTransferExceeded()) {
            WpLog.warning(TAG, "Transfer for session :" + session + " has exceeded. Total received :" + bytesReceived);
        }
        if (isTransferComplete()) {
            initiateCompletion();
        }
    }

    /**
     * Sets the session of the transfer. Its total bytes tell when the transfer is complete; if they
     * have already been received, the transfer is completed right away.
     *
     * @param session the transfer session from which the data will be transferred
     */
    public void setSession(Session session) {
        this.session = session;
        // Data may arrive before the session is set, so the received count is checked again here.
        checkAndComplete();
    }

    /**
     * If the completion handler is set, then the handler will be called when the transfer
     * completes.
     *
     * @param transferCompleteHandler
     */
    public void setTransferCompleteHandler(TransferCompleteHandler transferCompleteHandler) {
        this.transferCompleteHandler = transferCompleteHandler;
    }

    @Override
    public Object getProcessorImpl() {
        return this;
    }

    @Override
    public TProcessor createProcessor() {
        return new ReceiveDataService.Processor<ReceiveDataService.Iface>(this);
    }

    @Override
    public void receiveData(Session session, long start, byte[] bytes)
            throws TException {
        WpLog.debug(TAG, "Receiving data for session :" + session + ": start byte :" + start);
        if (sessionComplete) {
            WpLog.warning(TAG, "Transfer for session :" + session + " has completed. Ignoring data received after completion");
            return;
        }
        if (bytes == null) {
            WpLog.error(TAG, "data fragment did not have enough bytes");
            return;
        }
        WpLog.debug(TAG, "Bytes length :" + bytes.length);
        try {
            // A failed write is reported to the sender, and its bytes are not counted, so completion
            // is not reached with data missing.
            writer.write(bytes);
        } catch (IOException fex) {
            WpLog.error(TAG, "Exception when writing bytes", fex);
            closeWriter();
            throw new TException("Exception when writing bytes", fex);
        }
        bytesReceived += bytes.length;
        WpLog.debug(TAG, "Bytes received so far :" + bytesReceived);
        checkAndComplete();
    }

    public interface TransferCompleteHandler {
        void transferComplete(Session session);
    }
}
