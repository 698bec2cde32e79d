// Stand-in for the QQ SDK's Tencent: no QQ client or QQ service is reachable here, so sign-in reports an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.tencent.connect.auth.QQToken;

public class Tencent {
    private final QQToken mToken = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(-1, "QQ is not available", null));
        return -1;
    }

    // No QQ activity is ever started, so there is never a login result to hand over.
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public boolean isSessionValid() {
        return mToken.isSessionValid();
    }

    public String getOpenId() {
        return mToken.getOpenId();
    }

    public void setOpenId(String openId) {
        mToken.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        mToken.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return mToken;
    }
}
