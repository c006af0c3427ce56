/*
 * Wraps Java reflection so callers can call methods and read or write fields by class name and
 * member name. Most helpers resolve the class with Class.forName, which also runs its static
 * initializer, then look the member up, make it accessible and act on it. Any exception, including
 * one thrown by the called method itself, is logged and becomes a null result, or no effect for
 * setters. The objectTo helpers then unwrap such results, giving a fixed fallback when the value
 * is missing or of another type.
 */
package com.example.sdklibrary.utils;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectHelper {

    private static final String TAG = "ReflectHelper";

	/**
	 * called method
	 */
	public static Object invokeMethod(String classname, String objectName, Object object, Class<?>[] parameterTypes, Object[] values) {

		Log.i(TAG, "invokeMethod => " + classname + '.' + objectName);
		
		// A null target returns null before any lookup, so static methods have to go through
		// invokeStaticMethod.
		if (object == null) {
			Log.e(TAG, "obj is null");
			return null;
		}
		
		try {
			Class<?> clazz = Class.forName(classname);
	        // getMethod finds only public methods, inherited ones included, matched exactly by
	        // parameterTypes; no match throws NoSuchMethodException, which the catch turns into
	        // null.
	        Method method = clazz.getMethod(objectName, parameterTypes);
	        method.setAccessible(true);
			// Method.invoke accepts a null values array for a method with no parameters; a void
			// method also yields null, the same as a failure.
			return method.invoke(object, values);
		} catch (Exception e) {
			Log.e(TAG, "invokeMethod exception");
			e.printStackTrace();
		}
        return null;
	}
	
	public static Object invokeMethod(Class<?> pclass, String objectName, Object object, Class<?>[] parameterTypes, Object[] values) {

		Log.i(TAG, "invokeMethod => " + objectName);
		
		// Works like the name-based variant but takes the Class directly, so the class is not
		// looked up by name.
		if (pclass == null || object == null) {
			Log.e(TAG, "null errors");
			return null;
		}
		
		try {
	        Method method = pclass.getMethod(objectName, parameterTypes);
	        method.setAccessible(true);
			return method.invoke(object, values);
		} catch (Exception e) {
			Log.e(TAG, "invokeMethod exception");
			e.printStackTrace();
		}
        return null;
	}
	
	/**
	 * called declared method
	 */
	public static Object invokeDeclaredMethod(String classname, String objectName, Object object, Class<?>[] parameterTypes, Object[] values) {

		Log.i(TAG, "invokeDeclaredMethod => " + classname + '.' + objectName);
		
		if (object == null) {
			Log.e(TAG, "obj is null");
			return null;
		}

		try {
			Class<?> clazz = Class.forName(classname);
	        // getDeclaredMethod sees methods of any access declared on this class itself, not
	        // inherited ones; setAccessible is what lets a private one be called.
	        Method method = clazz.getDeclaredMethod(objectName, parameterTypes);
	        method.setAccessible(true);
			
			return method.invoke(object, values);
		} catch (Exception e) {
			Log.e(TAG, "invokeDeclaredMethod exception");
			e.printStackTrace();
		}
        return null;
	}
	
	/**
	 * called static method
	 */
	public static Object invokeStaticMethod(String classname, String objectName, Class<?>[] parameterTypes, Object[] values) {

		Log.i(TAG, "invokeStaticMethod => " + classname + '.' + objectName);

		try {
			Class<?> clazz = Class.forName(classname);
	        Method method = clazz.getMethod(objectName, parameterTypes);
	        method.setAccessible(true);
			// A static method ignores the receiver, so passing the Class object has no effect on
			// the call.
			return method.invoke(clazz, values);
		} catch (Exception e) {
			Log.e(TAG, "invokeStaticMethod exception");
			e.printStackTrace();
		}
        return null;
	}
	
	/**
	 * called static method
	 */
	public static Object invokeStaticDeclaredMethod(String classname, String objectName, Class<?>[] parameterTypes, Object[] values) {

		Log.i(TAG, "invokeStaticDeclaredMethod => " + classname + '.' + objectName);

		try {
			Class<?> clazz = Class.forName(classname);
	        Method method = clazz.getDeclaredMethod(objectName, parameterTypes);
	        method.setAccessible(true);
			return method.invoke(clazz, values);
		} catch (Exception e) {
			Log.e(TAG, "invokeStaticDeclaredMethod exception");
			e.printStackTrace();
		}
        return null;
	}
	
	/**
	 * get a field object
	 */
	public static Object getFieldObject(String classname, Object object, String objectName) {

		Log.i(TAG, "getFieldObject => " + classname + '.' + objectName);

		try {
			Class<?> clazz = Class.forName(classname);
	        // Public fields only, inherited ones included; object may be null only for a static
	        // field, otherwise get throws and null is returned.
	        Field field = clazz.getField(objectName);
	        field.setAccessible(true);
			return field.get(object);
		} catch (Exception e) {
			Log.e("r2", "ReflectHelper Exception:" + e.getLocalizedMessage());
			e.printStackTrace();
		}
        return null;
	}
	
	/**
	 * get a declared field object
	 */
	public static Object getDeclaredFieldObject(String classname, Object object, String objectName) {

		Log.i(TAG, "getDeclaredFieldObject => " + classname + '.' + objectName);

		try {
			Class<?> clazz = Class.forName(classname);
	        // Finds fields of any access declared on this class, not inherited ones.
	        Field field = clazz.getDeclaredField(objectName);
	        field.setAccessible(true);
			return field.get(object);
		} catch (Exception e) {
			Log.e(TAG, "ReflectHelper Exception:" + e.getLocalizedMessage());
			e.printStackTrace();
		}
        return null;
	}

	public static void setFieldObject(String classname, String objectName, Object object, Object value) {

		Log.i(TAG, "setFieldObject => " + classname + '.' + objectName + " = " + value);

		try {
			Class<?> clazz = Class.forName(classname);
			Field field = clazz.getField(objectName);
			field.setAccessible(true);
			// A value of the wrong type makes set throw IllegalArgumentException; it is only
			// logged, so callers get no signal that the write failed.
			field.set(object, value);
		} catch (Exception e) {
			Log.e(TAG, "ReflectHelper Exception:" + e.getLocalizedMessage());
			e.printStackTrace();
		}
	}

	public static void setDeclaredFieldObject(String classname, String objectName, Object object, Object value) {

		Log.i(TAG, "setDeclaredFieldObject => " + classname + '.' + objectName + " = " + value);

		try {
			Class<?> clazz = Class.forName(classname);
			Field field = clazz.getDeclaredField(objectName);
			field.setAccessible(true);
			field.set(object, value);
		} catch (Exception e) {
			Log.e(TAG, "ReflectHelper Exception:" + e.getLocalizedMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * get a static field object
	 */
	public static Object getStaticFieldObject(String classname, String objectName) {

		Log.i(TAG, "getStaticFieldObject => " + classname + '.' + objectName);

		try {
			Class<?> clazz = Class.forName(classname);
	        Field field = clazz.getField(objectName);
	        field.setAccessible(true);
			// A static field ignores the receiver argument, so passing the Class object has no
			// effect.
			return field.get(clazz);
		} catch (Exception e) {
			Log.e(TAG, "ReflectHelper Exception:" + e.getLocalizedMessage());
			e.printStackTrace();
		}
        return null;
	}

	public static void setStaticFieldObject(String classname, String objectName, Object value) {

		Log.i(TAG, "setStaticFieldObject => " + classname + '.' + objectName + " = " + value);

		try {
			Class<?> clazz = Class.forName(classname);
			Field field = clazz.getField(objectName);
			field.setAccessible(true);
			// Field.set takes a null receiver for a static field.
			field.set(null, value);
		} catch (Exception e) {
			Log.e(TAG, "ReflectHelper Exception:" + e.getLocalizedMessage());
			e.printStackTrace();
		}
	}

	
	/**
	 * get a static declared field object
	 */
	public static Object getStaticDeclaredFieldObject(String classname, String objectName) {

		Log.i(TAG, "getStaticDeclaredFieldObject => " + classname + '.' + objectName);

		try {
			Class<?> clazz = Class.forName(classname);
	        Field field = clazz.getDeclaredField(objectName);
	        field.setAccessible(true);
			return field.get(clazz);
		} catch (Exception e) {
			Log.e(TAG, "ReflectHelper Exception:" + e.getLocalizedMessage());
			e.printStackTrace();
		}
        return null;
	}

	public static void setStaticDeclaredFieldObject(String classname, String objectName, Object value) {

		Log.i(TAG, "setStaticDeclaredFieldObject => " + classname + '.' + objectName + " = " + value);

		try {
			Class<?> clazz = Class.forName(classname);
			Field field = clazz.getDeclaredField(objectName);
			field.setAccessible(true);
			field.set(null, value);
		} catch (Exception e) {
			Log.e(TAG, "ReflectHelper Exception:" + e.getLocalizedMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * only loads the class; always returns null
	 */
	public static Object getEnumValue(String classname, String objectName) {

		Log.i(TAG, "getEnumValue => " + classname + '.' + objectName);

		try {
			Class.forName(classname);
		} catch (Exception e) {
			Log.e(TAG, "ReflectHelper Exception:" + e.getLocalizedMessage());
			e.printStackTrace();
		}
        return null;
	}
	
	/**
	 * change object to int
	 */
	public static int objectToInt(Object obj) {
		
		// Integer.MIN_VALUE marks a missing or non-Integer value; there is no widening, so a Long
		// 5L or a Short also gives MIN_VALUE.
		int result = Integer.MIN_VALUE;

		if (obj != null) {
			if (obj instanceof Integer) {
				result = ((Integer) obj);
			}
		}

		return result;
	}
	
	/**
	 * change object to long
	 */
	public static long objectToLong(Object obj) {
		
		// Long.MIN_VALUE is the fallback; an Integer 5 is not a Long, so it also gives
		// Long.MIN_VALUE.
		long result = Long.MIN_VALUE;

		if (obj != null) {
			if (obj instanceof Long) {
				result = ((Long) obj);
			}
		}

		return result;
	}

	/**
	 * change object to boolean
	 */
	public static boolean objectToBoolean(Object obj) {
		
		// false stands for both a missing value and a real false, so callers cannot tell the two
		// apart.
		boolean result = false;

		if (obj != null) {
			if (obj instanceof Boolean) {
				result = ((Boolean) obj);
			}
		}

		return result;
	}
	
	/**
	 * change object to String
	 */
	public static String objectToString(Object obj) {
		
		// Anything that is not a String, such as a number or a StringBuilder, gives the empty
		// string rather than its toString.
		String result = "";

		if (obj != null) {
			if (obj instanceof String) {
				result = ((String) obj);
			}
		}

		return result;
	}
	
}
