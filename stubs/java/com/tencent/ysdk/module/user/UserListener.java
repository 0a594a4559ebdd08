// Stand-in for Tencent YSDK (not rebuilt).
package com.tencent.ysdk.module.user;

public interface UserListener {
    void OnWakeupNotify(WakeupRet ret);

    void OnRelationNotify(UserRelationRet ret);

    void OnLoginNotify(UserLoginRet ret);
}
