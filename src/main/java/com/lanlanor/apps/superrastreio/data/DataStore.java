/*
 * Stores each list as one JSON array string under its key in a private preferences file, and
 * parses it back element by element in the same order.
 */
package com.lanlanor.apps.superrastreio.data;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps named lists of strings in SharedPreferences, in the order they were saved. An unknown key
 * gives an empty list.
 */
public class DataStore {

    private SharedPreferences preferences;

    public DataStore(Context context) {
        preferences = context.getSharedPreferences("DataStore", Context.MODE_PRIVATE);
    }

    public void saveList(String key, List<String> list) {
        // commit() writes before it returns; its success flag is not checked.
        preferences.edit().putString(key, new JSONArray(list).toString()).commit();
    }

    public List<String> obter(String key) {
        List<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(preferences.getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            // A stored value that does not parse as a JSON array gives an empty list rather than
            // the entries read before the failure.
            list.clear();
        }
        return list;
    }
}
