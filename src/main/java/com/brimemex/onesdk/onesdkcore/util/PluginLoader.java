/*
 * Copies a jar containing dex code from the app's assets into its private files directory, loads
 * it, and creates an instance of the class in it that extends or implements a given type. One
 * shared instance holds the state between calls, so the order is: init copies the asset and sets
 * the paths, loadDex opens the copied file, then findChannelClass searches it. The asset named
 * common.jar is treated as required: a missing asset or no usable class throws. For other names,
 * those cases only log or return null.
 */
package com.brimemex.onesdk.onesdkcore.util;

import android.content.Context;
import android.util.Log;

import dalvik.system.DexClassLoader;
import dalvik.system.DexFile;

import com.brimemex.onesdk.onesdkcore.util.validator.OrderException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;

public final class PluginLoader {

    private final static String TAG = "com.brimemex.onesdk.onesdkcore.util.b";

    private String assetName;  //asset中jar文件的名称
    private String filesDir;
    private String targetPath;  //拷贝到files中的文件的名称
    private Context context;   //上下文对象
    private DexClassLoader dexClassLoader;
    private DexFile dexFile;

    /**
     * The single shared loader. A later init with another asset name replaces the paths, but the
     * class loader and dex file keep pointing at the previous jar until loadDex runs again.
     */
    private static PluginLoader instance = null;

    private PluginLoader() {

    }

    public static synchronized PluginLoader getInstance() {
        if (instance == null) {
            instance = new PluginLoader();
        }
        return instance;
    }


    /**
     * 将jar文件从asset拷贝到手机上
     */
    private void copyAssetToFiles() {
        filesDir = context.getFilesDir().getAbsolutePath();
        // The asset name is used unchanged as the file name directly under the files directory.
        targetPath = filesDir + "/" + assetName;
        InputStream in = null;
        FileOutputStream out = null;

        try {
            in = context.getAssets().open(assetName);    //在asset中拿出jar文件
            File file = new File(targetPath);                  //在files中新建一个File对象
            // FileOutputStream truncates an existing file, so each init rewrites the copy from the
            // asset.
            out = new FileOutputStream(file);

            int len;
            byte[] buffer = new byte[1024];
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);                      //将jar文件写进files中
            }
            out.flush();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A FileNotFoundException when opening the asset is fatal only for common.jar. Other
            // IOExceptions, such as read or write failures, are printed and swallowed whatever the
            // name.
            if (assetName.equals("common.jar"))
                throw new OrderException(assetName + " not found");
            Log.d(TAG, assetName + " not found");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) out.close();
                if (in != null) in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从Jar文件中找出指定的Class
     *
     * @param cls 指定的class
     * @param <T> 范型
     * @return 实例化后的对象
     */

    public <T> T findChannelClass(Class<T> cls) {
        Enumeration<String> enumeration = dexFile != null ? dexFile.entries() : null;
        Class<? extends T> mClass = null;
        // Every class in the dex is loaded and logged. A class that fails to load or cast is
        // skipped and the loop goes on.
        while (enumeration != null && enumeration.hasMoreElements()) {
            try {
                String name = enumeration.nextElement();
                Class<?> clazz = dexClassLoader.loadClass(name);    //用ClassLoader把jar中的Class加载到虚拟机中
                Log.d("OneSDK-LoadClass", "clazz=" + clazz.toString());
                // 从jar中找出 cls 类的子类
                if (cls.isAssignableFrom(clazz)) {
                    Log.d(TAG, clazz.getName() + " >>will be cast to>> " + cls.getName());
                    // Each match overwrites the previous one, so when several classes match, the
                    // one enumerated last is used. cls itself also matches if it is in the dex.
                    mClass = clazz.asSubclass(cls);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
        if (mClass != null) {
            try {
                // Requires a public no-argument constructor. Any reflection failure is printed and
                // falls through to the common.jar check below.
                Constructor<? extends T> constructor = mClass.getConstructor();
                return constructor.newInstance();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        // Reached only when no instance was made, either because nothing matched or because
        // construction failed.
        if (assetName.equals("common.jar"))
            throw new RuntimeException("channelBase can't instantiation");
        return null;
    }

    /**
     * 初始化。传入上下文对象和想加载的jar文件
     *
     * @param context   上下文对象
     * @param assetName asset中jar文件的名称(包括后缀名)
     */

    public void init(Context context, String assetName) {
        //初始化
        this.context = context;
        this.assetName = assetName;
        //拷贝jar
        copyAssetToFiles();
    }

    /**
     * 加载jar文件进虚拟机
     */

    public void loadDex() {
        // The parent is the app's class loader, so under parent-first lookup, cls and the types it
        // refers to resolve to the app's own classes. That is what lets isAssignableFrom match
        // plugin classes against cls.
        dexClassLoader = new DexClassLoader(targetPath, filesDir, null, context.getClassLoader());
        try {
            // The DexFile is used only to list class names for findChannelClass. If it fails to
            // open, dexFile keeps its previous value, and when that is null the search finds
            // nothing.
            dexFile = DexFile.loadDex(targetPath, filesDir + File.pathSeparator + "classes.dex", 0);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
