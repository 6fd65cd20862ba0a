/*
 * Null-tolerant string helpers for equality, emptiness tests and parsing that falls back to a
 * default instead of throwing.
 */
package com.lorvavik.util;

import java.util.List;
import java.util.Map;

public class StringUtil {

	public static boolean isEqual(String orgText, String destText) {
		return isSameText(orgText, destText);
	}
	
	public static boolean isSameText(String orgText, String destText) {
		// Any null side makes the result false, so isEqual(null, null) is false.
		boolean isEqual = (orgText != null && destText != null) ? orgText.equals(destText) : false;
		return isEqual;
	}

	public static boolean hasValue(String text) {
		// Also treats the literal text "null" as having no value, unlike isEmpty.
		return text != null && text.length() > 0 && !isSameText(text, "null");
	}

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}
	
	/**
	 * Returns i for null, empty or unparsable text; for example "12" gives 12 and "1x" gives i.
	 */
	public static int parseIntOr(String text, int i) {
        int r = i;
        if (!isEmpty(text)) {
            try {
                r = Integer.parseInt(text);
            } catch (Exception e) {
            }
        }
        return r;
    }
	
	public static long parseLongOr(String text, long i) {
        long r = i;
        if (!isEmpty(text)) {
            try {
                r = Long.parseLong(text);
            } catch (Exception e) {
            }
        }
        return r;
    }
	
	/**
	 * Only null or empty text returns b. "1" and any casing of "true" give true, and every other
	 * text, such as "0" or "yes", gives false.
	 */
	public static boolean parseBoolOr(String text, boolean b) {
        boolean r = b;
        if (!isEmpty(text)) {
            try {
            	if(text.equals("1")){
            		r = true;
            	}
            	else{
            		r = Boolean.parseBoolean(text);
            	}
            } catch (Exception e) {
            }
        }
        return r;
    }
	
	public static String nullToEmpty(String text) {
		return text == null ? "" : text;
	}
	
	/**
	 * Null returns true. Length is checked only for strings, lists, maps, int, float, long and
	 * double arrays and object arrays, so an empty byte[] or any other non-null value returns
	 * false.
	 */
	public static boolean isNullOrEmpty(Object value){
		if(value instanceof String){
			return isEmpty((String)value);
		}
		else if(value instanceof List<?>){
			List<?> list = (List<?>)value;
			return list==null || list.size()==0;
		}
		else if(value instanceof Map<?, ?>){
			Map<?,?> map = (Map<?, ?>)value;
			return map==null || map.size()==0;
		}
		else if(value instanceof int[]){
			int[] list = (int[])value;
			return list==null || list.length==0;
		}
		else if(value instanceof float[]){
			float[] list = (float[])value;
			return list==null || list.length==0;
		}
		else if(value instanceof long[]){
			long[] list = (long[])value;
			return list==null || list.length==0;
		}
		else if(value instanceof double[]){
			double[] list = (double[])value;
			return list==null || list.length==0;
		}
		else if(value instanceof Object[]){
			Object[] objs = (Object[])value;
			return objs==null || objs.length==0;
		}
		else if(value instanceof Object){
			return value==null;
		}
		return true;
	}
}
