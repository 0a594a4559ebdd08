/*
 * Receives the token from the mobile security SDK and stores it in TokenState when it is
 * non-empty. It then passes the stored token to any registered listener and reports first_enter
 * for TokenState.appId; exceptions are swallowed.
 */
package app.core;

import android.text.TextUtils;

import com.volcengine.mobsecBiz.metasec.listener.ITokenObserver;
import com.volcengine.mobsecBiz.metasec.ml.MSManagerUtils;

public class TokenLoadObserver implements ITokenObserver {
    public TokenLoadObserver() {
    }

    @Override
    public void onTokenLoaded(String token) {
        try {
            if (!TextUtils.isEmpty(token)) {
                TokenState.token = token;
            }
            // An empty token keeps the previous value, so the listener receives the last non-empty
            // token, or the initial empty string.
            if (TokenState.tokenListener != null) {
                TokenState.tokenListener.onTokenLoaded(TokenState.token);
            }

            MSManagerUtils.get(TokenState.appId).report("first_enter");
        } catch (Exception e) {
        }
    }
}
