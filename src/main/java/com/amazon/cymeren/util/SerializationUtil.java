/*
 * Serializes and deserializes Thrift objects through one shared compact-protocol TSerializer and
 * one shared TDeserializer. Each shared instance has its own lock. A serialize and a deserialize
 * can therefore overlap, while two calls of the same kind run one after the other. The
 * service-list methods wrap a list in a DescriptionList, or unwrap one.
 */
package com.amazon.cymeren.util;

import com.amazon.cymeren.service.DescriptionList;
import com.amazon.cymeren.service.ServiceDescription;

import com.amazon.whisperplay.thrift.TBase;
import org.apache.thrift.TDeserializer;
import org.apache.thrift.TException;
import org.apache.thrift.TSerializer;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SerializationUtil {

  /**
   * Guards SERIALIZER, the one instance every serializing caller uses.
   */
  private static final Lock serializeLock = new ReentrantLock();
  private static final Lock deserializeLock = new ReentrantLock();
  private static final TSerializer SERIALIZER =
          new TSerializer(new org.apache.thrift.protocol.TCompactProtocol.Factory());
  private static final TDeserializer DESERIALIZER =
      new TDeserializer(new org.apache.thrift.protocol.TCompactProtocol.Factory());

  public static byte[] serializeServices(List<ServiceDescription> services) throws TException {
    serializeLock.lock();
    try {
      DescriptionList desList = new DescriptionList(services);
      return SERIALIZER.serialize(desList);
    } finally {
      serializeLock.unlock();
    }
  }

  /**
   * The target is a new local DescriptionList, so reading its services after unlocking needs no
   * lock.
   */
  public static List<ServiceDescription> deserializeServices(byte[] data) throws TException {
    DescriptionList desList = new DescriptionList();
    deserializeLock.lock();
    try {
      DESERIALIZER.deserialize(desList, data);
    } finally {
      deserializeLock.unlock();
    }
    return desList.getServices();
  }

  public static byte[] serialize(TBase object) throws TException {
    serializeLock.lock();
    try {
      return SERIALIZER.serialize(object);
    } finally {
      serializeLock.unlock();
    }
  }

  public static void deserialize(TBase object, byte[] data) throws TException {
    deserializeLock.lock();
    try {
      DESERIALIZER.deserialize(object, data);
    } finally {
      deserializeLock.unlock();
    }
  }
}
