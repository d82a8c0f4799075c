/*
 * Base class for server listeners. Subclasses implement listen, close and acceptImpl. The final
 * accept method throws a TransportException rather than return a null from acceptImpl.
 */
package org.apache.thrift.transport;

public abstract class ServerTransport {
  public abstract void listen() throws TransportException;

  public final Transport accept() throws TransportException {
    Transport transport = acceptImpl(); // subclasses may return null
    if (transport != null) {
      return transport;
    }
    throw new TransportException("accept() may not return NULL");
  }

  public abstract void close();

  protected abstract Transport acceptImpl() throws TransportException;

  public void interrupt() {
    // By default, an interrupt does nothing.
  }
}
