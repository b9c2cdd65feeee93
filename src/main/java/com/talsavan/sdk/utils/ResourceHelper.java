/*
 * Looks up resource ids and strings by name at runtime in the application's own package. Every
 * lookup goes through getRes, which returns -1 for an empty name or type or a failed lookup, while
 * getIdentifier itself returns 0 for an unknown name.
 */
package com.talsavan.sdk.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

public class ResourceHelper {
  public static class ResourceType {
    public static final String STRING = "string";
    public static final String DRAWABLE = "drawable";
    public static final String ATTRS = "attr";
    public static final String STYLE = "style";
  }
  public static String getString(Context context, String strName) {
    if (context == null) {
      return null;
    }
    Resources resources = context.getResources();
    if (resources == null) {
      return null;
    }
    int rawResId = getRes(context, ResourceType.STRING, strName);
    // Both -1 and 0 mean the name was not found, so either one yields null.
    if (rawResId == -1 || rawResId == 0) {
      return null;
    }
    return resources.getString(rawResId);
  }
  public static int getDrawable(Context context, String drawableName) {
    if (context == null) {
      throw new IllegalArgumentException("Context cannot be null");
    }
    if (TextUtils.isEmpty(drawableName)) {
      throw new IllegalArgumentException("Drawable name cannot be null or empty");
    }
    // A missing drawable is not turned into null here; the caller receives the 0 or -1 exactly as
    // getRes returned it.
    return getRes(context, ResourceType.DRAWABLE, drawableName);
  }
  public static int getAttrs(Context context, String attrsName) {
    if (context == null) {
      throw new IllegalArgumentException("Context cannot be null");
    }
    if (TextUtils.isEmpty(attrsName)) {
      throw new IllegalArgumentException("Drawable name cannot be null or empty");
    }
    return getRes(context, ResourceType.ATTRS, attrsName);
  }
  public static int getRes(Context context, String resType, String resName) {
    if (TextUtils.isEmpty(resName) || TextUtils.isEmpty(resType)) {
      return -1;
    }
    int resIdentifier = -1;
    // Names are resolved against the application context's package. getRes does not check context
    // itself, so a null context fails here with NullPointerException.
    Context appContext = context.getApplicationContext();
    String packageName = appContext.getPackageName();
    Resources resources = appContext.getResources();
    if (resources != null) {
      try {
        resIdentifier = resources.getIdentifier(resName, resType, packageName);
      }
      catch (Exception e) {
        // lookup failure keeps -1
      }
    }
    return resIdentifier;
  }
}
