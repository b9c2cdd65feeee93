/*
 * Finds the host app's resources by name at runtime. Most helpers go through getResId, which asks
 * Resources.getIdentifier for the name and type in the context's package and returns 0 when
 * nothing matches. getColor, getDimension and getString pass that id on, and with 0 Resources
 * throws NotFoundException, which ConsoleConfig catches to use its defaults. The attr and
 * styleable helpers instead read fields of the package's R class by reflection.
 */
package com.wellevia.activity.console;

import android.content.Context;

import com.wellevia.activity.utils.Logger;

import java.lang.reflect.Field;

/**
 * <p>
 * Description:资源文件
 * </p>
 */
public class ResourceUtil {


    public static int getAnimId(Context context, String name) {
        return getResId(context, name, "anim");
    }

    public static int getAttrId(Context context, String name) {
        // getResValueByReflect returns null on a miss, and unboxing that null into int throws
        // NullPointerException; getStyleableId behaves the same.
        return (int) getResValueByReflect(context, name, "attr");
    }

    /**
     * 通过反射获取资源R实例中的id (代替Android宿主中的R.x.x)
     *
     * @param context
     * @param name
     * @param type 对应R类中的内部类名 (string,drawable,id,layout等)
     */
    public static Object getResValueByReflect(Context context, String name, String type) {
        // Expects the R class at the package name plus ".R"; a missing class, inner class or field
        // is logged and yields null.
        String className = context.getPackageName() + ".R";
        try {
            Class<?> clazz = Class.forName(className);
            Class<?>[] classes = clazz.getClasses();
            for (Class<?> innerClazz : classes) {
                String innerClazzName = innerClazz.getSimpleName();
                // Matches the nested class by simple name, e.g. "styleable" selects R.styleable,
                // then returns the public static field named name; field.get(null) works because R
                // fields are static.
                if (innerClazzName.equals(type)) {
                    Field[] fields = innerClazz.getFields();
                    for (Field field : fields) {
                        String fieldName = field.getName();
                        if (fieldName.equals(name)) {
                            System.out.println(fieldName);
                            return field.get(null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.e("getResIdWithReflect Exception e = " + e.getMessage());
        }
        return null;
    }

    public static int getColor(Context context, String name) {
        // Throws when the name resolves to id 0 or no such color exists; ConsoleConfig catches
        // this and uses its defaults.
        return context.getResources().getColor((getColorId(context, name)));
    }

    public static int getColorId(Context context, String name) {
        return getResId(context, name, "color");
    }

    public static float getDimension(Context context, String name) {
        return context.getResources().getDimension(getDimenId(context, name));
    }

    public static int getDimenId(Context context, String name) {
        return getResId(context, name, "dimen");
    }

    public static int getDrawableId(Context context, String name) {
        return getResId(context, name, "drawable");
    }

    public static int getLayoutId(Context context, String name) {
        return getResId(context, name, "layout");
    }

    public static int getRawId(Context context, String name) {
        return getResId(context, name, "raw");
    }

    public static String getString(Context context, String name) {
        return context.getResources().getString(getResId(context, name, "string"));
    }

    public static int getStyleId(Context context, String name) {
        return getResId(context, name, "style");
    }


    public static int[]  getStyleableArray(Context context, String name) {
        return (int[])getResValueByReflect(context, name, "styleable");
    }


    public static int getStyleableId(Context context, String name) {
        return (int) getResValueByReflect(context, name, "styleable");
    }

    public static int getViewId(Context context, String name) {
        return getResId(context, name, "id");
    }

    public static int getResId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

}
