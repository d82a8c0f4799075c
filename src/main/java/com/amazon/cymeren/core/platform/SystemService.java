/*
 * Base class for services hosted by the platform itself. Each subclass supplies its own
 * description. The service is allowed on the cache channel and registers through the platform-wide
 * registrar. It reports a fixed ten-second connection timeout.
 */
package com.amazon.cymeren.core.platform;

import com.amazon.cymeren.service.RegistrarService;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.services.DefaultService;
import com.amazon.cymeren.services.Service2;
import com.amazon.cymeren.transport.InternalTransport;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.thrift.TException;

public abstract class SystemService extends DefaultService {
    /**
     * Ten seconds converted to milliseconds gives 10000.
     */
    private static final int DEFAULT_SYSTEM_SERVICE_TIMEOUT_IN_MILLIS = ((int) TimeUnit.SECONDS.toMillis(10));
    public abstract ServiceDescription getSystemServiceDescription();

    /**
     * The description is read from the abstract getter during construction, so subclass overrides
     * run before the subclass's own fields are set and must not depend on them.
     */
    protected SystemService() {
        super((ServiceDescription) null);
        this.description = getSystemServiceDescription();
    }

    public void initialize(Object obj) {
    }

    // System services are always reachable over the cache channel.
    @Override
    public Service2.AllowDecision allowTransport(InternalTransport channel) {
        if (channel.getCommunicationChannelId().equals("cache")) {
            return Service2.AllowDecision.ALLOW;
        }
        return Service2.AllowDecision.DEFAULT;
    }

    @Override
    public void register(RegistrarService.Iface registrar, List<String> links) throws TException {
        PlatformCoreManager.getPlatform().getRegistrar().registerSystemService(this.description, links);
    }

    @Override
    public int getConnectionTimeout() {
        return DEFAULT_SYSTEM_SERVICE_TIMEOUT_IN_MILLIS;
    }
}
