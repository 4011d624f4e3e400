package com.ixdelio.esensesfas.adapter;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixdelio.esensesfas.vo.SchoolResponce;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * SimpleListAdapter over a school list: each school becomes the map of its reply fields, so
 * strKey names the field shown on each row (for example "schnm").
 */
public class SchoolListAdapter extends SimpleListAdapter {

    public SchoolListAdapter(Activity activity, String strKey, ArrayList<SchoolResponce.Listsch> arrSchool) {
        super(activity, strKey, toKeyValueMaps(arrSchool));
    }

    private static ArrayList<HashMap<String, Object>> toKeyValueMaps(ArrayList<SchoolResponce.Listsch> arrSchool) {
        Gson gson = new Gson();
        Type mapType = new TypeToken<HashMap<String, Object>>() {}.getType();
        ArrayList<HashMap<String, Object>> arrKeyValueMap = new ArrayList<HashMap<String, Object>>();
        for (SchoolResponce.Listsch school : arrSchool) {
            HashMap<String, Object> keyValueMap = gson.fromJson(gson.toJsonTree(school), mapType);
            arrKeyValueMap.add(keyValueMap);
        }
        return arrKeyValueMap;
    }
}
