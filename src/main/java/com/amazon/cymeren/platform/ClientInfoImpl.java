/*
 * Mutable holder for the fields that identify a caller: the setters fill it in, and the ClientInfo
 * getters read it back.
 */
package com.amazon.cymeren.platform;

import com.amazon.calbedor.hosting.ClientInfo;

/**
 * The caller of a hosted service, as read from the request's header transport.
 */
public class ClientInfoImpl implements ClientInfo {
    /**
     * Each field stays null until its setter runs. No value is validated on the way in, and each
     * getter returns the stored reference.
     */
    private String uuid;
    private String accountHint;
    private String appId;
    private String channel;

    @Override
    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String getAccountHint() {
        return accountHint;
    }

    public void setAccountHint(String accountHint) {
        this.accountHint = accountHint;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
