/*
 * Sets a field by reflection, searching from the object's runtime class up through its
 * superclasses.
 */
package com.obtatec.gsp.util;

import java.lang.reflect.Field;

public class GnBeanUtils {

	/**
	 * 通过反射设置对象（含父类中声明的）字段的值；找不到字段时不做任何事
	 */
	public static void setFieldValue(Object object, String fieldName, Object value) {
		// The first class that declares the name wins. Other failures, such as a value of the
		// wrong type, are printed and end the search.
		for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(fieldName);
				field.setAccessible(true);
				field.set(object, value);
				return;
			} catch (NoSuchFieldException e) {
				// 继续在父类中查找
			} catch (Exception e) {
				GnCommonUtil.printStackTrace(e);
				return;
			}
		}
	}
}
