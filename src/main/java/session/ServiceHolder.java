/*
 * A lazily created, process-wide holder for an AdConfig2 and an SdkConfig. getInstance is
 * synchronized, so concurrent first calls create a single instance. Both fields are public, start
 * null and have no setters in this class.
 */
package session;

public class ServiceHolder {

    public AdConfig2 primary;

    public SdkConfig secondary;

    public static ServiceHolder instance;

    public ServiceHolder() {

    }

    public static synchronized ServiceHolder getInstance() {
        if (instance == null) {
            instance = new ServiceHolder();
        }
        return instance;
    }

    public AdConfig2 getPrimary() {
        return primary;
    }

    public SdkConfig getSecondary() {
        return secondary;
    }
}
