package com.amazon.calbedor.hosting;

import java.util.Map;

import app.calbedor.ServiceEndpoint;
import app.calbedor.EndpointException;

/**
 * Starts and stops remotely callable services; each overload differs only in the optional
 * listener, metadata or configuration it takes.
 */
public interface ServiceHost {
    /**
     * Starts a new instance of a Service described as the implementation of the provided interface.
     *
     * @param serviceIdentifier
     *            An identifier used to uniquely identify the Service with remote clients
     * @param serviceInterface
     *            The interface the service implements
     * @param service
     *            A service implementation
     * @return A service endpoint
     * @param <T>
     *            The type of Service to start
     * @throws EndpointException
     *             Fails to create endpoint
     */
    public <T> ServiceEndpoint startService(String serviceIdentifier, Class<T> serviceInterface,
            T service) throws EndpointException;

    /**
     * Starts a new instance of a Service described as the implementation of the provided interface.
     *
     * @param serviceIdentifier
     *            An identifier used to uniquely identify the Service with remote clients
     * @param serviceInterface
     *            The interface the service implements
     * @param service
     *            A service implementation
     * @param serviceListener
     *            The service listener
     * @return A service endpoint
     * @param <T>
     *            The type of Service to start
     * @throws EndpointException
     *             Fails to create endpoint
     */
    public <T> ServiceEndpoint startService(String serviceIdentifier, Class<T> serviceInterface,
            T service, ServiceListener serviceListener) throws EndpointException;

    /**
     * Starts a new instance of a Service described as the implementation of the provided interface.
     *
     * @param serviceIdentifier
     *            An identifier used to uniquely identify the Service with remote clients
     * @param serviceInterface
     *            The interface the service implements
     * @param service
     *            A service implementation
     * @param metadata
     *            Custom metadata
     * @return A service endpoint
     * @param <T>
     *            The type of Service to start
     * @throws EndpointException
     *             Fails to create endpoint
     */
    public <T> ServiceEndpoint startService(String serviceIdentifier, Class<T> serviceInterface,
            T service, Map<String, String> metadata) throws EndpointException;

    /**
     * Starts a new instance of a Service described as the implementation of the provided interface.
     *
     * @param serviceIdentifier
     *            An identifier used to uniquely identify the Service with remote clients
     * @param serviceInterface
     *            The interface the service implements
     * @param service
     *            A service implementation
     * @param serviceListener
     *            The service listener
     * @param metadata
     *            Custom metadata
     * @return A service endpoint
     * @param <T>
     *            The type of Service to start
     * @throws EndpointException
     *             Fails to create endpoint
     */
    public <T> ServiceEndpoint startService(String serviceIdentifier, Class<T> serviceInterface,
            T service, ServiceListener serviceListener, Map<String, String> metadata) throws EndpointException;

    /**
     * Starts a new instance of a Service described as the implementation of the provided interface
     * and using the configuration data
     *
     * @param config
     * @param serviceInterface
     * @param service
     * @return A service endpoint
     * @param <T>
     * @throws EndpointException
     */
    public <T> ServiceEndpoint startService(ServiceConfig config, Class<T> serviceInterface,
            T service) throws EndpointException;

    /**
     * Starts a new instance of a Service described as the implementation of the provided interface
     * and using the configuration data
     *
     * @param config
     * @param serviceInterface
     * @param service
     * @param serviceListener
     * @return A service endpoint
     * @param <T>
     * @throws EndpointException
     */
    public <T> ServiceEndpoint startService(ServiceConfig config, Class<T> serviceInterface,
            T service, ServiceListener serviceListener) throws EndpointException;

    /**
     * Stops an instance of a Service.
     *
     * @param endpoint
     *            An endpoint identifying the Service to stop
     */
    public void stopService(ServiceEndpoint endpoint);

    /**
     * Stops an instance of a Service.
     *
     * @param serviceIdentifier
     *            The service name to stop  
     */
    public void stopService(String serviceIdentifier);

    /**
     * Gets information about the client from which the current service request originated.
     * 
     * @return ClientInfo object containing information about the calling client
     */
    public ClientInfo getClientInfo();
}
