/*
 * Maps a message-center category code to the matching Info subclass, one case for each code
 * constant below. Every Info starts fetching in its constructor, so each successful getInfo call
 * also issues the cache and server requests for page 1 of that code.
 */
package com.calmebex.market.merchant.function.message_center.model;

import android.content.Context;

public class InfoFactory {

	public static final String BUSINESS_INFO_FLAG = "ms0001";
	public static final String COMMODITY_INFO_FLAG = "ms0002";
	public static final String REFUND_INFO_FLAG = "ms0003";
	public static final String COMMENT_INFO_FLAG = "ms0004";
	public static final String DATA_REPORTFORM_INFO_FLAG = "ms0005";
	public static final String LOGISTICSWARING_INFO_FLAG = "ms0006";
	public static final String ACTIVITY_SIGNUP_INFO_FLAG = "ms0007";
	public static final String ALL_NET_NOTICE_INFO_FLAG = "ms0008";
	public static final String ILLEGALITY_INFO_FLAG = "ms0009";
	
	public static final String ACTIVITY_CANVASS_BUSINESSINFO_FLAG = "ms0010";
	public static final String CATEGORY_INFO_FLAG = "ms0011";
	
	
	
	/**
	 * Returns null for a code not listed, and a null code makes the string switch throw a
	 * NullPointerException. Callers must handle both.
	 */
	public static Info getInfo(Context context, String code) {
		Info info = null;
		switch (code) {
			case BUSINESS_INFO_FLAG:
				info = new BusinessInfo(code, context);
				break;
			case COMMODITY_INFO_FLAG:
				info = new CommodityInfo(code, context);
				break;
			case REFUND_INFO_FLAG:
				info = new RefundInfo(code, context);
				break;
			case COMMENT_INFO_FLAG:
				info = new CommentInfo(code, context);
				break;
			case DATA_REPORTFORM_INFO_FLAG:
				info = new DataReportFormInfo(code, context);
				break;
			case LOGISTICSWARING_INFO_FLAG:
				info = new LogisticsWaringInfo(code, context);
				break;
			case ACTIVITY_SIGNUP_INFO_FLAG:
				info = new ActivitySignUpInfo(code, context);
				break;
			case ALL_NET_NOTICE_INFO_FLAG:
				info = new AllNetNoticeInfo(code, context);
				break;
			case ILLEGALITY_INFO_FLAG:
				info = new IllegalityInfo(code, context);
				break;
			case ACTIVITY_CANVASS_BUSINESSINFO_FLAG:
				info = new ActivityCanvassBusinessInfo(code, context);
				break;
			case CATEGORY_INFO_FLAG:
				info = new CategoryInfo(code, context);
				break;
			default:
				break;
		}

		return info;
	}

}
