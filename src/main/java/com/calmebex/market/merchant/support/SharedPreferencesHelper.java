/*
 * Typed storage in one preference file, "shared_data". Each key is built as the class name plus
 * "." plus the field name. The class must be nested directly in SPKeyPool, and the field must be
 * declared on that class. Any other class or field throws RuntimeException before anything is read
 * or written. Writes go through EditorCompat, which uses apply() when it can be found by
 * reflection and commit() otherwise. Serializable values are stored as strings through
 * SerializeUtil.
 */
package com.calmebex.market.merchant.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.selnedor.android.util.AppContext;
import com.calmebex.market.merchant.bean.SPKeyPool;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SharedPreferencesHelper {
	/**
	 * Filled lazily by getPreferences; because it is public, code elsewhere can replace it.
	 */
	public static SharedPreferences preferences = null;

	private static SharedPreferences getPreferences() {
		if (preferences == null) {
			synchronized (SharedPreferencesHelper.class) {
				if (preferences == null) {
					preferences = AppContext.getContext().getSharedPreferences(
							"shared_data", Context.MODE_PRIVATE);
				}
			}
		}
		return preferences;
	}

	/**
	 * 保存多种数据类型的数据
	 */
	public static void put(Class<?> clazz, String fieldName, Object object) {
		// For a nested class Cfg and a field token, the key is
		// "com.calmebex.market.merchant.bean.SPKeyPool$Cfg.token". Only the field's name is used,
		// never its value.
		String key = buildKey(clazz, fieldName);
		Editor editor = getPreferences().edit();

		if (object instanceof String) {
			editor.putString(key, (String) object);
		} else if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Float) {
			editor.putFloat(key, (Float) object);
		} else if (object instanceof Long) {
			editor.putLong(key, (Long) object);
		} else {
			// Other types are stored as their toString(). A null object becomes putString(key,
			// null), which the Editor documents as removing the key.
			String o = object == null ? null : object.toString();
			editor.putString(key, o);
		}

		EditorCompat.applyOrCommit(editor);
	}

	/**
	 * 获取字符串数据
	 */
	public static String getString(Class<?> clazz, String fieldName,
			String defaultObject) {
		String key = buildKey(clazz, fieldName);
		// The SharedPreferences getters throw ClassCastException when the key holds another type,
		// for example a Long stored through put and then read with getInt.
		return getPreferences().getString(key, defaultObject);
	}

	/**
	 * 获取整型数据
	 */
	public static int getInt(Class<?> clazz, String fieldName, int defaultObject) {
		String key = buildKey(clazz, fieldName);
		return getPreferences().getInt(key, defaultObject);
	}

	/**
	 * 获取长整型数据
	 */
	public static long getLong(Class<?> clazz, String fieldName, long defaultObject) {
		String key = buildKey(clazz, fieldName);
		return getPreferences().getLong(key, defaultObject);
	}

	public static void putSerializable(Class<?> clazz, String fieldName,
			Serializable obj) throws IOException {
		String key = buildKey(clazz, fieldName);
		Editor editor = getPreferences().edit();
		// If serialization throws, the editor is dropped and nothing is written.
		String objString = SerializeUtil.serialize(obj);
		editor.putString(key, objString);
		EditorCompat.applyOrCommit(editor);
	}

	public static Object getSerializable(Class<?> clazz, String fieldName)
			throws ClassNotFoundException, IOException {
		String key = buildKey(clazz, fieldName);
		// The null default separates a missing key, which returns null, from a stored value.
		String objString = getPreferences().getString(key, null);
		Object result = null;
		if (objString != null) {
			result = SerializeUtil.deserialize(objString);
		}
		return result;
	}

	/**
	 * Never returns false: a class that isn't listed throws instead, so buildKey never leaves the
	 * key null.
	 */
	private static boolean isKeyDefined(Class<?> clazz) {
		// Only classes nested directly in SPKeyPool are returned; classes nested deeper are not.
		Class<?>[] classes = SPKeyPool.class.getDeclaredClasses();
		for (Class<?> c : classes) {
			if (c.equals(clazz)) {
				return true;
			}
		}
		throw new RuntimeException(clazz.getName() + ",未定义在SPKeyPool里面");
	}

	private static String buildKey(Class<?> clazz, String fieldName) {
		String key = null;
		if (isKeyDefined(clazz)) {
			String clazzname = clazz.getName();
			Field field = null;
			try {
				// getDeclaredField sees only fields declared on clazz itself, not inherited ones,
				// so a name declared in a superclass throws here.
				field = clazz.getDeclaredField(fieldName);
			} catch (Exception e) {
				throw new RuntimeException(clazz.getName() + ",不存在这个key,\""
						+ fieldName + "\"");
			}

			if (field == null) {
				throw new RuntimeException(clazz.getName() + ",不存在这个key,\""
						+ fieldName + "\"");
			}
			key = clazzname + "." + field.getName();
		}
		return key;
	}

	/**
	 * Compatibility methods for committing changes to shared preferences.
	 */
	private static class EditorCompat {
		/**
		 * The apply() method is looked up once, when the class loads, and reused for every write.
		 */
		private static final Method applyMethod = lookupApplyMethod();

		private static Method lookupApplyMethod() {
			Method apply = null;
			try {
				apply = Editor.class.getMethod("apply");
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			return apply;
		}

		/**
		 * apply() writes asynchronously. If the reflective call throws, control falls through to
		 * commit(), which writes synchronously, so the change is still saved.
		 */
		public static void applyOrCommit(Editor editor) {
			try {
				if (applyMethod != null) {
					applyMethod.invoke(editor);
					return;
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			editor.commit();
		}
	}
}
