/*
 * Resolves the app's own resources by name at runtime. Most lookups go through getResId, which
 * asks the Resources identifier table and yields 0 for an unknown name. Attr and styleable lookups
 * instead reflect over the generated R class, whose styleable entries are int arrays and int
 * indexes held as fields rather than resource entries.
 */
package com.wellevia.activity.utils;

import android.content.Context;

import java.lang.reflect.Field;

public class ResUtils {

    public static int getAnimId(Context context, String resName) {
        return getResId(context, resName, "anim");
    }

    /**
     * Returns 0 when no resource of that name and type exists in the app package. getColor and
     * getString then pass 0 to Resources, which throws Resources.NotFoundException.
     */
    public static int getResId(Context context, String resName, String resType) {
        return context.getResources().getIdentifier(resName, resType, context.getPackageName());
    }
    public static int getAttrId(Context context, String name) {
        // Unboxing means an unknown attr name, for which findResValue returns null, throws
        // NullPointerException here.
        return ((Integer) findResValue(context, name, "attr")).intValue();
    }

    /**
     * Loads the class named package + ".R" and finds the nested class whose simple name equals
     * resType, for example "styleable". It then returns the static value of the public field named
     * resId, read with a null receiver. A reflection failure is logged and, like a name with no
     * match, yields null.
     */
    public static Object findResValue(Context context, String resId, String resType) {
        String packageName = context.getPackageName() + ".R";
        try {
            Class aClass = Class.forName(packageName);
            for (Class<?> declaredClass : aClass.getClasses()) {
                if (declaredClass.getSimpleName().equals(resType)) {
                    for (Field field : declaredClass.getFields()) {
                        String fieldName = field.getName();
                        if (fieldName.equals(resId)) {
                            System.out.println(fieldName);
                            return field.get(null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.e("RUtil getResIdWithReflect e =" + e.getMessage());
        }
        return null;
    }
    public static int getColor(Context context, String resName) {
        return context.getResources().getColor(getResId(context, resName, "color"));
    }

    public static int getColorId(Context context, String resName) {
        return getResId(context, resName, "color");
    }
    public static int getDrawableId(Context context, String resName) {
        return getResId(context, resName, "drawable");
    }
    public static int getLayoutId(Context context, String resName) {
        return getResId(context, resName, "layout");
    }
    public static int getRawId(Context context, String resName) {
        return getResId(context,resName,"raw");
    }
    public static String getString(Context context, String resName) {
        return context.getResources().getString(getResId(context, resName, "string"));
    }
    public static int getStyleId(Context context, String name) {
        return getResId(context, name, "style");
    }
    public static int getStyleableId(Context context, String name) {
        // Only int-valued styleable fields (attribute indexes) unbox here. A name that maps to an
        // int[] array throws ClassCastException.
        return ((Integer) findResValue(context, name, "styleable")).intValue();
    }
    public static int getViewId(Context context, String name) {
        return getResId(context, name, "id");
    }
    /**
     * Returns the int[] field of the styleable class, or null when the name is not found.
     */
    public static int[] getStyleableArray(Context context, String name) {
        return (int[]) findResValue(context, name, "styleable");
    }
}
