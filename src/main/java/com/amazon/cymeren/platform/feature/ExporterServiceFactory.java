package com.amazon.cymeren.platform.feature;

import com.amazon.cymeren.platform.PlatformFeature;
import com.amazon.cymeren.services.Service2;
import com.amazon.cymeren.services.datatransfer.ReaderFactory;

/**
 * <p>Creates exporter services.</p>
 *
 */
public interface ExporterServiceFactory extends PlatformFeature {
   /**
    * Creates a new exporter service that will export the given services.
    *
    * @param fileExporterServices services to be exported
    * @return a new exporter service
    */
   Service2 buildExporterService(Service2[] fileExporterServices);

   /**
    * Creates a new exporter service that will export the given services.
    *
    * @param fileExporterServices services to be exported
    * @param factory the reader factory to use
    * @return a new exporter service
    */
   Service2 buildExporterService(Service2[] fileExporterServices, ReaderFactory factory);
}
