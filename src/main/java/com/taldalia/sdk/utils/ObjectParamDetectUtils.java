package com.taldalia.sdk.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the fields of a parameter object that were left null.
 */
public class ObjectParamDetectUtils {

    /**
     * Returns the names of the object's own instance fields whose value is null, in declaration
     * order; an empty list means every field is set.
     */
    public static List<String> detectObjectParam(Object object) {
        List<String> nullFields = new ArrayList<>();
        for (Field field : object.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                field.setAccessible(true);
                if (field.get(object) == null) {
                    nullFields.add(field.getName());
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return nullFields;
    }
}
