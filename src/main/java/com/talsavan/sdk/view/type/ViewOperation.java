/*
 * Message that a view passes to its IViewOperationListener: a required ViewCode plus an optional
 * payload that is a string, an int, a callback, a map, or one of the shown pairs. Fields are set
 * only by the constructors and each constructor fills just its own, so the rest stay null, or 0
 * for intData, and a receiver cannot tell an explicit 0 from no int at all.
 */
package com.talsavan.sdk.view.type;

import com.talsavan.sdk.impl.IDataCallback;

import java.io.Serializable;
import java.util.Map;

public class ViewOperation implements Serializable {

    private final ViewCode code;
    private String data;
    private IDataCallback callback;
    private int intData;
    private Map<String,Object> dataMap;

    public ViewOperation(ViewCode code){
        this.code=code;
    }

    public ViewOperation(ViewCode code, IDataCallback callback){
        this.code=code;
        this.callback=callback;
    }

    public ViewOperation(ViewCode code, String data){
        this.code=code;
        this.data=data;
    }

    public ViewOperation(ViewCode code,int intData){
        this.code=code;
        this.intData=intData;
    }
    public ViewOperation(ViewCode code, String data,int intData){
        this.code=code;
        this.data=data;
        this.intData=intData;
    }

    public ViewOperation(ViewCode code, Map<String,Object> dataMap){
        this.code=code;
        this.dataMap=dataMap;
    }

    public ViewOperation(ViewCode code, String data,Map<String,Object> dataMap){
        this.code=code;
        this.data=data;
        this.dataMap=dataMap;
    }

    public IDataCallback getCallback() {
        return callback;
    }

    public ViewCode getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public Map<String, Object> getDataMap() {
        return dataMap;
    }

    public int getIntData() {
        return intData;
    }

}
