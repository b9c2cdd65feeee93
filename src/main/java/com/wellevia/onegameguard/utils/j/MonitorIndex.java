/*
 * Keeps per-key scores as strings in the "monitor_index" preferences file and sums them on
 * request. The preferences handle comes from the first context passed and is reused afterwards.
 */
package com.wellevia.onegameguard.utils.j;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 监控指标
 */

public class MonitorIndex {
    private static SharedPreferences monitorPrefs;
    public static synchronized int getTotalScore(Context context){
        initPrefs(context);
        Map<String,?> scores = monitorPrefs.getAll();
        int result = 0;
        for(Map.Entry<String,?> entry : scores.entrySet()){
            try{
                // Values that are not integer strings are skipped by the empty catch; e.g.
                // {"a":"1","b":"100","c":"x"} totals 101.
                result += Integer.valueOf((String)entry.getValue());
            }catch (Exception e){
            }
        }
        return result;
    }
    public static synchronized void saveScores(Context context, Map<String,String> scores){
        initPrefs(context);
        SharedPreferences.Editor editor = monitorPrefs.edit();

        // Keys already saved are overwritten, and keys not in this map keep their old values, so
        // the total includes earlier saves.
        for(Map.Entry<String,String> entry : scores.entrySet()){
            editor.putString(entry.getKey(),entry.getValue());
        }
        editor.commit();
    }
    private static synchronized void initPrefs(Context context){
        if(monitorPrefs == null){
            monitorPrefs = context.getSharedPreferences("monitor_index",Context.MODE_PRIVATE);
        }
    }
}
