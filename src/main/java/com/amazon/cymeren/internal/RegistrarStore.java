package com.amazon.cymeren.internal;

import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.util.WpLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegistrarStore {

    private final static String TAG = "RegistrarStore";
    
    /**
     * Lazily created without synchronization, so concurrent first calls may create more than one
     * store.
     */
    private static RegistrarStore singletonStore;
    
    /**
     * Maps a provider id to its exporter; a later association for the same provider replaces the
     * earlier exporter.
     */
    private Map<String, ServiceDescription> associatedDataExporters;
    
    /**
     * Maps an exporter to the provider ids it was associated with, so removal can undo each
     * provider mapping.
     */
    private Map<ServiceDescription, List<String>> dataExporterLinks;
    
    public RegistrarStore(){
        associatedDataExporters = new HashMap<String, ServiceDescription>();
        dataExporterLinks = new HashMap<ServiceDescription, List<String>>();
    }
    
    public static RegistrarStore getRegistrarStore(){
        if(singletonStore == null){
            singletonStore = new RegistrarStore();
        }
        return singletonStore;
    }
    
    /**
     * This method associates a dataExporter with a list of one or more dataProviders.
     * 
     * @param exporter  ServiceDesription of the dataExporter service 
     * @param providers List of DataProvider ids which the dataExporter can export data 
     *                  for
     * 
     */
    public void associateDataExporter(ServiceDescription exporter, List<String> providers){
        WpLog.info(TAG, "Associate data exporter :"+exporter);
        // Both arguments must be non-null; otherwise IllegalArgumentException is thrown after the
        // log line.
        if((null != providers) && (null != exporter)) {
            // On first association the caller's list is stored, so later changes to it affect which
            // providers get removed; a repeated association stores a combined copy.
            List<String> previous = dataExporterLinks.get(exporter);
            if (previous != null) {
                List<String> merged = new ArrayList<String>(previous);
                merged.addAll(providers);
                dataExporterLinks.put(exporter, merged);
            } else {
                dataExporterLinks.put(exporter, providers);
            }
            for (String provider : providers) {
                WpLog.info(TAG, "Adding data provider :"+provider);
                associatedDataExporters.put(provider, exporter);
            }
        } else {
            throw new IllegalArgumentException ("Data Provider or Data Exporter cannot be null");
        }
    }
    
    /**
     * Gets the data exporter service associated with particular data provider service
     * @param provider the data provider id
     * @return ServiceDescription of the data exporter service associated with the provider,
     *         null if there isn't any data exporter service associated
     */
    public ServiceDescription getDataExporterFor(String provider){
        
        WpLog.info(TAG, "getDataExporterFor :"+provider+": exporter :"+associatedDataExporters.get(provider));
        return associatedDataExporters.get(provider);
    }
    
    /**
     * Disassociate the data exporter passed from all the data providers associated with it. 
     * @param exporter the data exporter to remove
     */
    public void removeDataExporter(ServiceDescription exporter){
        WpLog.info(TAG, "removeDataExporter :"+exporter);
        // An exporter that was never associated, or was removed already, has nothing to undo.
        if (!dataExporterLinks.containsKey(exporter)) {
            return;
        }
        for (String provider : dataExporterLinks.get(exporter)) {
            // A provider that a later association mapped to a different exporter keeps that one.
            associatedDataExporters.remove(provider, exporter);
        }
        dataExporterLinks.remove(exporter);
    }
}
