package com.amazon.cymeren.transport;

import com.amazon.cymeren.platform.PlatformFeature;
import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.ServiceDescription;
import org.apache.thrift.TException;

import java.util.Map;

import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

/**
 * Platform feature that makes, reads and revokes auth tokens, and wraps transports in secure
 * CymeRen transports.
 */
public interface AuthTokenManager extends PlatformFeature {
    Object getAuthTokenFromHeaders(Map<String, String> headers);
    
    Object getAuthTokenIfNeeded(Device device, ServiceDescription serviceDescription, TTransport transport) throws TTransportException;
    
    AuthenticationProvider.AuthenticationResult getAuthResultFromHeaders(TTransport transport, Object authToken, String channel, Map<String, String> headers) throws TException;
    
    int getCurrentAuthorizationLevelForDevice(Device device);
    
    Object getInternalAuthToken(ServiceDescription serviceDescription) throws TTransportException;
    
    String getHeadersForToken(Object authToken);
    
    /**
     * Wraps a client transport with CymeRen headers for the given service, devices and
     * connection details, taken in the order of HeaderTransport's client constructor.
     */
    HeaderTransport getSecureCymeRenTransport(TTransport transport, String associatedTransportId, ServiceDescription serviceDescription, Device localDevice, Device remoteDevice, String channel, String clientProtocol, String servicesHash, int connectionInfoVersion, String connectionMetadata, String accountHint, String amazonDeviceType) throws TTransportException;
    
    CymeRenServerTransport getSecureCymeRenServerTransport(TServerTransport serverTransport, RequestHandler requestHandler, String channel, boolean alreadyOpen, boolean canChangeConnectionValues);
    
    /**
     * Revokes every auth token held for the device.
     */
    void revokeAuthTokensFor(String deviceId) throws TTransportException;
}
