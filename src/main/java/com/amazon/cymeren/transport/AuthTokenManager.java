package com.amazon.cymeren.transport;

import com.amazon.cymeren.platform.PlatformFeature;
import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.whisperplay.thrift.ThriftFailure;

import java.util.Map;

import org.apache.thrift.transport.e_2;
import org.apache.thrift.transport.g_2;
import org.apache.thrift.transport.h_2;

/**
 * Platform feature that makes, reads and revokes auth tokens, and wraps transports in secure
 * CymeRen transports.
 */
public interface AuthTokenManager extends PlatformFeature {
    Object getAuthTokenFromHeaders(Map<String, String> headers);
    
    Object getAuthTokenIfNeeded(Device device, ServiceDescription serviceDescription, g_2 transport) throws h_2;
    
    AuthenticationProvider.AuthenticationResult getAuthResultFromHeaders(g_2 transport, Object authToken, String deviceId, Map<String, String> headers) throws ThriftFailure;
    
    int getCurrentAuthorizationLevelForDevice(Device device);
    
    Object getInternalAuthToken(ServiceDescription serviceDescription) throws h_2;
    
    String getHeadersForToken(Object authToken);
    
    /**
     * Wraps a client transport with CymeRen headers for the given service, devices and
     * connection details.
     */
    HeaderTransport getSecureCymeRenTransport(g_2 transport, String serviceId, ServiceDescription serviceDescription, Device localDevice, Device remoteDevice, String connectionInfo, String channel, String protocol, int timeout, String version, String clientId, String metadata) throws h_2;
    
    CymeRenServerTransport getSecureCymeRenServerTransport(e_2 serverTransport, RequestHandler requestHandler, String channel, boolean isSecure, boolean isExternal);
    
    /**
     * Revokes every auth token held for the device.
     */
    void revokeAuthTokensFor(String deviceId) throws h_2;
}
