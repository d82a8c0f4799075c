/*
 * Holds a mutable record of system-update state, where each piece of data (build version name,
 * last OS installation time, last check time, update-check outcome, reasons not to install) is
 * paired with an AttemptStatus field. Reference fields count as present when non-null. The five
 * primitive fields record their presence in a five-slot boolean array, which their setters, unset
 * methods and isSet methods all share. Callers fill an instance through a constructor or the
 * setters, then copy, compare, hash or print it; those methods all visit the fields in annotation
 * id order. clear returns an instance to the same state the no-argument constructor produces.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SystemUpdatesInfo {
    /**
     * The annotation ids run 1 to 13 in declaration order, and equals, hashCode, compareTo and
     * toString visit the fields in that same order. Fields 4, 6, 8, 9 and 10 also carry an
     * isSetIndex that names their slot in __isset_vector.
     */
    @com.amazon.whisperplay.thrift.ThriftField(id = 1)
    public AttemptStatus roBuildVersionNameStatus;
    @com.amazon.whisperplay.thrift.ThriftField(id = 2)
    public String roBuildVersionName;
    @com.amazon.whisperplay.thrift.ThriftField(id = 3)
    public AttemptStatus lastOSInstallationMillisStatus;
    @com.amazon.whisperplay.thrift.ThriftField(id = 4, isSetIndex = 0)
    public long lastOSInstallationMillis;
    @com.amazon.whisperplay.thrift.ThriftField(id = 5)
    public AttemptStatus lastCheckedMillisStatus;
    @com.amazon.whisperplay.thrift.ThriftField(id = 6, isSetIndex = 1)
    public long lastCheckedMillis;
    @com.amazon.whisperplay.thrift.ThriftField(id = 7)
    public AttemptStatus checkedForUpdatesStatus;
    @com.amazon.whisperplay.thrift.ThriftField(id = 8, isSetIndex = 2)
    public boolean updateExists;
    @com.amazon.whisperplay.thrift.ThriftField(id = 9, isSetIndex = 3)
    public long manifestId;
    @com.amazon.whisperplay.thrift.ThriftField(id = 10, isSetIndex = 4)
    public boolean shouldForceInstall;
    @com.amazon.whisperplay.thrift.ThriftField(id = 11)
    public String packageVersionFriendlyName;
    @com.amazon.whisperplay.thrift.ThriftField(id = 12)
    public AttemptStatus getReasonsNotToInstallStatus;
    @com.amazon.whisperplay.thrift.ThriftField(id = 13)
    public List<String> reasonsNotToInstall;
    /**
     * Slot indexes into __isset_vector, matching the isSetIndex values in the field annotations.
     * The methods below index the array with the same numbers written as literals, so a slot
     * change has to be made in both places.
     */
    private static final int __LASTOSINSTALLATIONMILLIS_ISSET_ID = 0;
    private static final int __LASTCHECKEDMILLIS_ISSET_ID = 1;
    private static final int __UPDATEEXISTS_ISSET_ID = 2;
    private static final int __MANIFESTID_ISSET_ID = 3;
    private static final int __SHOULDFORCEINSTALL_ISSET_ID = 4;
    /**
     * Holds one presence flag per primitive field and has length 5; every constructor allocates
     * it. Reference fields need no slot because null marks them absent.
     */
    private boolean[] __isset_vector;

    /**
     * Starts with the five statuses at DID_NOT_ATTEMPT, both strings and the list null, every
     * primitive at 0 or false, and every primitive flag false.
     */
    public SystemUpdatesInfo() {
        this.__isset_vector = new boolean[5];
        this.roBuildVersionNameStatus = AttemptStatus.DID_NOT_ATTEMPT;
        this.lastOSInstallationMillisStatus = AttemptStatus.DID_NOT_ATTEMPT;
        this.lastCheckedMillisStatus = AttemptStatus.DID_NOT_ATTEMPT;
        this.checkedForUpdatesStatus = AttemptStatus.DID_NOT_ATTEMPT;
        this.getReasonsNotToInstallStatus = AttemptStatus.DID_NOT_ATTEMPT;
    }

    /**
     * Calls this() first so that the flag array exists, then marks all five primitive flags true
     * whatever values are passed, so a manifestId of 0 passed here counts as set. Null status
     * arguments overwrite the DID_NOT_ATTEMPT defaults and leave those statuses unset.
     */
    public SystemUpdatesInfo(AttemptStatus roBuildVersionNameStatus, String roBuildVersionName, AttemptStatus lastOSInstallationMillisStatus, long lastOSInstallationMillis, AttemptStatus lastCheckedMillisStatus, long lastCheckedMillis, AttemptStatus checkedForUpdatesStatus, boolean updateExists, long manifestId, boolean shouldForceInstall, String packageVersionFriendlyName, AttemptStatus getReasonsNotToInstallStatus, List<String> reasonsNotToInstall) {
        this();
        this.roBuildVersionNameStatus = roBuildVersionNameStatus;
        this.roBuildVersionName = roBuildVersionName;
        this.lastOSInstallationMillisStatus = lastOSInstallationMillisStatus;
        this.lastOSInstallationMillis = lastOSInstallationMillis;
        // isSet is the same array as this.__isset_vector, so writing through it updates the
        // instance's own flags; each slot index matches the isSetIndex of the field assigned just
        // above it.
        boolean[] isSet = this.__isset_vector;
        isSet[0] = true;
        this.lastCheckedMillisStatus = lastCheckedMillisStatus;
        this.lastCheckedMillis = lastCheckedMillis;
        isSet[1] = true;
        this.checkedForUpdatesStatus = checkedForUpdatesStatus;
        this.updateExists = updateExists;
        isSet[2] = true;
        this.manifestId = manifestId;
        isSet[3] = true;
        this.shouldForceInstall = shouldForceInstall;
        isSet[4] = true;
        this.packageVersionFriendlyName = packageVersionFriendlyName;
        this.getReasonsNotToInstallStatus = getReasonsNotToInstallStatus;
        this.reasonsNotToInstall = reasonsNotToInstall;
    }

    /**
     * Returns a new instance built by the copy constructor, so the reasons list is new while its
     * String elements and the status objects are shared references.
     */
    public SystemUpdatesInfo deepCopy() {
        return new SystemUpdatesInfo(this);
    }

    /**
     * Does not call this(), so a status that is null in other stays null here rather than becoming
     * DID_NOT_ATTEMPT. A null other throws NullPointerException at the first read of its flag
     * array.
     */
    public SystemUpdatesInfo(SystemUpdatesInfo other) {
        this.__isset_vector = new boolean[5];
        boolean[] otherIsSet = other.__isset_vector;
        // Copying the flags makes the presence of each primitive match other exactly, including a
        // primitive that still holds a value but was unset.
        System.arraycopy(otherIsSet, 0, this.__isset_vector, 0, otherIsSet.length);
        AttemptStatus other_element_roBuildVersionNameStatus = other.roBuildVersionNameStatus;
        if (other_element_roBuildVersionNameStatus != null) {
            this.roBuildVersionNameStatus = other_element_roBuildVersionNameStatus;
        }
        String other_element_roBuildVersionName = other.roBuildVersionName;
        if (other_element_roBuildVersionName != null) {
            this.roBuildVersionName = other_element_roBuildVersionName;
        }
        AttemptStatus other_element_lastOSInstallationMillisStatus = other.lastOSInstallationMillisStatus;
        if (other_element_lastOSInstallationMillisStatus != null) {
            this.lastOSInstallationMillisStatus = other_element_lastOSInstallationMillisStatus;
        }
        // Primitives are copied unconditionally; their flags have already been taken from
        // other.__isset_vector above.
        this.lastOSInstallationMillis = other.lastOSInstallationMillis;
        AttemptStatus other_element_lastCheckedMillisStatus = other.lastCheckedMillisStatus;
        if (other_element_lastCheckedMillisStatus != null) {
            this.lastCheckedMillisStatus = other_element_lastCheckedMillisStatus;
        }
        this.lastCheckedMillis = other.lastCheckedMillis;
        AttemptStatus other_element_checkedForUpdatesStatus = other.checkedForUpdatesStatus;
        if (other_element_checkedForUpdatesStatus != null) {
            this.checkedForUpdatesStatus = other_element_checkedForUpdatesStatus;
        }
        // These three primitives come across by value alongside flags already copied, so an
        // updateExists that is unset in other stays unset in the copy even if its stored value is
        // true.
        this.updateExists = other.updateExists;
        this.manifestId = other.manifestId;
        this.shouldForceInstall = other.shouldForceInstall;
        String other_element_packageVersionFriendlyName = other.packageVersionFriendlyName;
        if (other_element_packageVersionFriendlyName != null) {
            this.packageVersionFriendlyName = other_element_packageVersionFriendlyName;
        }
        AttemptStatus other_element_getReasonsNotToInstallStatus = other.getReasonsNotToInstallStatus;
        if (other_element_getReasonsNotToInstallStatus != null) {
            this.getReasonsNotToInstallStatus = other_element_getReasonsNotToInstallStatus;
        }
        // The list is rebuilt element by element into a new ArrayList, so adding to or removing
        // from either instance's list afterwards does not affect the other. A null list stays
        // null, and null elements are copied as null.
        if (other.reasonsNotToInstall != null) {
            List<String> __this__reasonsNotToInstall = new ArrayList<>();
            for (String other_element_reasonsNotToInstall : other.reasonsNotToInstall) {
                __this__reasonsNotToInstall.add(other_element_reasonsNotToInstall);
            }
            this.reasonsNotToInstall = __this__reasonsNotToInstall;
        }
    }

    /**
     * Resets the instance to the no-argument constructor state. Statuses go back to
     * DID_NOT_ATTEMPT, so each isSet…Status method returns true afterwards; strings and the list
     * become null; primitive flags become false and their values are zeroed.
     */
    public void clear() {
        this.roBuildVersionNameStatus = AttemptStatus.DID_NOT_ATTEMPT;
        this.roBuildVersionName = null;
        this.lastOSInstallationMillisStatus = AttemptStatus.DID_NOT_ATTEMPT;
        // The flag is cleared as well as the value zeroed; zeroing alone would leave
        // isSetLastOSInstallationMillis returning true.
        setLastOSInstallationMillisIsSet(false);
        this.lastOSInstallationMillis = 0;
        this.lastCheckedMillisStatus = AttemptStatus.DID_NOT_ATTEMPT;
        setLastCheckedMillisIsSet(false);
        this.lastCheckedMillis = 0;
        this.checkedForUpdatesStatus = AttemptStatus.DID_NOT_ATTEMPT;
        setUpdateExistsIsSet(false);
        this.updateExists = false;
        setManifestIdIsSet(false);
        this.manifestId = 0;
        setShouldForceInstallIsSet(false);
        this.shouldForceInstall = false;
        this.packageVersionFriendlyName = null;
        this.getReasonsNotToInstallStatus = AttemptStatus.DID_NOT_ATTEMPT;
        this.reasonsNotToInstall = null;
    }

    public AttemptStatus getRoBuildVersionNameStatus() {
        return this.roBuildVersionNameStatus;
    }

    public void setRoBuildVersionNameStatus(AttemptStatus roBuildVersionNameStatus) {
        this.roBuildVersionNameStatus = roBuildVersionNameStatus;
    }

    /**
     * Makes isSetRoBuildVersionNameStatus false. Unlike clear, which writes DID_NOT_ATTEMPT, this
     * leaves null, and equals treats null and DID_NOT_ATTEMPT as different.
     */
    public void unsetRoBuildVersionNameStatus() {
        this.roBuildVersionNameStatus = null;
    }

    public boolean isSetRoBuildVersionNameStatus() {
        return this.roBuildVersionNameStatus != null;
    }

    /**
     * Only a false argument has an effect, nulling the field. Passing true cannot make a reference
     * field present, because presence is just being non-null.
     */
    public void setRoBuildVersionNameStatusIsSet(boolean value) {
        if (!value) {
            this.roBuildVersionNameStatus = null;
        }
    }

    public String getRoBuildVersionName() {
        return this.roBuildVersionName;
    }

    public void setRoBuildVersionName(String roBuildVersionName) {
        this.roBuildVersionName = roBuildVersionName;
    }

    /**
     * Nulls the name, so isSetRoBuildVersionName becomes false and toString prints
     * roBuildVersionName:null.
     */
    public void unsetRoBuildVersionName() {
        this.roBuildVersionName = null;
    }

    public boolean isSetRoBuildVersionName() {
        return this.roBuildVersionName != null;
    }

    public void setRoBuildVersionNameIsSet(boolean value) {
        if (!value) {
            this.roBuildVersionName = null;
        }
    }

    public AttemptStatus getLastOSInstallationMillisStatus() {
        return this.lastOSInstallationMillisStatus;
    }

    public void setLastOSInstallationMillisStatus(AttemptStatus lastOSInstallationMillisStatus) {
        this.lastOSInstallationMillisStatus = lastOSInstallationMillisStatus;
    }

    public void unsetLastOSInstallationMillisStatus() {
        this.lastOSInstallationMillisStatus = null;
    }

    public boolean isSetLastOSInstallationMillisStatus() {
        return this.lastOSInstallationMillisStatus != null;
    }

    public void setLastOSInstallationMillisStatusIsSet(boolean value) {
        if (!value) {
            this.lastOSInstallationMillisStatus = null;
        }
    }

    /**
     * Returns the stored value even when the flag is false, so a caller must check
     * isSetLastOSInstallationMillis to tell an unset 0 from a real 0.
     */
    public long getLastOSInstallationMillis() {
        return this.lastOSInstallationMillis;
    }

    /**
     * Writing the value and raising slot 0 together keeps value and flag in step; assigning the
     * public field directly leaves the flag untouched.
     */
    public void setLastOSInstallationMillis(long lastOSInstallationMillis) {
        this.lastOSInstallationMillis = lastOSInstallationMillis;
        this.__isset_vector[0] = true;
    }

    /**
     * Only lowers the flag. The old value stays in the field and still takes part in equals,
     * hashCode and toString.
     */
    public void unsetLastOSInstallationMillis() {
        this.__isset_vector[0] = false;
    }

    public boolean isSetLastOSInstallationMillis() {
        return this.__isset_vector[0];
    }

    /**
     * Changes only the flag, never the value, so passing true after the no-argument constructor
     * reports a set value of 0.
     */
    public void setLastOSInstallationMillisIsSet(boolean value) {
        this.__isset_vector[0] = value;
    }

    public AttemptStatus getLastCheckedMillisStatus() {
        return this.lastCheckedMillisStatus;
    }

    public void setLastCheckedMillisStatus(AttemptStatus lastCheckedMillisStatus) {
        this.lastCheckedMillisStatus = lastCheckedMillisStatus;
    }

    public void unsetLastCheckedMillisStatus() {
        this.lastCheckedMillisStatus = null;
    }

    public boolean isSetLastCheckedMillisStatus() {
        return this.lastCheckedMillisStatus != null;
    }

    public void setLastCheckedMillisStatusIsSet(boolean value) {
        if (!value) {
            this.lastCheckedMillisStatus = null;
        }
    }

    public long getLastCheckedMillis() {
        return this.lastCheckedMillis;
    }

    /**
     * Follows the same pattern as setLastOSInstallationMillis, but uses slot 1.
     */
    public void setLastCheckedMillis(long lastCheckedMillis) {
        this.lastCheckedMillis = lastCheckedMillis;
        this.__isset_vector[1] = true;
    }

    public void unsetLastCheckedMillis() {
        this.__isset_vector[1] = false;
    }

    public boolean isSetLastCheckedMillis() {
        return this.__isset_vector[1];
    }

    public void setLastCheckedMillisIsSet(boolean value) {
        this.__isset_vector[1] = value;
    }

    public AttemptStatus getCheckedForUpdatesStatus() {
        return this.checkedForUpdatesStatus;
    }

    public void setCheckedForUpdatesStatus(AttemptStatus checkedForUpdatesStatus) {
        this.checkedForUpdatesStatus = checkedForUpdatesStatus;
    }

    public void unsetCheckedForUpdatesStatus() {
        this.checkedForUpdatesStatus = null;
    }

    public boolean isSetCheckedForUpdatesStatus() {
        return this.checkedForUpdatesStatus != null;
    }

    public void setCheckedForUpdatesStatusIsSet(boolean value) {
        if (!value) {
            this.checkedForUpdatesStatus = null;
        }
    }

    /**
     * Returns false both when the value is false and when it was never set; isSetUpdateExists
     * tells these cases apart.
     */
    public boolean isUpdateExists() {
        return this.updateExists;
    }

    /**
     * Raises slot 2 along with the value, so setUpdateExists(false) still makes isSetUpdateExists
     * return true.
     */
    public void setUpdateExists(boolean updateExists) {
        this.updateExists = updateExists;
        this.__isset_vector[2] = true;
    }

    public void unsetUpdateExists() {
        this.__isset_vector[2] = false;
    }

    public boolean isSetUpdateExists() {
        return this.__isset_vector[2];
    }

    public void setUpdateExistsIsSet(boolean value) {
        this.__isset_vector[2] = value;
    }

    public long getManifestId() {
        return this.manifestId;
    }

    /**
     * Raises slot 3 together with the value.
     */
    public void setManifestId(long manifestId) {
        this.manifestId = manifestId;
        this.__isset_vector[3] = true;
    }

    public void unsetManifestId() {
        this.__isset_vector[3] = false;
    }

    public boolean isSetManifestId() {
        return this.__isset_vector[3];
    }

    public void setManifestIdIsSet(boolean value) {
        this.__isset_vector[3] = value;
    }

    public boolean isShouldForceInstall() {
        return this.shouldForceInstall;
    }

    /**
     * Raises slot 4 together with the value.
     */
    public void setShouldForceInstall(boolean shouldForceInstall) {
        this.shouldForceInstall = shouldForceInstall;
        this.__isset_vector[4] = true;
    }

    public void unsetShouldForceInstall() {
        this.__isset_vector[4] = false;
    }

    public boolean isSetShouldForceInstall() {
        return this.__isset_vector[4];
    }

    public void setShouldForceInstallIsSet(boolean value) {
        this.__isset_vector[4] = value;
    }

    public String getPackageVersionFriendlyName() {
        return this.packageVersionFriendlyName;
    }

    /**
     * A null argument is stored as is and makes the field unset, the same as calling
     * unsetPackageVersionFriendlyName.
     */
    public void setPackageVersionFriendlyName(String packageVersionFriendlyName) {
        this.packageVersionFriendlyName = packageVersionFriendlyName;
    }

    public void unsetPackageVersionFriendlyName() {
        this.packageVersionFriendlyName = null;
    }

    public boolean isSetPackageVersionFriendlyName() {
        return this.packageVersionFriendlyName != null;
    }

    public void setPackageVersionFriendlyNameIsSet(boolean value) {
        if (!value) {
            this.packageVersionFriendlyName = null;
        }
    }

    public AttemptStatus getGetReasonsNotToInstallStatus() {
        return this.getReasonsNotToInstallStatus;
    }

    public void setGetReasonsNotToInstallStatus(AttemptStatus getReasonsNotToInstallStatus) {
        this.getReasonsNotToInstallStatus = getReasonsNotToInstallStatus;
    }

    public void unsetGetReasonsNotToInstallStatus() {
        this.getReasonsNotToInstallStatus = null;
    }

    public boolean isSetGetReasonsNotToInstallStatus() {
        return this.getReasonsNotToInstallStatus != null;
    }

    public void setGetReasonsNotToInstallStatusIsSet(boolean value) {
        if (!value) {
            this.getReasonsNotToInstallStatus = null;
        }
    }

    /**
     * A null list reports size 0, the same as an empty list, even though isSetReasonsNotToInstall
     * gives different answers for the two.
     */
    public int getReasonsNotToInstallSize() {
        List<String> list = this.reasonsNotToInstall;
        return list == null ? 0 : list.size();
    }

    /**
     * Returns null rather than an empty iterator when the list is null, so callers must check
     * before looping.
     */
    public Iterator<String> getReasonsNotToInstallIterator() {
        List<String> list = this.reasonsNotToInstall;
        return list == null ? null : list.iterator();
    }

    /**
     * Creates the list on first use, so adding one reason to a fresh instance makes
     * isSetReasonsNotToInstall true and the size 1.
     */
    public void addToReasonsNotToInstall(String elem) {
        if (this.reasonsNotToInstall == null) {
            this.reasonsNotToInstall = new ArrayList<>();
        }
        this.reasonsNotToInstall.add(elem);
    }

    public List<String> getReasonsNotToInstall() {
        return this.reasonsNotToInstall;
    }

    /**
     * Stores the caller's list itself. A later addToReasonsNotToInstall adds into that same list,
     * and it throws UnsupportedOperationException if the list passed here was unmodifiable.
     */
    public void setReasonsNotToInstall(List<String> reasonsNotToInstall) {
        this.reasonsNotToInstall = reasonsNotToInstall;
    }

    public void unsetReasonsNotToInstall() {
        this.reasonsNotToInstall = null;
    }

    public boolean isSetReasonsNotToInstall() {
        return this.reasonsNotToInstall != null;
    }

    /**
     * As with the other reference fields, only false has an effect, and it drops the whole list
     * rather than emptying it.
     */
    public void setReasonsNotToInstallIsSet(boolean value) {
        if (!value) {
            this.reasonsNotToInstall = null;
        }
    }

    public void validate() throws TException {
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof SystemUpdatesInfo) {
            return equals((SystemUpdatesInfo) that);
        }
        return false;
    }

    /**
     * For each reference field, both being null counts as a match, exactly one being null is a
     * mismatch, and otherwise the values' equals decides. Primitive fields are compared by value
     * only and their isset flags are ignored, so an instance with manifestId unset and 0 equals
     * one with manifestId set to 0.
     */
    public boolean equals(SystemUpdatesInfo that) {
        if (that == null) {
            return false;
        }
        boolean this_present_roBuildVersionNameStatus = this.roBuildVersionNameStatus != null;
        boolean that_present_roBuildVersionNameStatus = that.roBuildVersionNameStatus != null;
        // The outer test skips the field when both sides are null. The inner test returns false
        // when exactly one side is null, which also keeps the equals call below from being made on
        // null.
        if (this_present_roBuildVersionNameStatus || that_present_roBuildVersionNameStatus) {
            if (!this_present_roBuildVersionNameStatus || !that_present_roBuildVersionNameStatus) {
                return false;
            }
            if (!this.roBuildVersionNameStatus.equals(that.roBuildVersionNameStatus)) {
                return false;
            }
        }
        boolean this_present_roBuildVersionName = this.roBuildVersionName != null;
        boolean that_present_roBuildVersionName = that.roBuildVersionName != null;
        if (this_present_roBuildVersionName || that_present_roBuildVersionName) {
            if (!this_present_roBuildVersionName || !that_present_roBuildVersionName) {
                return false;
            }
            if (!this.roBuildVersionName.equals(that.roBuildVersionName)) {
                return false;
            }
        }
        boolean this_present_lastOSInstallationMillisStatus = this.lastOSInstallationMillisStatus != null;
        boolean that_present_lastOSInstallationMillisStatus = that.lastOSInstallationMillisStatus != null;
        if (this_present_lastOSInstallationMillisStatus || that_present_lastOSInstallationMillisStatus) {
            if (!this_present_lastOSInstallationMillisStatus || !that_present_lastOSInstallationMillisStatus) {
                return false;
            }
            if (!this.lastOSInstallationMillisStatus.equals(that.lastOSInstallationMillisStatus)) {
                return false;
            }
        }
        // Compared without consulting __isset_vector, so an unset field still counts through
        // whatever value it holds.
        if (this.lastOSInstallationMillis != that.lastOSInstallationMillis) {
            return false;
        }
        boolean this_present_lastCheckedMillisStatus = this.lastCheckedMillisStatus != null;
        boolean that_present_lastCheckedMillisStatus = that.lastCheckedMillisStatus != null;
        if (this_present_lastCheckedMillisStatus || that_present_lastCheckedMillisStatus) {
            if (!this_present_lastCheckedMillisStatus || !that_present_lastCheckedMillisStatus) {
                return false;
            }
            if (!this.lastCheckedMillisStatus.equals(that.lastCheckedMillisStatus)) {
                return false;
            }
        }
        if (this.lastCheckedMillis != that.lastCheckedMillis) {
            return false;
        }
        boolean this_present_checkedForUpdatesStatus = this.checkedForUpdatesStatus != null;
        boolean that_present_checkedForUpdatesStatus = that.checkedForUpdatesStatus != null;
        if (this_present_checkedForUpdatesStatus || that_present_checkedForUpdatesStatus) {
            if (!this_present_checkedForUpdatesStatus || !that_present_checkedForUpdatesStatus) {
                return false;
            }
            if (!this.checkedForUpdatesStatus.equals(that.checkedForUpdatesStatus)) {
                return false;
            }
        }
        if (this.updateExists != that.updateExists) {
            return false;
        }
        if (this.manifestId != that.manifestId) {
            return false;
        }
        if (this.shouldForceInstall != that.shouldForceInstall) {
            return false;
        }
        boolean this_present_packageVersionFriendlyName = this.packageVersionFriendlyName != null;
        boolean that_present_packageVersionFriendlyName = that.packageVersionFriendlyName != null;
        if (this_present_packageVersionFriendlyName || that_present_packageVersionFriendlyName) {
            if (!this_present_packageVersionFriendlyName || !that_present_packageVersionFriendlyName) {
                return false;
            }
            if (!this.packageVersionFriendlyName.equals(that.packageVersionFriendlyName)) {
                return false;
            }
        }
        boolean this_present_getReasonsNotToInstallStatus = this.getReasonsNotToInstallStatus != null;
        boolean that_present_getReasonsNotToInstallStatus = that.getReasonsNotToInstallStatus != null;
        if (this_present_getReasonsNotToInstallStatus || that_present_getReasonsNotToInstallStatus) {
            if (!this_present_getReasonsNotToInstallStatus || !that_present_getReasonsNotToInstallStatus) {
                return false;
            }
            if (!this.getReasonsNotToInstallStatus.equals(that.getReasonsNotToInstallStatus)) {
                return false;
            }
        }
        boolean this_present_reasonsNotToInstall = this.reasonsNotToInstall != null;
        boolean that_present_reasonsNotToInstall = that.reasonsNotToInstall != null;
        if (this_present_reasonsNotToInstall || that_present_reasonsNotToInstall) {
            if (!this_present_reasonsNotToInstall || !that_present_reasonsNotToInstall) {
                return false;
            }
            // List equality is element by element in order, so the same reasons in a different
            // order make the instances unequal.
            if (!this.reasonsNotToInstall.equals(that.reasonsNotToInstall)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
        boolean present_roBuildVersionNameStatus = this.roBuildVersionNameStatus != null;
        builder.append(present_roBuildVersionNameStatus);
        if (present_roBuildVersionNameStatus) {
            // Status fields are hashed through getValue() rather than through the status object
            // itself.
            builder.append(this.roBuildVersionNameStatus.getValue());
        }
        boolean present_roBuildVersionName = this.roBuildVersionName != null;
        builder.append(present_roBuildVersionName);
        if (present_roBuildVersionName) {
            builder.append(this.roBuildVersionName);
        }
        boolean present_lastOSInstallationMillisStatus = this.lastOSInstallationMillisStatus != null;
        builder.append(present_lastOSInstallationMillisStatus);
        if (present_lastOSInstallationMillisStatus) {
            builder.append(this.lastOSInstallationMillisStatus.getValue());
        }
        // The constant true fills the position a presence flag takes for reference fields, so a
        // primitive adds the same shape to the hash whether or not it is set.
        builder.append(true);
        builder.append(this.lastOSInstallationMillis);
        boolean present_lastCheckedMillisStatus = this.lastCheckedMillisStatus != null;
        builder.append(present_lastCheckedMillisStatus);
        if (present_lastCheckedMillisStatus) {
            builder.append(this.lastCheckedMillisStatus.getValue());
        }
        builder.append(true);
        builder.append(this.lastCheckedMillis);
        boolean present_checkedForUpdatesStatus = this.checkedForUpdatesStatus != null;
        builder.append(present_checkedForUpdatesStatus);
        if (present_checkedForUpdatesStatus) {
            builder.append(this.checkedForUpdatesStatus.getValue());
        }
        builder.append(true);
        builder.append(this.updateExists);
        builder.append(true);
        builder.append(this.manifestId);
        builder.append(true);
        builder.append(this.shouldForceInstall);
        boolean present_packageVersionFriendlyName = this.packageVersionFriendlyName != null;
        builder.append(present_packageVersionFriendlyName);
        if (present_packageVersionFriendlyName) {
            builder.append(this.packageVersionFriendlyName);
        }
        boolean present_getReasonsNotToInstallStatus = this.getReasonsNotToInstallStatus != null;
        builder.append(present_getReasonsNotToInstallStatus);
        if (present_getReasonsNotToInstallStatus) {
            builder.append(this.getReasonsNotToInstallStatus.getValue());
        }
        boolean present_reasonsNotToInstall = this.reasonsNotToInstall != null;
        builder.append(present_reasonsNotToInstall);
        if (present_reasonsNotToInstall) {
            // HashCodeBuilder.append(Object) on a list uses the list's own hashCode, which depends
            // on element order.
            builder.append(this.reasonsNotToInstall);
        }
        return builder.toHashCode();
    }

    /**
     * Orders instances of different classes by class name. For two SystemUpdatesInfo instances it
     * walks the fields in id order: for each field it first compares presence, with absent sorting
     * before present, and returns at the first difference; when both sides are present it then
     * compares the values. The primitive isset flags take part here, so an instance with
     * manifestId unset and 0 sorts before one with manifestId set to 0, even though equals calls
     * them equal. A null obj throws NullPointerException at obj.getClass().
     */
    public int compareTo(Object obj) {
        if (!getClass().equals(obj.getClass())) {
            return getClass().getName().compareTo(obj.getClass().getName());
        }
        int lastComparison = 0;
        SystemUpdatesInfo typedOther = (SystemUpdatesInfo) obj;
        int lastComparison2 = TBaseHelper.compareTo(isSetRoBuildVersionNameStatus(), typedOther.isSetRoBuildVersionNameStatus());
        if (lastComparison2 != 0) {
            return lastComparison2;
        }
        // Only this side's presence is checked, because the presence comparison just above has
        // already returned unless both sides agree.
        if (isSetRoBuildVersionNameStatus() && (lastComparison = TBaseHelper.compareTo(this.roBuildVersionNameStatus, typedOther.roBuildVersionNameStatus)) != 0) {
            return lastComparison;
        }
        int lastComparison3 = TBaseHelper.compareTo(isSetRoBuildVersionName(), typedOther.isSetRoBuildVersionName());
        if (lastComparison3 != 0) {
            return lastComparison3;
        }
        if (isSetRoBuildVersionName() && (lastComparison = TBaseHelper.compareTo(this.roBuildVersionName, typedOther.roBuildVersionName)) != 0) {
            return lastComparison;
        }
        int lastComparison4 = TBaseHelper.compareTo(isSetLastOSInstallationMillisStatus(), typedOther.isSetLastOSInstallationMillisStatus());
        if (lastComparison4 != 0) {
            return lastComparison4;
        }
        if (isSetLastOSInstallationMillisStatus() && (lastComparison = TBaseHelper.compareTo(this.lastOSInstallationMillisStatus, typedOther.lastOSInstallationMillisStatus)) != 0) {
            return lastComparison;
        }
        // The primitive fields read __isset_vector directly rather than through the isSet methods;
        // slot 0 here is lastOSInstallationMillis.
        int lastComparison5 = TBaseHelper.compareTo(this.__isset_vector[0], typedOther.__isset_vector[0]);
        if (lastComparison5 != 0) {
            return lastComparison5;
        }
        if (this.__isset_vector[0] && (lastComparison = TBaseHelper.compareTo(this.lastOSInstallationMillis, typedOther.lastOSInstallationMillis)) != 0) {
            return lastComparison;
        }
        int lastComparison6 = TBaseHelper.compareTo(isSetLastCheckedMillisStatus(), typedOther.isSetLastCheckedMillisStatus());
        if (lastComparison6 != 0) {
            return lastComparison6;
        }
        if (isSetLastCheckedMillisStatus() && (lastComparison = TBaseHelper.compareTo(this.lastCheckedMillisStatus, typedOther.lastCheckedMillisStatus)) != 0) {
            return lastComparison;
        }
        int lastComparison7 = TBaseHelper.compareTo(this.__isset_vector[1], typedOther.__isset_vector[1]);
        if (lastComparison7 != 0) {
            return lastComparison7;
        }
        if (this.__isset_vector[1] && (lastComparison = TBaseHelper.compareTo(this.lastCheckedMillis, typedOther.lastCheckedMillis)) != 0) {
            return lastComparison;
        }
        int lastComparison8 = TBaseHelper.compareTo(isSetCheckedForUpdatesStatus(), typedOther.isSetCheckedForUpdatesStatus());
        if (lastComparison8 != 0) {
            return lastComparison8;
        }
        if (isSetCheckedForUpdatesStatus() && (lastComparison = TBaseHelper.compareTo(this.checkedForUpdatesStatus, typedOther.checkedForUpdatesStatus)) != 0) {
            return lastComparison;
        }
        int lastComparison9 = TBaseHelper.compareTo(this.__isset_vector[2], typedOther.__isset_vector[2]);
        if (lastComparison9 != 0) {
            return lastComparison9;
        }
        // Booleans compare with false before true, the same rule the presence checks use.
        if (this.__isset_vector[2] && (lastComparison = TBaseHelper.compareTo(this.updateExists, typedOther.updateExists)) != 0) {
            return lastComparison;
        }
        int lastComparison10 = TBaseHelper.compareTo(this.__isset_vector[3], typedOther.__isset_vector[3]);
        if (lastComparison10 != 0) {
            return lastComparison10;
        }
        if (this.__isset_vector[3] && (lastComparison = TBaseHelper.compareTo(this.manifestId, typedOther.manifestId)) != 0) {
            return lastComparison;
        }
        int lastComparison11 = TBaseHelper.compareTo(this.__isset_vector[4], typedOther.__isset_vector[4]);
        if (lastComparison11 != 0) {
            return lastComparison11;
        }
        if (this.__isset_vector[4] && (lastComparison = TBaseHelper.compareTo(this.shouldForceInstall, typedOther.shouldForceInstall)) != 0) {
            return lastComparison;
        }
        int lastComparison12 = TBaseHelper.compareTo(isSetPackageVersionFriendlyName(), typedOther.isSetPackageVersionFriendlyName());
        if (lastComparison12 != 0) {
            return lastComparison12;
        }
        if (isSetPackageVersionFriendlyName() && (lastComparison = TBaseHelper.compareTo(this.packageVersionFriendlyName, typedOther.packageVersionFriendlyName)) != 0) {
            return lastComparison;
        }
        int lastComparison13 = TBaseHelper.compareTo(isSetGetReasonsNotToInstallStatus(), typedOther.isSetGetReasonsNotToInstallStatus());
        if (lastComparison13 != 0) {
            return lastComparison13;
        }
        if (isSetGetReasonsNotToInstallStatus() && (lastComparison = TBaseHelper.compareTo(this.getReasonsNotToInstallStatus, typedOther.getReasonsNotToInstallStatus)) != 0) {
            return lastComparison;
        }
        int lastComparison14 = TBaseHelper.compareTo(isSetReasonsNotToInstall(), typedOther.isSetReasonsNotToInstall());
        if (lastComparison14 != 0) {
            return lastComparison14;
        }
        if (isSetReasonsNotToInstall() && (lastComparison = TBaseHelper.compareTo(this.reasonsNotToInstall, typedOther.reasonsNotToInstall)) != 0) {
            return lastComparison;
        }
        // Reached only when every field, including the reasons list, has matched in both presence
        // and value.
        return 0;
    }

    @Override
    public String toString() {
        // Builds "SystemUpdatesInfo(" followed by name:value pairs in id order, separated by ", ",
        // and a closing parenthesis. Null references print as null, and primitives print their
        // value whatever their isset flag, so a fresh instance shows lastOSInstallationMillis:0
        // and updateExists:false.
        StringBuffer sb = new StringBuffer("SystemUpdatesInfo(");
        sb.append("roBuildVersionNameStatus:");
        AttemptStatus nameStatus = this.roBuildVersionNameStatus;
        if (nameStatus == null) {
            sb.append("null");
        } else {
            sb.append(nameStatus);
        }
        sb.append(", ");
        sb.append("roBuildVersionName:");
        String buildName = this.roBuildVersionName;
        if (buildName == null) {
            sb.append("null");
        } else {
            sb.append(buildName);
        }
        sb.append(", ");
        sb.append("lastOSInstallationMillisStatus:");
        AttemptStatus installStatus = this.lastOSInstallationMillisStatus;
        if (installStatus == null) {
            sb.append("null");
        } else {
            sb.append(installStatus);
        }
        sb.append(", ");
        sb.append("lastOSInstallationMillis:");
        sb.append(this.lastOSInstallationMillis);
        sb.append(", ");
        sb.append("lastCheckedMillisStatus:");
        AttemptStatus checkedStatus = this.lastCheckedMillisStatus;
        if (checkedStatus == null) {
            sb.append("null");
        } else {
            sb.append(checkedStatus);
        }
        sb.append(", ");
        sb.append("lastCheckedMillis:");
        sb.append(this.lastCheckedMillis);
        sb.append(", ");
        sb.append("checkedForUpdatesStatus:");
        AttemptStatus updatesStatus = this.checkedForUpdatesStatus;
        if (updatesStatus == null) {
            sb.append("null");
        } else {
            sb.append(updatesStatus);
        }
        sb.append(", ");
        sb.append("updateExists:");
        sb.append(this.updateExists);
        sb.append(", ");
        sb.append("manifestId:");
        sb.append(this.manifestId);
        sb.append(", ");
        sb.append("shouldForceInstall:");
        sb.append(this.shouldForceInstall);
        sb.append(", ");
        sb.append("packageVersionFriendlyName:");
        String friendlyName = this.packageVersionFriendlyName;
        if (friendlyName == null) {
            sb.append("null");
        } else {
            sb.append(friendlyName);
        }
        sb.append(", ");
        sb.append("getReasonsNotToInstallStatus:");
        AttemptStatus reasonsStatus = this.getReasonsNotToInstallStatus;
        if (reasonsStatus == null) {
            sb.append("null");
        } else {
            sb.append(reasonsStatus);
        }
        sb.append(", ");
        sb.append("reasonsNotToInstall:");
        List<String> reasons = this.reasonsNotToInstall;
        if (reasons == null) {
            sb.append("null");
        } else {
            // The list prints through its own toString; for the ArrayList made by
            // addToReasonsNotToInstall, that is a bracketed, comma-separated form such as [a, b].
            sb.append(reasons);
        }
        sb.append(")");
        return sb.toString();
    }
}
