package com.wellevia.activity.bean;

import java.util.Map;

/**
 * A material config file fetched by URL: its version and the material URLs by name.
 */
public class ActivityMaterialConfigBean {
    public String version;
    public Map<String, String> materials;
}
