package com.talnelor.moumou.datamodel.http.bean;

/**
 * One entry of GetStatusData; no field of it is read.
 */
public class GetStatusBean {
}
