// Stand-in for the QQ SDK's QQToken: the signed-in openid and access token with its expiry.
package com.tencent.connect.auth;

public class QQToken {
    private String mOpenId;
    private String mAccessToken;
    private long mExpireTime;

    public String getOpenId() {
        return mOpenId;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    public void setAccessToken(String accessToken, String expiresInSeconds) {
        mAccessToken = accessToken;
        mExpireTime = System.currentTimeMillis() + Long.parseLong(expiresInSeconds) * 1000;
    }

    public boolean isSessionValid() {
        return mAccessToken != null && System.currentTimeMillis() < mExpireTime;
    }
}
