/*
 * Default factory that returns the given transport itself, unwrapped.
 */
package org.apache.thrift.transport;

public class TransportFactory {
  public Transport getTransport(Transport trans) {
    return trans;
  }
}
