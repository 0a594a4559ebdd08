// Stand-in for the device-ID SDK (not rebuilt): the host app's supplier of ids.
package device;

public class AdInfo {
    public String getAndroidId() {
        return "";
    }

    public String getOaid() {
        return "";
    }
}
