/*
 * Loads a class by its fully qualified name, turning a missing class or a failed class definition
 * into a logged error and a null return.
 */
package com.wellevia.activity.utils;

public class ClassUtils {
    /***
     * 获取类对象
     * @param className 类名，包含路径
     * @return 类对象
     */
    public static Class<?> loadClassSafely(String className){
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException | NoClassDefFoundError e) {
            Logger.e("getClass NoClassDefFoundError ClassNotFoundException e = " + e.getMessage());
        }
        return null;
    }
}
