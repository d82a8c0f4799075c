package com.amazon.cymeren.services.datatransfer;

import java.io.IOException;

/**
 * Factory for creating readers. The TransferService requires a DataReader implementor to
 * operate on streams. Since knowledge of the source of the data is necessary for creating
 * a DataReader, there is a low-level requirement to have this information. For example, if the
 * data is a file, then the reader must know the absolute path of the file.
 * <br/>
 * Keys are used for additional information about a particular file. However, a key is mapped to
 * a file path by a {@link DataProvider}. This interface allows the user of TransferService to
 * use a path to instantiate a data reader.
 *
 */
public interface ReaderFactory {
   /**
    * @param path location of the data.
    *
    * @return the data reader object
    */
    DataReader getInstance(String path)
            throws IOException;
}
