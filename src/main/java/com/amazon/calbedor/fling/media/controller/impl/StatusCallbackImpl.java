/*
 * Receives remote player status pushes and hands them, with the sender id and position, to
 * CalbeDorControllerAdapter for delivery to listeners.
 */
package com.amazon.calbedor.fling.media.controller.impl;

import com.amazon.cymeren.service.fling.media.SimplePlayerStatus;
import com.amazon.cymeren.service.fling.media.PlayerStatusService;
import com.amazon.cymeren.services.CallbackService;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;

public class StatusCallbackImpl extends CallbackService implements PlayerStatusService.StatusListener {

    @Override
    public Object getProcessorImpl() {
        return this;
    }

    @Override
    public TProcessor createProcessor() {
        // Wraps this object so that incoming status calls reach onStatusChanged.
        return new PlayerStatusService.Processor<PlayerStatusService.StatusListener>(
                (PlayerStatusService.StatusListener) this);
    }

    @Override
    public void onStatusChanged(String sender,
                                SimplePlayerStatus status, long position)
            throws TException {
        CalbeDorControllerAdapter.statusChange(sender, status, position);
    }
}
