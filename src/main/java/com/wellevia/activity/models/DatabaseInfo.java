/*
 * Parses a database request from the JSON carried by a BaseInfo into a type, a key and a value;
 * the constants give the accepted type names insert, delete, update and select.
 */
package com.wellevia.activity.models;

public class DatabaseInfo extends BaseInfo {
    public static final String INSERT = "insert";
    public static final String DELETE = "delete";
    public static final String UPDATE = "update";
    public static final String SELECT = "select";
    private String type;
    private String key;
    private String value;

    @Override
    public String toString() {
        return "DatabaseInfo{" +
                "mType='" + type + '\'' +
                ", mKey='" + key + '\'' +
                ", mValue='" + value + '\'' +
                '}';
    }

    /**
     * The fields start as empty strings so that they stay non-null when the BaseInfo has no JSON
     * object and parseJson returns early.
     */
    public DatabaseInfo(BaseInfo baseInfo) {
        super(baseInfo);
        this.type = "";
        this.key = "";
        this.value = "";
        parseJson();
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public void parseJson() {
        if (getJsonObject() == null) return;
        // Reads top-level fields rather than a nested data object; optString gives an empty string
        // for a missing field.
        setType(getJsonObject().optString("type"));
        setKey(getJsonObject().optString("key"));
        setValue(getJsonObject().optString("value"));
    }
}
