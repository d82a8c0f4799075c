/*
 * Parses and builds service names made of four colon-separated fields (sid, uuid, hash, sequence)
 * and holds the parsed parts with a completion flag and a resolve state. getInstance splits a name
 * and returns null unless it has exactly four fields, non-empty sid, uuid and hash, and a sequence
 * that AndroidMdnsTxtUtil.hasValidSequence accepts. compileAvahiServiceName joins the same four
 * parts in the same order, so the two work as inverses. Field accessors are synchronized on the
 * record, but the resolve-state accessors are not.
 */
package com.amazon.cymeren.core.android.explorers;

import com.amazon.cymeren.core.android.explorers.util.AndroidMdnsTxtUtil;
import com.amazon.cymeren.util.StringUtils;
import com.amazon.cymeren.util.WpLog;

public class AvahiServiceRecord {
    private static final String TAG = "AndroidMdnsRecord";

    //new formatted avahi service name: sid:uuid:hash:sequence
    public static final String DELIMITER = ":";
    /**
     * These positions follow the order compileAvahiServiceName writes the parts in, so a compiled
     * name parses back into the same fields.
     */
    private static final int SID_INDEX = 0;
    private static final int UUID_INDEX = 1;
    private static final int HASH_INDEX = 2;
    private static final int SEQUENCE_INDEX = 3;

    /**
     * A name with more or fewer pieces is rejected; String.split drops trailing empty strings, so
     * "s1:u1:h1:" yields three fields and returns null.
     */
    private static final int FIELDS_COUNT = 4;

    private String sid;
    private String uuid;
    private String hash;
    private String avahiServiceName;
    private int sequence;
    /**
     * Defaults to false and is independent of resolveState; only the setter and toString touch it
     * here.
     */
    private boolean completed;

    public enum ResolveState {
        COMPLETED,
        NEED_RESOLVE,
        NEED_CONNECT;
    }

    /**
     * Starts as COMPLETED for every record, including placeholders.
     */
    private ResolveState resolveState = ResolveState.COMPLETED;

    private AvahiServiceRecord(String sid, String uuid, String hash, int
            sequence, String avahiServiceName) {
        this.sid = sid;
        this.uuid = uuid;
        this.hash = hash;
        this.sequence = sequence;
        this.avahiServiceName = avahiServiceName;
    }

    //create a placeholder record with only the sid set
    public AvahiServiceRecord(String sid) {
        // uuid, hash and service name stay null and sequence is -1, so this record has no service
        // name to be cached under.
        this(sid, null, null, -1, null);
    }

    public static AvahiServiceRecord getInstance(String serviceName) {
        // An empty name is treated as a caller error and throws, while a malformed non-empty name
        // only returns null.
        if (StringUtils.isEmpty(serviceName)) {
            throw new IllegalArgumentException("Invalid avahi service name=" +
                    serviceName);
        }

        // For example "s1:u1:h1:7" gives four fields, while "s1:u1:h1" gives three and returns
        // null.
        String[] fields = serviceName.split(DELIMITER);
        if (fields == null || fields.length != FIELDS_COUNT) {
            return null;
        }

        // Stays -1 when the text is not a number; whether that is then rejected depends on
        // hasValidSequence.
        int sequence = -1;
        String sequenceStr = fields[SEQUENCE_INDEX];
        try {
            sequence = Integer.parseInt(sequenceStr);
        } catch(NumberFormatException e) {
            WpLog.error(TAG, "Fail to parse version str=" + sequenceStr);
        }

        String sid = fields[SID_INDEX];
        String uuid = fields[UUID_INDEX];
        String hash = fields[HASH_INDEX];
        if (StringUtils.isEmpty(sid) || StringUtils.isEmpty(uuid) || StringUtils.isEmpty(hash)
                || !AndroidMdnsTxtUtil.hasValidSequence(sequence)) {
            return null;
        }

        // Stores the name exactly as given, which is the key ServiceRecordCache uses for this
        // record.
        return new AvahiServiceRecord(sid, uuid, hash, sequence, serviceName);
    }

    public static String compileAvahiServiceName(String sid, String uuid, String hash,
                                                 int sequence) {
        // Returns null rather than throwing, logging the rejected parts at debug level.
        if (StringUtils.isEmpty(sid) || StringUtils.isEmpty(hash) ||
                StringUtils.isEmpty(uuid)
                || !AndroidMdnsTxtUtil.hasValidSequence(sequence)) {
            WpLog.debug(TAG, "Fail to compile avahi service name using:" +
                sid + "," + uuid + "," + hash + "," + sequence);
            return null;
        }

        // For sid "s1", uuid "u1", hash "h1" and sequence 7 this builds "s1:u1:h1:7"; a part that
        // itself contains a colon produces a name that getInstance will reject for having too many
        // fields.
        StringBuffer sb = new StringBuffer();
        sb.append(sid).append(DELIMITER).append(uuid)
                .append(DELIMITER).append(hash).append(DELIMITER)
                .append(sequence);

        return sb.toString();
    }

    public synchronized String getUuid() {
        return uuid;
    }

    public synchronized void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public synchronized boolean isCompleted() {
        return completed;
    }

    public synchronized void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public synchronized String getSid() {
        return sid;
    }

    public synchronized void setSid(String sid) {
        this.sid = sid;
    }

    public synchronized String getHash() {
        return hash;
    }

    public synchronized void setHash(String hash) {
        this.hash = hash;
    }

    public synchronized int getSequence() {
        return sequence;
    }

    public synchronized void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public synchronized String getAvahiServiceName() {
        return avahiServiceName;
    }

    public synchronized void setAvahiServiceName(String avahiServiceName) {
        this.avahiServiceName = avahiServiceName;
    }

    /**
     * Only a sequence of 0 counts as the default; a placeholder made from the sid constructor
     * holds -1, so this returns false for it.
     */
    public synchronized boolean hasDefaultSequence() {
        return sequence == 0;
    }

    public ResolveState getResolveState() {
        return resolveState;
    }

    public void setResolveState(final ResolveState newState) {
        resolveState = newState;
    }

    /**
     * Synchronized so all fields are read together; resolveState is not included.
     */
    @Override
    public synchronized String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("avahi service name=").append(avahiServiceName)
            .append(" sid=").append(sid)
            .append(" uuid=").append(uuid)
            .append(" hash=").append(hash)
            .append(" sequence=").append(sequence)
            .append(" completed=").append(completed);

        return sb.toString();
    }
}
