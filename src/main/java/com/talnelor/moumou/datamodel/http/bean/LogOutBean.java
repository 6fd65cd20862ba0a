package com.talnelor.moumou.datamodel.http.bean;

/**
 * Body of info/logOut; no field of it is read.
 */
public class LogOutBean {
}
