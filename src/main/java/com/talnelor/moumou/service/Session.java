package com.talnelor.moumou.service;

public class Session {
  private static Session instance = new Session();

  String sessionId;
  String username;
  String userId;

  // 服务端时间与本地时间的差值
  long serverTimeOffset;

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

  public void setUser(String username, String userId, long serverTime) {
    this.username = username;
    this.userId = userId;

    // Stores an offset, not an absolute time, e.g. serverTime 1,000,000 at now 400,000 gives
    // 600,000; getServerTime(500,000) then returns 1,100,000.
    this.serverTimeOffset = serverTime - System.currentTimeMillis();
  }

  public long getServerTime(long localTime) {
    return serverTimeOffset + localTime;
  }

  public String getUserId() {
    return userId;
  }

  public String getUsername() {
    return username;
  }

  /**
   * Depends only on the user id; sessionId plays no part.
   */
  public boolean isLoggedIn() {
    return userId != null;
  }

  /**
   * Leaves sessionId untouched.
   */
  public void clear() {
    username = null;
    userId = null;
    serverTimeOffset = 0L;
  }
}
