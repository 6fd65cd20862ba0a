/*
 * Base InvocationHandler that keeps a target and looks up a method by name and parameter types on
 * another class, either returning the public match or only testing that it exists.
 */
package com.draralia.module.common.listener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 反射调用处理
 */
public abstract class ReflectiveHandler<T> implements InvocationHandler {

	private T target;

	protected ReflectiveHandler(T target) {
		this.target = target;
	}

	public T getTarget() {
		return target;
	}

	/**
	 * 匹配方法是否存在
	 * @param sample 方法签名
	 * @param dest 待比较的类型
	 * @return 不存在返回null
	 */
	public Method method(Method sample, Class dest) {
		try {
			// getMethod finds public methods, inherited ones included; on a miss it prints the
			// trace and returns null.
			return dest.getMethod(sample.getName(), sample.getParameterTypes());
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		}

		return null;
	}
	
	/**
	 * 判断指定类型中是否存在同签名的方法
	 */
	protected boolean hasMatchingMethod(Method sample, Class dest) {
		try {
			Method method = dest.getMethod(sample.getName(),
					sample.getParameterTypes());

			return method != null;
		} catch (NoSuchMethodException e) {
			// 在指定类型中找不到匹配方法
		} catch (SecurityException e) {
			e.printStackTrace();
		}

		return false;
	}
}
