package com.amazon.calbedor.hosting;

import com.amazon.cymeren.service.EncryptionType;

/**
 * A configuration object passed into the {@link ServiceHost#startService} method.
 */
public class ServiceConfig {
    /**
     * The security levels a service can run with.
     */
    public static enum Security {
        /**
         * Run the service with no encryption.  Data is transmitted unencrypted over
         * the network channel.
         */
        NO_ENCRYPTION(EncryptionType.NO_ENCRYPTION.getValue()),
        /**
         * Run the service using authenticated external encryption. Data is transmitted
         * encrypted over the network.
         */
        AUTHENTICATED_EXTERNAL_ENCRYPTION(EncryptionType.AUTHENTICATED_EXTERNAL_ENCRYPTION.getValue());
        
        /**
         * Holds the matching EncryptionType value so a security level maps directly to the
         * transport's encryption setting.
         */
        private int value;

        Security(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * All fields are final, so a built configuration never changes; to change a value, build a new
     * one.
     */
    private final String serviceIdentifier;
    private final Short version;
    private final Security security;
    private final boolean isAdvertised;
    private final String applicationData;

    /**
     * Build the configuration object. This is the constructor.
     * 
     * @param builder the builder containing the values.
     */
    private ServiceConfig (Builder builder) throws IllegalStateException {
        this.serviceIdentifier = builder.serviceIdentifier;
        this.version = builder.version;
        this.isAdvertised = builder.isAdvertised;
        this.applicationData = builder.appData;
        this.security = builder.security;
    }
    
    
    /**
     * Get the service identifier set on the builder.
     *
     * @return the identifier
     */
    public String getServiceIdentifier () {
        return serviceIdentifier;
    }

    /**
     * Get the service version set on the builder.
     * 
     * @return the version
     */
    public Short getVersion () {
        return version;
    }

    /**
     * Get the security setting set on the builder.
     * 
     * @return the security value
     */
    public Security getSecurity () {
        return security;
    }

    /**
     * Get the advertisement setting set on the builder.
     * 
     * @return yes or no, is advertised
     */
    public boolean isAdvertised () {
        return isAdvertised;
    }

    /**
     * Get the application data set on the builder.
     * 
     * @return the application data.
     */
    public String getApplicationData () {
        return applicationData;
    }

    /**
     * A Builder that is used to create the service configuration object.
     *
     * Values that are not set keep their defaults.
     */
    public static class Builder {
        private String serviceIdentifier;
        /**
         * Boxed Short so setVersion(null) is allowed and reaches getVersion as null.
         */
        private Short version = 0;
        private boolean isAdvertised = false;
        private String appData;
        /**
         * Unencrypted unless a caller asks for AUTHENTICATED_EXTERNAL_ENCRYPTION.
         */
        private Security security = Security.NO_ENCRYPTION;

        /**
         * Set the identifier for the service.
         *  
         * @param serviceIdentifier the identifier for the service
         * @return this builder for chaining
         */
        public Builder setServiceIdentifier(String serviceIdentifier) {
            this.serviceIdentifier = serviceIdentifier;
            return this;
        }

        /**
         * Set the version of the service.
         * 
         * @param version the service version
         * @return this builder for chaining
         */
        public Builder setVersion(Short version) {
            this.version = version;
            return this;
        }

        /**
         * Set the security for the configuration object.
         * 
         * @param security the security value
         * @return this builder for chaining
         */
        public Builder setSecurity(Security security) {
            this.security = security;
            return this;
        }

        /**
         * Set the advertisement state for the service.
         * 
         * @param advertise advertisement state
         * @return this builder for chaining
         */
        public Builder setIsAdvertised(boolean advertise) {
            this.isAdvertised = advertise;
            return this;
        }

        /**
         * Set the application data for the service.
         * 
         * @param applicationData the application data
         * @return this builder for chaining
         */
        public Builder setApplicationData(String applicationData) {
            this.appData = applicationData;
            return this;
        }

        /**
         * Build and return the service configuration.
         * 
         * @return the service configuration object
         */
        public ServiceConfig build() throws IllegalStateException {
            return new ServiceConfig (this);
        }
    }
}
