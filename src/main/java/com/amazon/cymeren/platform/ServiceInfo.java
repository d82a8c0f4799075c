/*
 * A plain holder of public, mutable fields describing one service, with no logic of its own.
 */
package com.amazon.cymeren.platform;

import android.content.Context;

import com.amazon.cymeren.service.ConnectionFlags;
import com.amazon.cymeren.service.EncryptionType;
import com.amazon.cymeren.service.Visibility;

import java.util.ArrayList;
import java.util.List;

public class ServiceInfo {
    public Context baseContext;
    public String targetPackage;
    public String sid;
    public String service;
    public String action;
    /**
     * The three lists start empty rather than null, so callers can add entries directly; version
     * and appData stay null until assigned.
     */
    public List<Visibility> accessLevels = new ArrayList<Visibility>();
    public List<EncryptionType> security = new ArrayList<EncryptionType>();
    public List<ConnectionFlags> flags = new ArrayList<ConnectionFlags>();
    public Short version = null;
    public String appData = null;
}
