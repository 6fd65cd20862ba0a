/*
 * Builds the server URLs, IM host and IM port for the current API level returned by
 * ClientInfo.getApiLevel(). Each lookup first checks the merchant.server system property and, when
 * it is set, derives everything from that one host:port instead of the per-level table. Unknown
 * levels fall back to the same values as ONLINE. The class also keeps one shared WirelessAPI
 * object that is never null.
 */
package com.talnelor.moumou.service;

import com.talnelor.moumou.datamodel.bean.WirelessAPI;
import com.lorvavik.client.ClientInfo;

public class ApiUrls extends ClientInfo {
  private static WirelessAPI wirelessApi = new WirelessAPI();

  public static String buildApiUrl(String controller) {
    // The base is concatenated into the format string and the controller fills %s, so
    // buildApiUrl("user") gives the API base followed by "user/a100".
    return String.format(getApiBase() + "%s/a100", controller);
  }
  
  public static String buildImUrl(String controller){
    return String.format(getImBase() + "%s/a100", controller);
  }

  public static String getUploadPicUrl() {
    // Uploads go through the IM base, not the API base.
    return buildImUrl("external/uploadPicMsg");
  }
  
  private static String getApiBase() {
    // merchant.server = "host:port" of a replacement server (e.g. 127.0.0.1:18080) used instead of the hosts below.
    if (System.getProperty("merchant.server") != null) return "http://" + System.getProperty("merchant.server") + "/";
    String api = "";
    switch (getApiLevel()) {
    case DEV:
      api = "https://mall-mobile-api.dev1.example/";
      break;
    case BETA:
      api = "https://mall-mobile-api.beta1.example/";
      break;
    case PREVIEW:
      api = "https://preview-interface-merchant.shop.example/";
      break;
    case ONLINE:
      api = "https://interface-merchant.shop.example/";
      break;
    default:
      api = "https://interface-merchant.shop.example/";
      break;
    }

    return api;
  }

  private static String getImBase() {
    // With the override set, IM calls go to the same server as the API calls.
    if (System.getProperty("merchant.server") != null) return getApiBase();
    String host = "";

    switch (getApiLevel()) {
      case DEV:
        host = "http://kefu-merchant.dev.shop.example/im-api/";
        break;
      case BETA:
        host = "https://im-api.beta1.example/";
        break;
      case PREVIEW:
        host = "https://preview-im-api.shop.example/";
        break;
      case ONLINE:
        host = "https://im-api.shop.example/";
        break;
      default:
        host = "https://im-api.shop.example/";
        break;
    }

    return host;
  }


  public static String getImHost() {
    // Keeps only the text before the first colon; the port comes separately from getImPort.
    if (System.getProperty("merchant.server") != null) return System.getProperty("merchant.server").split(":")[0];
    String host = "";

    switch (getApiLevel()) {
      case DEV:
        host = "imserver.dev.shop.example";
        break;
      case BETA:
        host = "wh-lvs.shop.example";
        break;
      case PREVIEW:
        host = "preview-im.shop.example";
        break;
      case ONLINE:
        host = "im.shop.example";
        break;
      default:
        host = "im.shop.example";
        break;
    }

    return host;
  }

  public static int getImPort() {
    // The port comes from the merchant.im.port system property, defaulting to 5222; the switch
    // below changes nothing, so every level uses this value.
    int im_port = Integer.getInteger("merchant.im.port", 5222);

    switch (getApiLevel()) {
      case DEV:
        break;
      case BETA:
        break;
      case PREVIEW:
        break;
      case ONLINE:
        break;
      default:
        break;
    }

    return im_port;
  }

  public static WirelessAPI getWirelessApi() {
    return wirelessApi;
  }

  public static void setWirelessApi(WirelessAPI wirelessApi) {
    // Null is ignored, and the field starts non-null, so getWirelessApi never returns null.
    if (wirelessApi != null) {
      ApiUrls.wirelessApi = wirelessApi;
    }
  }
  
  public static String getAboutUrl(){
    // Under the override, the about page lives under the API base at
    // common/static/html/about.html.
    if (System.getProperty("merchant.server") != null) return getApiBase() + "common/static/html/about.html";
    String aboutUrl = "";

    switch (getApiLevel()){
      case DEV:
        aboutUrl = "http://mall-mobile-commonweb.dev1.example/static/html/about.html";
        break;
      case BETA:
        aboutUrl = "http://mall-mobile-commonweb.beta1.example/static/html/about.html";
        break;
      case PREVIEW:
        aboutUrl = "http://preview.m.merchant.shop.example/common/static/html/about.html";
        break;
      case ONLINE:
        aboutUrl = "http://m.merchant.shop.example/common/static/html/about.html";
        break;
      default:
        aboutUrl = "http://m.merchant.shop.example/common/static/html/about.html";
        break;
    }

    return aboutUrl;
  }
}
