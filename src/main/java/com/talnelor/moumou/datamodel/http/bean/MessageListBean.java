/*
 * A mutable holder of one list row: four strings, three nested objects and two lists, each with a
 * getter and setter. Four nested classes with public fields describe the styled parts. Nested
 * objects and lists stay null until they are set, so a row without detail, warning or tags returns
 * null from those getters, not empty values.
 */
package com.talnelor.moumou.datamodel.http.bean;

import java.util.ArrayList;

/**
 * One message of a message center list (info/getMessageListByCode). Colours must be
 * accepted by Color.parseColor.
 */
public class MessageListBean {
	private String title;
	private String dt;
	private String imageUrl;
	private String url;
	private MessageMark messageMark;
	private Detail detail;
	private Warning warning;
	/**
	 * remarks_tags and specifications share the RemarksInfo shape. Their getters return the stored
	 * list object itself, so changes made through it show in this bean.
	 */
	private ArrayList<RemarksInfo> remarks_tags;
	private ArrayList<RemarksInfo> specifications;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDt() {
		return dt;
	}

	public void setDt(String dt) {
		this.dt = dt;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public MessageMark getMessageMark() {
		return messageMark;
	}

	public void setMessageMark(MessageMark messageMark) {
		this.messageMark = messageMark;
	}

	public Detail getDetail() {
		return detail;
	}

	public void setDetail(Detail detail) {
		this.detail = detail;
	}

	public Warning getWarning() {
		return warning;
	}

	public void setWarning(Warning warning) {
		this.warning = warning;
	}

	public ArrayList<RemarksInfo> getRemarks_tags() {
		return remarks_tags;
	}

	public void setRemarks_tags(ArrayList<RemarksInfo> remarks_tags) {
		this.remarks_tags = remarks_tags;
	}

	public ArrayList<RemarksInfo> getSpecifications() {
		return specifications;
	}

	public void setSpecifications(ArrayList<RemarksInfo> specifications) {
		this.specifications = specifications;
	}

	/**
	 * Coloured line under the title; size is in dip, color is "#RRGGBB".
	 */
	public static class Detail {
		public String color;
		/**
		 * Per the class comment, size is in dip, so convert it with the display density before
		 * using it as pixels: 14 at density 2.0 is 28 px.
		 */
		public int size;
		public String title;
		/**
		 * starCount is a plain int, and no range is enforced, so zero or negative values pass
		 * through.
		 */
		public int starCount;
	}

	public static class MessageMark {
		public String messageType;
	}

	/**
	 * One title/content pair of remarks_tags or specifications.
	 */
	public static class RemarksInfo {
		/**
		 * Title and content carry separate colour strings. Each goes to Color.parseColor, which
		 * throws IllegalArgumentException on a string it cannot parse.
		 */
		public String titleColor;
		public String contentColor;
		public int size;
		public String title;
		public String content;
	}

	public static class Warning {
		/**
		 * color and bgColor are separate strings, and both are subject to the same
		 * Color.parseColor rule as the other colours.
		 */
		public String color;
		public String content;
		public String bgColor;
	}
}
