package com.talnelor.moumou.datamodel.http.bean;

/**
 * One entry of MerchantOnlineInfo; no field of it is read.
 */
public class OnlineInfo {
}
