package com.brimemex.onesdk.onesdkcore.util;

import dalvik.system.DexFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDexFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * The host's dex loading on the JVM: ART reads a dex file, Robolectric has no dex at all. This
 * shadow gives DexFile what PluginLoader needs of it, a list of the classes in a plugin jar, read
 * from a plain jar of .class files; DexClassLoader then finds the classes through its parent.
 * Registered in robolectric.properties.
 */
@Implements(DexFile.class)
public class ShadowJarDexFile extends ShadowDexFile {
    private String jarPath;

    @Implementation
    protected void __constructor__(String fileName) {
        // Only the path is kept; the jar is opened on each entries() call.
        jarPath = fileName;
    }

    @Implementation
    protected static DexFile loadDex(String sourcePathName, String outputPathName, int flags) throws IOException {
        // outputPathName and flags are ignored. The DexFile is built through the shadowed
        // constructor, so jarPath is set.
        return Shadow.newInstance(DexFile.class, new Class<?>[]{String.class}, new Object[]{sourcePathName});
    }

    @Implementation
    protected Enumeration<String> entries() {
        List<String> names = new ArrayList<>();
        try (JarFile jar = new JarFile(jarPath)) {
            for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                String name = e.nextElement().getName();
                if (name.endsWith(".class")) {
                    // "com/x/A.class" becomes "com.x.A"; nested classes keep their '$', as in
                    // "com.x.A$B".
                    names.add(name.substring(0, name.length() - ".class".length()).replace('/', '.'));
                }
            }
        } catch (IOException e) {
            // entries() cannot throw IOException, so an unreadable jar fails unchecked.
            throw new IllegalStateException("cannot read " + jarPath, e);
        }
        return Collections.enumeration(names);
    }
}
