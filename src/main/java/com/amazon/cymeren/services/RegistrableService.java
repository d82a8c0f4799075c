package com.amazon.cymeren.services;

import com.amazon.cymeren.service.RegistrarService;

import java.util.List;

import org.apache.thrift.TException;

/**
 * A service that can register its description with a registrar.
 */
public interface RegistrableService extends Service2 {
    // Registers this service with the given registrar, over the given internal transports
    public void register(RegistrarService.Iface registrar, List<String> supportedTransports)
            throws TException;
}
