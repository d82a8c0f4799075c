package app.calbedor;

/**
 * Both getters may throw EndpointException instead of returning a value.
 */
public interface ServiceIdentity {
    /**
     * Returns the UUID.
     */
    public abstract String getUuid() throws EndpointException;

    /**
     * Returns the friendly name.
     */
    public abstract String getFriendlyName() throws EndpointException;
}
