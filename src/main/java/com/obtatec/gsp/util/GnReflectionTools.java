/*
 * Calls public methods by class name through reflection: on a new no-argument instance, on a given
 * receiver, or statically. Class.getMethod finds only public methods, inherited ones included,
 * whose parameter types match para_types exactly. Lookup failures and exceptions thrown by the
 * target, wrapped in InvocationTargetException, reach the caller.
 */
package com.obtatec.gsp.util;

import java.lang.reflect.Method;

public class GnReflectionTools {
	public static Object getMethod(String inst_class_name, String para_name,
			Class<?>[] para_types, Object[] para_values) throws Exception {
		Class<?> cls = Class.forName(inst_class_name);
		// Class.newInstance needs an accessible no-argument constructor. The result is a new
		// object for every call.
		Object instance = cls.newInstance();
		if (instance == null)
			throw new Exception("-----------反射获取类实例:" + inst_class_name
					+ "失败，返回");
		Method method = cls.getMethod(para_name, para_types);
		return method.invoke(instance, para_values);
	}
	
	public static Object getMethod(String inst_class_name, Object receiver,String para_name,
			Class<?>[] para_types, Object[] para_values) throws Exception {
		Class<?> cls = Class.forName(inst_class_name);
		if (receiver == null) {
			throw new Exception("-----------反射获取类实例:" + inst_class_name
					+ "失败，返回");
		}
		Method method = cls.getMethod(para_name, para_types);
		return method.invoke(receiver, para_values);
	}

	/**
	 * 通过反射调用静态方法
	 */
	public static Object getStaticMethod(String inst_class_name,
			String para_name, Class<?>[] para_types, Object[] para_values)
			throws Exception {

		Class<?> cls = Class.forName(inst_class_name);
		Method method = cls.getMethod(para_name, para_types);
		// Method.invoke ignores the receiver argument for a static method, so passing the Class
		// object works.
		return method.invoke(cls, para_values);

	}

}
