/*
 * Mutable holder of a cast session id, printed by toString for logs.
 */
package playerstatus;

/** Status of a cast session on the receiver. */
public class CastStatus {
    public String id;

    @Override
    public String toString() {
        return "CastStatus{id=" + id + "}";
    }
}
