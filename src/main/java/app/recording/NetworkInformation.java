/*
 * Holds a set of network settings as a Thrift-style record: a version string, an int network type,
 * a nested SmartConnectInfo, an SSID, IPv4 and IPv6 addresses, a gateway, primary and secondary
 * DNS strings, and a string-to-string map of MAC addresses. Each reference field counts as set
 * when it is non-null. The int field keeps its set state in a one-slot boolean array, because an
 * int cannot be null. The copy constructor rebuilds the nested objects and the map. equals,
 * hashCode and compareTo all compare field presence first and values second, walking the fields in
 * annotation id order.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.ThriftField;

import java.util.HashMap;
import java.util.Map;

/**
 * A mutable record with public fields, so callers can assign fields directly; assigning
 * primaryNetworkType that way does not touch its set flag, while setPrimaryNetworkType does.
 */
public class NetworkInformation {

    /**
     * The numeric ids in these annotations give the field order that compareTo and toString
     * follow.
     */
    @ThriftField(id = 1)
    public String version;
    /**
     * isSetIndex 0 refers to slot 0 of __isset_vector, the same slot as
     * __PRIMARYNETWORKTYPE_ISSET_ID; that flag is the only record of whether this int was set,
     * since a value of 0 looks the same either way.
     */
    @ThriftField(id = 2, isSetIndex = 0)
    public int primaryNetworkType;
    @ThriftField(id = 3)
    public SmartConnectInfo smartConnectInfo;
    @ThriftField(id = 4)
    public String ssid;
    @ThriftField(id = 5)
    public IpAddress ipv4;
    @ThriftField(id = 6)
    public IpAddress ipv6;
    @ThriftField(id = 7)
    public String gateway;
    @ThriftField(id = 8)
    public String dnsPrimary;
    @ThriftField(id = 9)
    public String dnsSecondary;
    /**
     * Presence is judged by null only, so an empty map still counts as set, and in equals and
     * compareTo it differs from an absent one.
     */
    @ThriftField(id = 10)
    public Map<String, String> macAddresses;

    /**
     * Has one slot because primaryNetworkType is the only primitive field; every reference field
     * uses null to mean unset.
     */
    private boolean[] __isset_vector = new boolean[1];

    private static final int __PRIMARYNETWORKTYPE_ISSET_ID = 0;

    /**
     * The no-arg constructor has an empty body, so this() adds nothing beyond the field
     * initializers, which have already run.
     */
    public NetworkInformation(String version, int primaryNetworkType, SmartConnectInfo smartConnectInfo) {
        this();
        this.version = version;
        this.primaryNetworkType = primaryNetworkType;
        // Without this call, isSetPrimaryNetworkType would report false even though a value was
        // passed in, and compareTo would then skip the value.
        setPrimaryNetworkTypeIsSet(true);
        this.smartConnectInfo = smartConnectInfo;
    }

    /**
     * Copy constructor used by deepCopy. The other instance must not be null, because its flag
     * array is read first.
     */
    public NetworkInformation(NetworkInformation other) {
        __isset_vector = new boolean[1];
        // Copies the primaryNetworkType flag, so the copy reports the same set state as the
        // source.
        System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
        if (other.isSetVersion()) {
            this.version = other.version;
        }
        // Copied whether or not it is set; the flag copied above decides if it counts.
        this.primaryNetworkType = other.primaryNetworkType;
        if (other.isSetSmartConnectInfo()) {
            // Builds a new SmartConnectInfo through its own copy constructor, so this instance
            // does not hold the source's object.
            this.smartConnectInfo = new SmartConnectInfo(other.smartConnectInfo);
        }
        if (other.isSetSsid()) {
            // Strings are immutable in Java, so sharing the reference is enough here.
            this.ssid = other.ssid;
        }
        if (other.isSetIpv4()) {
            // Each address gets its own IpAddress built from the source's, just as
            // smartConnectInfo does.
            this.ipv4 = new IpAddress(other.ipv4);
        }
        if (other.isSetIpv6()) {
            this.ipv6 = new IpAddress(other.ipv6);
        }
        if (other.isSetGateway()) {
            this.gateway = other.gateway;
        }
        if (other.isSetDnsPrimary()) {
            this.dnsPrimary = other.dnsPrimary;
        }
        if (other.isSetDnsSecondary()) {
            this.dnsSecondary = other.dnsSecondary;
        }
        if (other.isSetMacAddresses()) {
            // Puts the entries into a new HashMap one by one, so later puts on either map leave
            // the other unchanged. The keys and values are the same String references. An empty
            // source map gives an empty, but still set, map.
            Map<String, String> __this__macAddresses = new HashMap<String, String>();
            for (Map.Entry<String, String> other_element : other.macAddresses.entrySet()) {

                String other_element_key = other_element.getKey();
                String other_element_value = other_element.getValue();

                String __this__macAddresses_copy_key = other_element_key;

                String __this__macAddresses_copy_value = other_element_value;

                __this__macAddresses.put(__this__macAddresses_copy_key, __this__macAddresses_copy_value);
            }
            this.macAddresses = __this__macAddresses;
        }
    }

    public NetworkInformation() {
    }

    /**
     * Returns an independent instance through the copy constructor; see it for which parts are
     * rebuilt and which are shared.
     */
    public NetworkInformation deepCopy() {
        return new NetworkInformation(this);
    }

    /**
     * Returns every field to the state of a freshly built instance.
     */
    public void clear() {
        this.version = null;
        // Both the flag and the value are reset; clearing only the flag would leave the old number
        // visible to the getter, to equals and to toString.
        setPrimaryNetworkTypeIsSet(false);
        this.primaryNetworkType = 0;
        this.smartConnectInfo = null;
        this.ssid = null;
        this.ipv4 = null;
        this.ipv6 = null;
        this.gateway = null;
        this.dnsPrimary = null;
        this.dnsSecondary = null;
        this.macAddresses = null;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void unsetVersion() {
        this.version = null;
    }

    public boolean isSetVersion() {
        return this.version != null;
    }

    /**
     * Passing true does nothing, because presence for this field is simply non-null; only false
     * has an effect, which is to null the field. The other reference fields' IsSet setters follow
     * the same rule.
     */
    public void setVersionIsSet(boolean value) {
        if (!value) {
            this.version = null;
        }
    }

    public int getPrimaryNetworkType() {
        return this.primaryNetworkType;
    }

    /**
     * Unlike a direct field write, this also raises the set flag.
     */
    public void setPrimaryNetworkType(int primaryNetworkType) {
        this.primaryNetworkType = primaryNetworkType;
        setPrimaryNetworkTypeIsSet(true);
    }

    public void unsetPrimaryNetworkType() {
        // Clears only the flag. The old number stays, so getPrimaryNetworkType still returns it,
        // toString still prints it, and equals and hashCode still use it.
        __isset_vector[__PRIMARYNETWORKTYPE_ISSET_ID] = false;
    }

    public boolean isSetPrimaryNetworkType() {
        return __isset_vector[__PRIMARYNETWORKTYPE_ISSET_ID];
    }

    /**
     * The only writer of the flag slot besides the copy constructor's array copy.
     */
    public void setPrimaryNetworkTypeIsSet(boolean value) {
        __isset_vector[__PRIMARYNETWORKTYPE_ISSET_ID] = value;
    }

    public SmartConnectInfo getSmartConnectInfo() {
        return this.smartConnectInfo;
    }

    public void setSmartConnectInfo(SmartConnectInfo smartConnectInfo) {
        this.smartConnectInfo = smartConnectInfo;
    }

    public void unsetSmartConnectInfo() {
        this.smartConnectInfo = null;
    }

    public boolean isSetSmartConnectInfo() {
        return this.smartConnectInfo != null;
    }

    public void setSmartConnectInfoIsSet(boolean value) {
        if (!value) {
            this.smartConnectInfo = null;
        }
    }

    public String getSsid() {
        return this.ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void unsetSsid() {
        this.ssid = null;
    }

    public boolean isSetSsid() {
        return this.ssid != null;
    }

    public void setSsidIsSet(boolean value) {
        if (!value) {
            this.ssid = null;
        }
    }

    public IpAddress getIpv4() {
        return this.ipv4;
    }

    public void setIpv4(IpAddress ipv4) {
        this.ipv4 = ipv4;
    }

    public void unsetIpv4() {
        this.ipv4 = null;
    }

    public boolean isSetIpv4() {
        return this.ipv4 != null;
    }

    public void setIpv4IsSet(boolean value) {
        if (!value) {
            this.ipv4 = null;
        }
    }

    public IpAddress getIpv6() {
        return this.ipv6;
    }

    public void setIpv6(IpAddress ipv6) {
        this.ipv6 = ipv6;
    }

    public void unsetIpv6() {
        this.ipv6 = null;
    }

    public boolean isSetIpv6() {
        return this.ipv6 != null;
    }

    public void setIpv6IsSet(boolean value) {
        if (!value) {
            this.ipv6 = null;
        }
    }

    public String getGateway() {
        return this.gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void unsetGateway() {
        this.gateway = null;
    }

    public boolean isSetGateway() {
        return this.gateway != null;
    }

    public void setGatewayIsSet(boolean value) {
        if (!value) {
            this.gateway = null;
        }
    }

    public String getDnsPrimary() {
        return this.dnsPrimary;
    }

    public void setDnsPrimary(String dnsPrimary) {
        this.dnsPrimary = dnsPrimary;
    }

    public void unsetDnsPrimary() {
        this.dnsPrimary = null;
    }

    public boolean isSetDnsPrimary() {
        return this.dnsPrimary != null;
    }

    public void setDnsPrimaryIsSet(boolean value) {
        if (!value) {
            this.dnsPrimary = null;
        }
    }

    public String getDnsSecondary() {
        return this.dnsSecondary;
    }

    public void setDnsSecondary(String dnsSecondary) {
        this.dnsSecondary = dnsSecondary;
    }

    public void unsetDnsSecondary() {
        this.dnsSecondary = null;
    }

    public boolean isSetDnsSecondary() {
        return this.dnsSecondary != null;
    }

    public void setDnsSecondaryIsSet(boolean value) {
        if (!value) {
            this.dnsSecondary = null;
        }
    }

    /**
     * Returns 0 both when the map is absent and when it is empty, so this cannot tell those two
     * cases apart.
     */
    public int getMacAddressesSize() {
        return (this.macAddresses == null) ? 0 : this.macAddresses.size();
    }

    /**
     * Creates a HashMap on first use, which makes the field set. A repeated key replaces the
     * earlier value, and a null key is allowed by HashMap.
     */
    public void putToMacAddresses(String key, String val) {
        if (this.macAddresses == null) {
            this.macAddresses = new HashMap<String, String>();
        }
        this.macAddresses.put(key, val);
    }

    /**
     * Returns the stored map itself, so changes made through the result change this instance.
     */
    public Map<String, String> getMacAddresses() {
        return this.macAddresses;
    }

    /**
     * Stores the caller's map by reference; passing null leaves the field unset.
     */
    public void setMacAddresses(Map<String, String> macAddresses) {
        this.macAddresses = macAddresses;
    }

    public void unsetMacAddresses() {
        this.macAddresses = null;
    }

    public boolean isSetMacAddresses() {
        return this.macAddresses != null;
    }

    public void setMacAddressesIsSet(boolean value) {
        if (!value) {
            this.macAddresses = null;
        }
    }

    /**
     * Declared to throw TException, but the body checks nothing.
     */
    public void validate() throws TException {
    }

    /**
     * Accepts only instances of this class or a subclass; anything else, or null, gives false.
     */
    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof NetworkInformation) {
            return this.equals((NetworkInformation) that);
        }
        return false;
    }

    /**
     * Applies one rule to each field in turn. If both sides lack the field, that field matches. If
     * only one side has it, the result is false. If both have it, the values are compared. For
     * example, a version of null on one side and "1" on the other gives false before any other
     * field is looked at.
     */
    public boolean equals(NetworkInformation that) {
        if (that == null) {
            return false;
        }

        // The "true &&" does not change the result; the value is just isSetVersion().
        boolean this_present_version = true && this.isSetVersion();
        boolean that_present_version = true && that.isSetVersion();
        if (this_present_version || that_present_version) {
            if (!(this_present_version && that_present_version))
                return false;
            // Both sides are known to be non-null here, so calling equals on this.version cannot
            // throw.
            if (!this.version.equals(that.version))
                return false;
        }

        // Treated as present on both sides whatever the flag says, so only the int values decide
        // this step.
        boolean this_present_primaryNetworkType = true;
        boolean that_present_primaryNetworkType = true;
        if (this_present_primaryNetworkType || that_present_primaryNetworkType) {
            if (!(this_present_primaryNetworkType && that_present_primaryNetworkType))
                return false;
            if (this.primaryNetworkType != that.primaryNetworkType)
                return false;
        }

        boolean this_present_smartConnectInfo = true && this.isSetSmartConnectInfo();
        boolean that_present_smartConnectInfo = true && that.isSetSmartConnectInfo();
        if (this_present_smartConnectInfo || that_present_smartConnectInfo) {
            if (!(this_present_smartConnectInfo && that_present_smartConnectInfo))
                return false;
            // Equality of the nested object is left to SmartConnectInfo.equals.
            if (!this.smartConnectInfo.equals(that.smartConnectInfo))
                return false;
        }

        boolean this_present_ssid = true && this.isSetSsid();
        boolean that_present_ssid = true && that.isSetSsid();
        if (this_present_ssid || that_present_ssid) {
            if (!(this_present_ssid && that_present_ssid))
                return false;
            if (!this.ssid.equals(that.ssid))
                return false;
        }

        boolean this_present_ipv4 = true && this.isSetIpv4();
        boolean that_present_ipv4 = true && that.isSetIpv4();
        if (this_present_ipv4 || that_present_ipv4) {
            if (!(this_present_ipv4 && that_present_ipv4))
                return false;
            if (!this.ipv4.equals(that.ipv4))
                return false;
        }

        boolean this_present_ipv6 = true && this.isSetIpv6();
        boolean that_present_ipv6 = true && that.isSetIpv6();
        if (this_present_ipv6 || that_present_ipv6) {
            if (!(this_present_ipv6 && that_present_ipv6))
                return false;
            if (!this.ipv6.equals(that.ipv6))
                return false;
        }

        boolean this_present_gateway = true && this.isSetGateway();
        boolean that_present_gateway = true && that.isSetGateway();
        if (this_present_gateway || that_present_gateway) {
            if (!(this_present_gateway && that_present_gateway))
                return false;
            if (!this.gateway.equals(that.gateway))
                return false;
        }

        boolean this_present_dnsPrimary = true && this.isSetDnsPrimary();
        boolean that_present_dnsPrimary = true && that.isSetDnsPrimary();
        if (this_present_dnsPrimary || that_present_dnsPrimary) {
            if (!(this_present_dnsPrimary && that_present_dnsPrimary))
                return false;
            if (!this.dnsPrimary.equals(that.dnsPrimary))
                return false;
        }

        boolean this_present_dnsSecondary = true && this.isSetDnsSecondary();
        boolean that_present_dnsSecondary = true && that.isSetDnsSecondary();
        if (this_present_dnsSecondary || that_present_dnsSecondary) {
            if (!(this_present_dnsSecondary && that_present_dnsSecondary))
                return false;
            if (!this.dnsSecondary.equals(that.dnsSecondary))
                return false;
        }

        boolean this_present_macAddresses = true && this.isSetMacAddresses();
        boolean that_present_macAddresses = true && that.isSetMacAddresses();
        if (this_present_macAddresses || that_present_macAddresses) {
            if (!(this_present_macAddresses && that_present_macAddresses))
                return false;
            // Map.equals matches on entries, so two maps with the same pairs are equal whatever
            // their order of insertion.
            if (!this.macAddresses.equals(that.macAddresses))
                return false;
        }

        // Reached only when every field passed its presence and value check.
        return true;
    }

    @Override
    public int hashCode() {
        // Follows the same presence-then-value pattern as equals, so two instances that equals
        // accepts also get the same hash.
        HashCodeBuilder builder = new HashCodeBuilder();

        boolean present_version = true && (isSetVersion());
        // The presence flag is appended even when the value is skipped, so an absent field still
        // adds to the hash.
        builder.append(present_version);
        if (present_version)
            builder.append(version);

        // Always true, matching equals, which compares this int regardless of its flag.
        boolean present_primaryNetworkType = true;
        builder.append(present_primaryNetworkType);
        if (present_primaryNetworkType)
            builder.append(primaryNetworkType);

        boolean present_smartConnectInfo = true && (isSetSmartConnectInfo());
        builder.append(present_smartConnectInfo);
        if (present_smartConnectInfo)
            builder.append(smartConnectInfo);

        boolean present_ssid = true && (isSetSsid());
        builder.append(present_ssid);
        if (present_ssid)
            builder.append(ssid);

        boolean present_ipv4 = true && (isSetIpv4());
        builder.append(present_ipv4);
        if (present_ipv4)
            builder.append(ipv4);

        boolean present_ipv6 = true && (isSetIpv6());
        builder.append(present_ipv6);
        if (present_ipv6)
            builder.append(ipv6);

        boolean present_gateway = true && (isSetGateway());
        builder.append(present_gateway);
        if (present_gateway)
            builder.append(gateway);

        boolean present_dnsPrimary = true && (isSetDnsPrimary());
        builder.append(present_dnsPrimary);
        if (present_dnsPrimary)
            builder.append(dnsPrimary);

        boolean present_dnsSecondary = true && (isSetDnsSecondary());
        builder.append(present_dnsSecondary);
        if (present_dnsSecondary)
            builder.append(dnsSecondary);

        boolean present_macAddresses = true && (isSetMacAddresses());
        builder.append(present_macAddresses);
        // Appending the map uses the map's own hash, which depends only on its entries.
        if (present_macAddresses)
            builder.append(macAddresses);

        // Combines every appended flag and value in the order they were appended.
        return builder.toHashCode();
    }

    /**
     * A null argument throws NullPointerException on the getClass call below. Objects of another
     * class are ordered by class name.
     */
    public int compareTo(Object other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;
        // The cast is safe because the class check above has passed.
        NetworkInformation typedOther = (NetworkInformation) other;

        // Compares presence before value; with Boolean ordering, false sorts before true. For
        // example, if this has no version and the other has one, the result is negative and no
        // later field is read.
        lastComparison = TBaseHelper.compareTo(isSetVersion(), typedOther.isSetVersion());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetVersion()) {
            lastComparison = TBaseHelper.compareTo(this.version, typedOther.version);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetPrimaryNetworkType(), typedOther.isSetPrimaryNetworkType());
        if (lastComparison != 0) {
            return lastComparison;
        }
        // Unlike equals, this step uses the flag: when both flags are clear, the two int values
        // are not compared.
        if (isSetPrimaryNetworkType()) {
            lastComparison = TBaseHelper.compareTo(this.primaryNetworkType, typedOther.primaryNetworkType);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetSmartConnectInfo(), typedOther.isSetSmartConnectInfo());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetSmartConnectInfo()) {
            // Left to SmartConnectInfo's own compareTo once both sides are known to be set.
            lastComparison = this.smartConnectInfo.compareTo(typedOther.smartConnectInfo);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetSsid(), typedOther.isSetSsid());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetSsid()) {
            lastComparison = TBaseHelper.compareTo(this.ssid, typedOther.ssid);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetIpv4(), typedOther.isSetIpv4());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetIpv4()) {
            // Both address fields are ordered through IpAddress.compareTo.
            lastComparison = this.ipv4.compareTo(typedOther.ipv4);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetIpv6(), typedOther.isSetIpv6());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetIpv6()) {
            lastComparison = this.ipv6.compareTo(typedOther.ipv6);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetGateway(), typedOther.isSetGateway());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetGateway()) {
            lastComparison = TBaseHelper.compareTo(this.gateway, typedOther.gateway);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetDnsPrimary(), typedOther.isSetDnsPrimary());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetDnsPrimary()) {
            lastComparison = TBaseHelper.compareTo(this.dnsPrimary, typedOther.dnsPrimary);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetDnsSecondary(), typedOther.isSetDnsSecondary());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetDnsSecondary()) {
            lastComparison = TBaseHelper.compareTo(this.dnsSecondary, typedOther.dnsSecondary);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetMacAddresses(), typedOther.isSetMacAddresses());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetMacAddresses()) {
            // The map ordering is worked out by TBaseHelper.
            lastComparison = TBaseHelper.compareTo(this.macAddresses, typedOther.macAddresses);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // Zero only when every field has the same presence and compares equal.
        return 0;
    }

    @Override
    public String toString() {
        // The version, primaryNetworkType and smartConnectInfo entries are always printed. The
        // remaining fields are printed only when they are set.
        StringBuffer sb = new StringBuffer("NetworkInformation(");
        boolean first = true;

        sb.append("version:");
        if (this.version == null) {
            sb.append("null");
        } else {
            sb.append(this.version);
        }
        // After the first entry, first is always false, so every later entry is preceded by a
        // comma and a space.
        first = false;
        if (!first) sb.append(", ");
        sb.append("primaryNetworkType:");
        // Printed whether or not its flag is set, so an unset type shows as its stored number.
        sb.append(this.primaryNetworkType);
        first = false;
        if (!first) sb.append(", ");
        sb.append("smartConnectInfo:");
        if (this.smartConnectInfo == null) {
            sb.append("null");
        } else {
            sb.append(this.smartConnectInfo);
        }
        first = false;
        // Unset optional fields are left out entirely rather than shown as null. For example, with
        // only ssid set among them, the output ends "smartConnectInfo:null, ssid:home)".
        if (isSetSsid()) {
            if (!first) sb.append(", ");
            sb.append("ssid:");
            if (this.ssid == null) {
                sb.append("null");
            } else {
                sb.append(this.ssid);
            }
            first = false;
        }
        if (isSetIpv4()) {
            if (!first) sb.append(", ");
            sb.append("ipv4:");
            if (this.ipv4 == null) {
                sb.append("null");
            } else {
                sb.append(this.ipv4);
            }
            first = false;
        }
        if (isSetIpv6()) {
            if (!first) sb.append(", ");
            sb.append("ipv6:");
            if (this.ipv6 == null) {
                sb.append("null");
            } else {
                sb.append(this.ipv6);
            }
            first = false;
        }
        if (isSetGateway()) {
            if (!first) sb.append(", ");
            sb.append("gateway:");
            if (this.gateway == null) {
                sb.append("null");
            } else {
                sb.append(this.gateway);
            }
            first = false;
        }
        if (isSetDnsPrimary()) {
            if (!first) sb.append(", ");
            sb.append("dnsPrimary:");
            if (this.dnsPrimary == null) {
                sb.append("null");
            } else {
                sb.append(this.dnsPrimary);
            }
            first = false;
        }
        if (isSetDnsSecondary()) {
            if (!first) sb.append(", ");
            sb.append("dnsSecondary:");
            if (this.dnsSecondary == null) {
                sb.append("null");
            } else {
                sb.append(this.dnsSecondary);
            }
            first = false;
        }
        if (isSetMacAddresses()) {
            if (!first) sb.append(", ");
            sb.append("macAddresses:");
            if (this.macAddresses == null) {
                sb.append("null");
            } else {
                sb.append(this.macAddresses);
            }
            first = false;
        }
        // Closes the parenthesis opened in the StringBuffer's starting text.
        sb.append(")");
        return sb.toString();
    }

}
