/*
 * Finds a named field by walking up the object's class hierarchy, makes it accessible, and reads
 * its value. Null arguments, a missing field and access failures are logged and reported as null
 * instead of thrown.
 */
package com.wellevia.onegameguard.utils;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ReflectUtils {
    /**
     * 在clazz的类的继承层次中寻找名称为fieldName的Field
     */
    public static Field findField(Object object, String fieldName){
        Field field = null;
        if(object == null){
            Log.e("ReflectUtils","object can't be null");
            return null;
        }
        if(fieldName == null){
            Log.e("ReflectUtils","fieldName can't be blank");
            return null;
        }
        Class clazz = object.getClass();
        // The search starts at the runtime class and stops before Object. The nearest declaring
        // class wins, so a subclass field hides a parent field with the same name.
        for(Class superClass = clazz; superClass != Object.class;superClass = superClass.getSuperclass()){
            try {
                field = superClass.getDeclaredField(fieldName);
                makeAccessible(field);
                return field;
            } catch (NoSuchFieldException e){

            }
        }
        return null;
    }

    public static void makeAccessible(Field field){
        // setAccessible is called only when the field or its declaring class is not public, or the
        // field is final, and access is not already granted.
        if((!Modifier.isPublic(field.getModifiers()) ||
                !Modifier.isPublic(field.getDeclaringClass().getModifiers()) ||
                Modifier.isFinal(field.getModifiers())) && !field.isAccessible()){
            field.setAccessible(true);
        }
    }

    public static Object getFieldValue(Object object,String fieldName){
        Field field = findField(object,fieldName);
        if(field == null){
            Log.e("ReflectUtils","Could not find field [" + fieldName + "] on target [" + object + "]");
            return null;
        }
        Object result = null;
        try {
            // A field whose stored value is null also yields null, so callers cannot tell it apart
            // from a failed lookup.
            result = field.get(object);
        } catch (IllegalAccessException e){
            Log.e("ReflectUtils","不可能抛出的异常{} e:"+e);
        }
        return result;
    }

}
