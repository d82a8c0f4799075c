/*
 * Read and write access to a single private-mode flag.
 */
package privacy;

public interface PrivateModeAccess {
    public void setIsInPrivateMode(boolean isInPrivateMode);

    public boolean isInPrivateMode();
}
