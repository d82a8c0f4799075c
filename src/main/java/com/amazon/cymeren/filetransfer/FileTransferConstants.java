/*
 * Holds the file transfer service's full identifier and its short identifier.
 */
package com.amazon.cymeren.filetransfer;

public class FileTransferConstants {
    public static final String FILETRANSFER_SERVICE_IDENTIFIER = "amzn.file";
    public static final String FILETRANSFER_SERVICE_SHORT_IDENTIFIER = "filetransfer";
}
