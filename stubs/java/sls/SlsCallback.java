// Stand-in for the SLS analytics client SDK: the host callback it reads tokens and user from.
package sls;

import com.g.is.UserInfo;

public interface SlsCallback {
    String getAccessToken();

    String getSessionId();

    UserInfo getUserInfo();

    void onLogError(int resultCode, int logBytes, String errorMessage, String slsInfo);
}
