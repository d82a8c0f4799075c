/*
 * Holds one activity record (a key, a service type, an access level, lists of properties and
 * involved devices, and two string ids) and converts it to and from a Thrift protocol stream. A
 * field counts as set exactly when it is non-null, and the isSet checks drive copying, equality,
 * hashing, ordering and printing. write emits only the non-null fields in ascending id order and
 * ends with a stop marker. read consumes fields until that marker, dispatching on field id and
 * skipping anything whose id or wire type it does not expect. Both call validate, which here
 * performs no checks.
 */
package com.amazon.cymeren.service.activity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.amazon.whisperplay.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

import com.amazon.cymeren.service.event.Property;
import com.amazon.cymeren.service.Device;

public class WPActivity implements TBase, Serializable {
   /**
    * These descriptors pair each field name with its Thrift type code (12 struct, 8 i32, 15 list,
    * 11 string) and its field id, 1 to 7. write uses them as field headers, and each id and type
    * code must agree with the matching case in read, or the field is skipped when read back.
    */
   private static final TField KEY_FIELD_DESC = new TField("key", (byte)12, (short)1);
   private static final TField TYPE_FIELD_DESC = new TField("type", (byte)8, (short)2);
   private static final TField ACCESS_LEVEL_FIELD_DESC = new TField("accessLevel", (byte)8, (short)3);
   private static final TField PROPERTIES_FIELD_DESC = new TField("properties", (byte)15, (short)4);
   private static final TField DEVICES_INVOLVED_FIELD_DESC = new TField("devicesInvolved", (byte)15, (short)5);
   private static final TField STORE_ID_FIELD_DESC = new TField("storeId", (byte)11, (short)6);
   private static final TField APPLICATION_ID_FIELD_DESC = new TField("applicationId", (byte)11, (short)7);
   /**
    * The fields are public and have no separate set flags: a null value is what marks a field as
    * unset everywhere in this class, including on the wire.
    */
   public BasicActivityKey key;
   /**
    * type and accessLevel travel as i32 codes, produced by getValue when writing and mapped back
    * by findByValue when reading.
    */
   public ActivityServiceType type;
   public ActivityAccessType accessLevel;
   /**
    * Null means unset, while an empty list counts as set, so write sends an empty list as a list
    * header of size 0.
    */
   public List<Property> properties;
   public List<Device> devicesInvolved;
   public String storeId;
   public String applicationId;

   /**
    * Builds an instance with every field unset; read fills such an instance from a stream, and the
    * two-argument constructor chains to it.
    */
   public WPActivity() {
   }

   /**
    * Sets only the key and type, leaving the other five fields null, so write omits them and
    * toString prints only key and type.
    */
   public WPActivity(BasicActivityKey key, ActivityServiceType type) {
      this();
      this.key = key;
      this.type = type;
   }

   /**
    * Copies another instance field by field, but only where the source field is set. The key and
    * every Property and Device element are rebuilt through their own copy constructors, so the new
    * lists share no elements with the source. type, accessLevel and the two strings are assigned
    * by reference. A null argument throws NullPointerException at the first isSetKey call.
    */
   public WPActivity(WPActivity other) {
      if (other.isSetKey()) {
         this.key = new BasicActivityKey(other.key);
      }

      if (other.isSetType()) {
         this.type = other.type;
      }

      if (other.isSetAccessLevel()) {
         this.accessLevel = other.accessLevel;
      }

      if (other.isSetProperties()) {
         // A fresh list is built even when the source list is empty, so an empty but set list
         // stays set in the copy: a source with zero properties yields a copy whose
         // getPropertiesSize is 0 and whose isSetProperties is true.
         List<Property> __this__properties = new ArrayList();
         Iterator propertiesIterator = other.properties.iterator();

         while(propertiesIterator.hasNext()) {
            Property other_element = (Property)propertiesIterator.next();
            __this__properties.add(new Property(other_element));
         }

         this.properties = __this__properties;
      }

      if (other.isSetDevicesInvolved()) {
         List<Device> __this__devicesInvolved = new ArrayList();
         Iterator devicesIterator = other.devicesInvolved.iterator();

         while(devicesIterator.hasNext()) {
            Device other_element = (Device)devicesIterator.next();
            __this__devicesInvolved.add(new Device(other_element));
         }

         this.devicesInvolved = __this__devicesInvolved;
      }

      if (other.isSetStoreId()) {
         this.storeId = other.storeId;
      }

      if (other.isSetApplicationId()) {
         this.applicationId = other.applicationId;
      }

   }

   /**
    * Delegates to the copy constructor, so the same per-field copying rules apply.
    */
   public WPActivity deepCopy() {
      return new WPActivity(this);
   }

   /**
    * Returns every field to the unset state of a freshly built instance. read never calls this, so
    * when an instance is reused for a later read, fields absent from that stream keep their old
    * values unless this runs first.
    */
   public void clear() {
      this.key = null;
      this.type = null;
      this.accessLevel = null;
      this.properties = null;
      this.devicesInvolved = null;
      this.storeId = null;
      this.applicationId = null;
   }

   public BasicActivityKey getKey() {
      return this.key;
   }

   public void setKey(BasicActivityKey key) {
      this.key = key;
   }

   public void unsetKey() {
      this.key = null;
   }

   public boolean isSetKey() {
      return this.key != null;
   }

   /**
    * Passing false clears the key; passing true changes nothing, because a field only becomes set
    * by assigning a non-null value. The other IsSet setters follow the same rule.
    */
   public void setKeyIsSet(boolean value) {
      if (!value) {
         this.key = null;
      }

   }

   public ActivityServiceType getType() {
      return this.type;
   }

   public void setType(ActivityServiceType type) {
      this.type = type;
   }

   public void unsetType() {
      this.type = null;
   }

   public boolean isSetType() {
      return this.type != null;
   }

   public void setTypeIsSet(boolean value) {
      if (!value) {
         this.type = null;
      }

   }

   public ActivityAccessType getAccessLevel() {
      return this.accessLevel;
   }

   public void setAccessLevel(ActivityAccessType accessLevel) {
      this.accessLevel = accessLevel;
   }

   public void unsetAccessLevel() {
      this.accessLevel = null;
   }

   public boolean isSetAccessLevel() {
      return this.accessLevel != null;
   }

   public void setAccessLevelIsSet(boolean value) {
      if (!value) {
         this.accessLevel = null;
      }

   }

   /**
    * Returns 0 both when the list is unset and when it is set but empty; use isSetProperties to
    * tell these two cases apart.
    */
   public int getPropertiesSize() {
      return this.properties == null ? 0 : this.properties.size();
   }

   /**
    * Unlike the size method, this returns null rather than an empty iterator when the list is
    * unset, so callers must check before iterating.
    */
   public Iterator<Property> getPropertiesIterator() {
      return this.properties == null ? null : this.properties.iterator();
   }

   /**
    * Creates the list on first use, so adding one element to an unset field makes it set with size
    * 1.
    */
   public void addToProperties(Property elem) {
      if (this.properties == null) {
         this.properties = new ArrayList();
      }

      this.properties.add(elem);
   }

   /**
    * Returns the stored list itself, so changes made through it alter this instance and what write
    * later sends.
    */
   public List<Property> getProperties() {
      return this.properties;
   }

   public void setProperties(List<Property> properties) {
      this.properties = properties;
   }

   public void unsetProperties() {
      this.properties = null;
   }

   public boolean isSetProperties() {
      return this.properties != null;
   }

   public void setPropertiesIsSet(boolean value) {
      if (!value) {
         this.properties = null;
      }

   }

   /**
    * Follows the same unset-versus-empty rule as the properties size: both cases give 0.
    */
   public int getDevicesInvolvedSize() {
      return this.devicesInvolved == null ? 0 : this.devicesInvolved.size();
   }

   /**
    * Returns null, not an empty iterator, when devicesInvolved is unset.
    */
   public Iterator<Device> getDevicesInvolvedIterator() {
      return this.devicesInvolved == null ? null : this.devicesInvolved.iterator();
   }

   /**
    * Creates the device list lazily on first use, as addToProperties does for properties.
    */
   public void addToDevicesInvolved(Device elem) {
      if (this.devicesInvolved == null) {
         this.devicesInvolved = new ArrayList();
      }

      this.devicesInvolved.add(elem);
   }

   public List<Device> getDevicesInvolved() {
      return this.devicesInvolved;
   }

   /**
    * Stores the caller's list directly; later changes the caller makes to that list show up in
    * this instance.
    */
   public void setDevicesInvolved(List<Device> devicesInvolved) {
      this.devicesInvolved = devicesInvolved;
   }

   public void unsetDevicesInvolved() {
      this.devicesInvolved = null;
   }

   public boolean isSetDevicesInvolved() {
      return this.devicesInvolved != null;
   }

   public void setDevicesInvolvedIsSet(boolean value) {
      if (!value) {
         this.devicesInvolved = null;
      }

   }

   public String getStoreId() {
      return this.storeId;
   }

   public void setStoreId(String storeId) {
      this.storeId = storeId;
   }

   public void unsetStoreId() {
      this.storeId = null;
   }

   public boolean isSetStoreId() {
      return this.storeId != null;
   }

   public void setStoreIdIsSet(boolean value) {
      if (!value) {
         this.storeId = null;
      }

   }

   public String getApplicationId() {
      return this.applicationId;
   }

   public void setApplicationId(String applicationId) {
      this.applicationId = applicationId;
   }

   public void unsetApplicationId() {
      this.applicationId = null;
   }

   public boolean isSetApplicationId() {
      return this.applicationId != null;
   }

   public void setApplicationIdIsSet(boolean value) {
      if (!value) {
         this.applicationId = null;
      }

   }

   /**
    * Any argument that is null or not a WPActivity is unequal; everything else goes to the typed
    * overload.
    */
   public boolean equals(Object that) {
      if (that == null) {
         return false;
      } else {
         return that instanceof WPActivity ? this.equals((WPActivity)that) : false;
      }
   }

   /**
    * Compares the seven fields in id order and returns false at the first difference. For each
    * field, both sides must agree on whether it is set, and if both are set the values must be
    * equal, with lists compared element by element in order by List.equals. Two instances with all
    * fields unset are equal, and a set but empty list differs from an unset one.
    */
   public boolean equals(WPActivity that) {
      if (that == null) {
         return false;
      } else {
         boolean this_present_key = this.isSetKey();
         boolean that_present_key = that.isSetKey();
         if (this_present_key || that_present_key) {
            if (!this_present_key || !that_present_key) {
               return false;
            }

            if (!this.key.equals(that.key)) {
               return false;
            }
         }

         boolean this_present_type = this.isSetType();
         boolean that_present_type = that.isSetType();
         if (this_present_type || that_present_type) {
            if (!this_present_type || !that_present_type) {
               return false;
            }

            if (!this.type.equals(that.type)) {
               return false;
            }
         }

         boolean this_present_accessLevel = this.isSetAccessLevel();
         boolean that_present_accessLevel = that.isSetAccessLevel();
         if (this_present_accessLevel || that_present_accessLevel) {
            if (!this_present_accessLevel || !that_present_accessLevel) {
               return false;
            }

            if (!this.accessLevel.equals(that.accessLevel)) {
               return false;
            }
         }

         boolean this_present_properties = this.isSetProperties();
         boolean that_present_properties = that.isSetProperties();
         if (this_present_properties || that_present_properties) {
            if (!this_present_properties || !that_present_properties) {
               return false;
            }

            if (!this.properties.equals(that.properties)) {
               return false;
            }
         }

         boolean this_present_devicesInvolved = this.isSetDevicesInvolved();
         boolean that_present_devicesInvolved = that.isSetDevicesInvolved();
         if (this_present_devicesInvolved || that_present_devicesInvolved) {
            if (!this_present_devicesInvolved || !that_present_devicesInvolved) {
               return false;
            }

            if (!this.devicesInvolved.equals(that.devicesInvolved)) {
               return false;
            }
         }

         boolean this_present_storeId = this.isSetStoreId();
         boolean that_present_storeId = that.isSetStoreId();
         if (this_present_storeId || that_present_storeId) {
            if (!this_present_storeId || !that_present_storeId) {
               return false;
            }

            if (!this.storeId.equals(that.storeId)) {
               return false;
            }
         }

         boolean this_present_applicationId = this.isSetApplicationId();
         boolean that_present_applicationId = that.isSetApplicationId();
         if (this_present_applicationId || that_present_applicationId) {
            if (!this_present_applicationId || !that_present_applicationId) {
               return false;
            }

            if (!this.applicationId.equals(that.applicationId)) {
               return false;
            }
         }

         return true;
      }
   }

   /**
    * For each field in the same order as equals, feeds the builder a presence flag and then, when
    * the field is set, its value, so a set field and an unset one contribute differently. type and
    * accessLevel contribute their integer getValue rather than the object, and the lists
    * contribute through their own hash.
    */
   public int hashCode() {
      HashCodeBuilder builder = new HashCodeBuilder();
      boolean present_key = this.isSetKey();
      builder.append(present_key);
      if (present_key) {
         builder.append(this.key);
      }

      boolean present_type = this.isSetType();
      builder.append(present_type);
      if (present_type) {
         builder.append(this.type.getValue());
      }

      boolean present_accessLevel = this.isSetAccessLevel();
      builder.append(present_accessLevel);
      if (present_accessLevel) {
         builder.append(this.accessLevel.getValue());
      }

      boolean present_properties = this.isSetProperties();
      builder.append(present_properties);
      if (present_properties) {
         builder.append(this.properties);
      }

      boolean present_devicesInvolved = this.isSetDevicesInvolved();
      builder.append(present_devicesInvolved);
      if (present_devicesInvolved) {
         builder.append(this.devicesInvolved);
      }

      boolean present_storeId = this.isSetStoreId();
      builder.append(present_storeId);
      if (present_storeId) {
         builder.append(this.storeId);
      }

      boolean present_applicationId = this.isSetApplicationId();
      builder.append(present_applicationId);
      if (present_applicationId) {
         builder.append(this.applicationId);
      }

      return builder.toHashCode();
   }

   /**
    * When the argument's class differs, the two class names decide the order. Otherwise the fields
    * are compared in id order: an unset value sorts before a set one, because Boolean false
    * compares below true, and when both are set the values decide. The first non-zero result is
    * returned. For example, an instance with no key sorts before any instance with a key, whatever
    * its other fields hold. A null argument throws NullPointerException at getClass.
    */
   public int compareTo(Object otherObject) {
      if (!this.getClass().equals(otherObject.getClass())) {
         return this.getClass().getName().compareTo(otherObject.getClass().getName());
      } else {
         int lastComparison;
         WPActivity other = (WPActivity)otherObject;
         lastComparison = Boolean.valueOf(this.isSetKey()).compareTo(other.isSetKey());
         if (lastComparison != 0) {
            return lastComparison;
         } else {
            if (this.isSetKey()) {
               lastComparison = this.key.compareTo(other.key);
               if (lastComparison != 0) {
                  return lastComparison;
               }
            }

            lastComparison = Boolean.valueOf(this.isSetType()).compareTo(other.isSetType());
            if (lastComparison != 0) {
               return lastComparison;
            } else {
               if (this.isSetType()) {
                  // Set type values are compared through TBaseHelper using their Comparable
                  // implementation; the lists further down are likewise compared through
                  // TBaseHelper.
                  lastComparison = TBaseHelper.compareTo((Comparable)this.type, (Comparable)other.type);
                  if (lastComparison != 0) {
                     return lastComparison;
                  }
               }

               lastComparison = Boolean.valueOf(this.isSetAccessLevel()).compareTo(other.isSetAccessLevel());
               if (lastComparison != 0) {
                  return lastComparison;
               } else {
                  if (this.isSetAccessLevel()) {
                     lastComparison = TBaseHelper.compareTo((Comparable)this.accessLevel, (Comparable)other.accessLevel);
                     if (lastComparison != 0) {
                        return lastComparison;
                     }
                  }

                  lastComparison = Boolean.valueOf(this.isSetProperties()).compareTo(other.isSetProperties());
                  if (lastComparison != 0) {
                     return lastComparison;
                  } else {
                     if (this.isSetProperties()) {
                        lastComparison = TBaseHelper.compareTo((List)this.properties, (List)other.properties);
                        if (lastComparison != 0) {
                           return lastComparison;
                        }
                     }

                     lastComparison = Boolean.valueOf(this.isSetDevicesInvolved()).compareTo(other.isSetDevicesInvolved());
                     if (lastComparison != 0) {
                        return lastComparison;
                     } else {
                        if (this.isSetDevicesInvolved()) {
                           lastComparison = TBaseHelper.compareTo((List)this.devicesInvolved, (List)other.devicesInvolved);
                           if (lastComparison != 0) {
                              return lastComparison;
                           }
                        }

                        lastComparison = Boolean.valueOf(this.isSetStoreId()).compareTo(other.isSetStoreId());
                        if (lastComparison != 0) {
                           return lastComparison;
                        } else {
                           if (this.isSetStoreId()) {
                              lastComparison = TBaseHelper.compareTo((Comparable)this.storeId, (Comparable)other.storeId);
                              if (lastComparison != 0) {
                                 return lastComparison;
                              }
                           }

                           lastComparison = Boolean.valueOf(this.isSetApplicationId()).compareTo(other.isSetApplicationId());
                           if (lastComparison != 0) {
                              return lastComparison;
                           } else {
                              if (this.isSetApplicationId()) {
                                 lastComparison = TBaseHelper.compareTo((Comparable)this.applicationId, (Comparable)other.applicationId);
                                 if (lastComparison != 0) {
                                    return lastComparison;
                                 }
                              }

                              return 0;
                           }
                        }
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Reads a struct from the protocol one field header at a time, until a header of type 0 (the
    * stop marker that write emits last) closes the struct and triggers validate. A field is
    * overwritten only when the stream carries it, so anything absent keeps its previous value.
    */
   public void read(TProtocol iprot) throws TException {
      iprot.readStructBegin();
      while(true) {
         TField __field = iprot.readFieldBegin();
         if (__field.type == 0) {
            iprot.readStructEnd();
            this.validate();
            return;
         }

         TList list;
         // Dispatches on field id, and in each case the wire type must match the one write uses;
         // otherwise the value is consumed with TProtocolUtil.skip so the stream stays aligned.
         // Unknown ids fall to the default branch and are skipped the same way, and a repeated id
         // simply overwrites the earlier value.
         switch(__field.id) {
         case 1:
            if (__field.type == 12) {
               this.key = new BasicActivityKey();
               this.key.read(iprot);
            } else {
               TProtocolUtil.skip(iprot, __field.type);
            }
            break;
         case 2:
            if (__field.type == 8) {
               // The integer is mapped back through ActivityServiceType.findByValue, the
               // counterpart of the getValue call in write.
               this.type = ActivityServiceType.findByValue(iprot.readI32());
            } else {
               TProtocolUtil.skip(iprot, __field.type);
            }
            break;
         case 3:
            if (__field.type == 8) {
               this.accessLevel = ActivityAccessType.findByValue(iprot.readI32());
            } else {
               TProtocolUtil.skip(iprot, __field.type);
            }
            break;
         case 4:
            if (__field.type == 15) {
               // The list header gives the element count, which both presizes the ArrayList and
               // bounds the loop: a header of size 3 reads exactly three Property structs, in
               // stream order.
               list = iprot.readListBegin();
               this.properties = new ArrayList(list.size);

               for(int i = 0; i < list.size; ++i) {
                  Property property = new Property();
                  property.read(iprot);
                  this.properties.add(property);
               }

               iprot.readListEnd();
            } else {
               TProtocolUtil.skip(iprot, __field.type);
            }
            break;
         case 5:
            if (__field.type == 15) {
               list = iprot.readListBegin();
               // Each element is read as a full Device struct and appended in stream order, so the
               // list keeps the order the writer sent.
               this.devicesInvolved = new ArrayList(list.size);

               for(int i = 0; i < list.size; ++i) {
                  Device device = new Device();
                  device.read(iprot);
                  this.devicesInvolved.add(device);
               }

               iprot.readListEnd();
            } else {
               TProtocolUtil.skip(iprot, __field.type);
            }
            break;
         case 6:
            if (__field.type == 11) {
               this.storeId = iprot.readString();
            } else {
               TProtocolUtil.skip(iprot, __field.type);
            }
            break;
         case 7:
            if (__field.type == 11) {
               this.applicationId = iprot.readString();
            } else {
               TProtocolUtil.skip(iprot, __field.type);
            }
            break;
         default:
            TProtocolUtil.skip(iprot, __field.type);
         }

         // Every field is closed here, including skipped and unknown ones, before the next header
         // is read.
         iprot.readFieldEnd();
      }
   }

   /**
    * Calls validate, then writes a struct named WPActivity that holds only the non-null fields, in
    * ascending id order, each framed by writeFieldBegin with its static descriptor and by
    * writeFieldEnd.
    */
   public void write(TProtocol oprot) throws TException {
      this.validate();
      oprot.writeStructBegin(new TStruct("WPActivity"));
      if (this.key != null) {
         oprot.writeFieldBegin(KEY_FIELD_DESC);
         this.key.write(oprot);
         oprot.writeFieldEnd();
      }

      if (this.type != null) {
         oprot.writeFieldBegin(TYPE_FIELD_DESC);
         // The value goes over the wire as its i32 code from getValue, which read turns back into
         // a value with findByValue.
         oprot.writeI32(this.type.getValue());
         oprot.writeFieldEnd();
      }

      if (this.accessLevel != null && this.accessLevel != null) {
         oprot.writeFieldBegin(ACCESS_LEVEL_FIELD_DESC);
         oprot.writeI32(this.accessLevel.getValue());
         oprot.writeFieldEnd();
      }

      Iterator iterator;
      if (this.properties != null && this.properties != null) {
         oprot.writeFieldBegin(PROPERTIES_FIELD_DESC);
         // The list header declares element type 12 (struct) and the current size, and that many
         // Property structs follow; for example, two properties produce a header of size 2
         // followed by two structs.
         oprot.writeListBegin(new TList((byte)12, this.properties.size()));
         iterator = this.properties.iterator();

         while(iterator.hasNext()) {
            Property property = (Property)iterator.next();
            property.write(oprot);
         }

         oprot.writeListEnd();
         oprot.writeFieldEnd();
      }

      if (this.devicesInvolved != null && this.devicesInvolved != null) {
         oprot.writeFieldBegin(DEVICES_INVOLVED_FIELD_DESC);
         // Devices use the same framing: a struct-typed list header with the current size, then
         // each Device written in list order.
         oprot.writeListBegin(new TList((byte)12, this.devicesInvolved.size()));
         iterator = this.devicesInvolved.iterator();

         while(iterator.hasNext()) {
            Device device = (Device)iterator.next();
            device.write(oprot);
         }

         oprot.writeListEnd();
         oprot.writeFieldEnd();
      }

      if (this.storeId != null && this.storeId != null) {
         oprot.writeFieldBegin(STORE_ID_FIELD_DESC);
         oprot.writeString(this.storeId);
         oprot.writeFieldEnd();
      }

      if (this.applicationId != null && this.applicationId != null) {
         oprot.writeFieldBegin(APPLICATION_ID_FIELD_DESC);
         oprot.writeString(this.applicationId);
         oprot.writeFieldEnd();
      }

      // read's type 0 check looks for this stop field; without it, a reader would run past the end
      // of this struct into whatever follows.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
   }

   /**
    * Key and type are always printed, showing null when unset. The remaining fields appear only
    * when set, each preceded by a comma. For example, a key, no type and a storeId of s give
    * WPActivity(key:<key text>, type:null, storeId:s).
    */
   public String toString() {
      StringBuffer sb = new StringBuffer("WPActivity(");
      sb.append("key:");
      if (this.key == null) {
         sb.append("null");
      } else {
         sb.append(this.key);
      }

      sb.append(", ");
      sb.append("type:");
      if (this.type == null) {
         sb.append("null");
      } else {
         sb.append(this.type);
      }

      if (this.isSetAccessLevel()) {
         sb.append(", ");
         sb.append("accessLevel:");
         if (this.accessLevel == null) {
            sb.append("null");
         } else {
            sb.append(this.accessLevel);
         }
      }

      if (this.isSetProperties()) {
         sb.append(", ");
         sb.append("properties:");
         if (this.properties == null) {
            sb.append("null");
         } else {
            sb.append(this.properties);
         }
      }

      if (this.isSetDevicesInvolved()) {
         sb.append(", ");
         sb.append("devicesInvolved:");
         if (this.devicesInvolved == null) {
            sb.append("null");
         } else {
            sb.append(this.devicesInvolved);
         }
      }

      if (this.isSetStoreId()) {
         sb.append(", ");
         sb.append("storeId:");
         if (this.storeId == null) {
            sb.append("null");
         } else {
            sb.append(this.storeId);
         }
      }

      if (this.isSetApplicationId()) {
         sb.append(", ");
         sb.append("applicationId:");
         if (this.applicationId == null) {
            sb.append("null");
         } else {
            sb.append(this.applicationId);
         }
      }

      sb.append(")");
      return sb.toString();
   }

   /**
    * Performs no checks, so read and write accept an instance with any combination of unset
    * fields. read calls it after the stop marker, and write calls it before anything is written.
    */
   public void validate() throws TException {
   }
}
