/*
 * Converts a ServiceEndpoint to a string and back, with either direction able to throw
 * IOException.
 */
package app.serial;

import java.io.IOException;

import app.calbedor.ServiceEndpoint;

public interface EndpointSerializer {

    String serialize(ServiceEndpoint endpoint) throws IOException;

    ServiceEndpoint deserialize(String serializedEndpoint)
            throws IOException;

}
