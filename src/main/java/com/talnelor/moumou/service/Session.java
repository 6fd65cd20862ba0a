package com.talnelor.moumou.service;

public class Session {
  private static Session instance = new Session();

  String sessionId;
  String refreshToken;
  String accessToken;

  // 服务端时间与本地时间的差值
  long expireOffset;

  public static Session getInstance() {
    return instance;
  }

  public void loadSessionId() {
    sessionId = CacheManager.getInstance().getHistoryCache().loadUserData();
  }

  public void setSessionId(String value) {
    sessionId = value;
    // Persists the id through the history cache as well as keeping it in memory.
    CacheManager.getInstance().getHistoryCache().saveUserData(value);
  }

  public String getSessionId() {
    return sessionId;
  }

  public void setTokens(String refreshToken, String accessToken, long expireTime) {
    this.refreshToken = refreshToken;
    this.accessToken = accessToken;

    // Stores an offset, not an absolute time, e.g. expireTime 1,000,000 at now 400,000 gives
    // 600,000; getExpireTime(500,000) then returns 1,100,000.
    this.expireOffset = expireTime - System.currentTimeMillis();
  }

  public long getExpireTime(long nowTime) {
    return expireOffset + nowTime;
  }

  public String getAccessToken() {
    return accessToken;
  }

  public String getRefreshToken() {
    return refreshToken;
  }

  /**
   * Depends only on the access token; sessionId plays no part.
   */
  public boolean isLoggedIn() {
    return accessToken != null;
  }

  /**
   * Leaves sessionId untouched.
   */
  public void clear() {
    refreshToken = null;
    accessToken = null;
    expireOffset = 0L;
  }
}
