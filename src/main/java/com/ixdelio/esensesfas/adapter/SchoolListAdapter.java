/*
 * Adapts a school list for SimpleListAdapter, which works on maps, by turning each school into a
 * map through a Gson JSON tree. The school list is kept beside the maps so that button clicks can
 * read a school's id by position. Both lists stay index-aligned because the maps are built in list
 * order. On other screens the parent's row is used unchanged; on the two check-in screens this
 * class inflates its own row and sends button presses back to the activity.
 */
package com.ixdelio.esensesfas.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.layout.NatureofWorkSchoolListActivity;
import com.ixdelio.esensesfas.layout.SchoolListActivity;
import com.ixdelio.esensesfas.vo.SchoolResponce;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * SimpleListAdapter over a school list: each school becomes the map of its reply fields, so
 * strKey names the field shown on each row (for example "schnm"). On the screens that check in at
 * a school (SchoolListActivity, NatureofWorkSchoolListActivity) each row also has Check IN and
 * Check OUT buttons that hand the row's school to the screen's sendChekinDetail.
 */
public class SchoolListAdapter extends SimpleListAdapter {

    private final Activity activity;
    private final String strKey;
    private final ArrayList<SchoolResponce.Listsch> arrSchool;
    /**
     * The same list instance that the parent adapter received, so row text here and in
     * SimpleListAdapter comes from one source.
     */
    private final ArrayList<HashMap<String, Object>> arrKeyValueMap;

    public SchoolListAdapter(Activity activity, String strKey, ArrayList<SchoolResponce.Listsch> arrSchool) {
        // Java allows no statements before super(), so the maps are built in this argument and
        // passed through the private constructor. That way the parent and this class get the same
        // list.
        this(activity, strKey, arrSchool, toKeyValueMaps(arrSchool));
    }

    private SchoolListAdapter(Activity activity, String strKey, ArrayList<SchoolResponce.Listsch> arrSchool,
                              ArrayList<HashMap<String, Object>> arrKeyValueMap) {
        super(activity, strKey, arrKeyValueMap);
        this.activity = activity;
        this.strKey = strKey;
        this.arrSchool = arrSchool;
        this.arrKeyValueMap = arrKeyValueMap;
    }

    private static ArrayList<HashMap<String, Object>> toKeyValueMaps(ArrayList<SchoolResponce.Listsch> arrSchool) {
        Gson gson = new Gson();
        Type mapType = new TypeToken<HashMap<String, Object>>() {}.getType();
        ArrayList<HashMap<String, Object>> arrKeyValueMap = new ArrayList<HashMap<String, Object>>();
        for (SchoolResponce.Listsch school : arrSchool) {
            // The JSON tree round-trip keys each map by the field names Gson serializes, and turns
            // numeric fields into Double. Gson skips null fields by default, so a school whose
            // strKey field is null has no such key in its map.
            HashMap<String, Object> keyValueMap = gson.fromJson(gson.toJsonTree(school), mapType);
            arrKeyValueMap.add(keyValueMap);
        }
        return arrKeyValueMap;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup viewGroup) {
        // Any other host activity gets SimpleListAdapter's plain row, with no buttons.
        if (!(activity instanceof SchoolListActivity) && !(activity instanceof NatureofWorkSchoolListActivity)) {
            return super.getView(pos, convertView, viewGroup);
        }
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(activity).inflate(R.layout.school_list_row, viewGroup, false);
        }
        TextView text = (TextView) row.findViewById(R.id.txtListValue_spinner);
        // The row text is the value under strKey in this school's map, turned into a string.
        text.setText(arrKeyValueMap.get(pos).get(strKey).toString());
        // Listeners are set again on each bind, so a recycled row's buttons act on the school now
        // shown, through the captured final pos.
        row.findViewById(R.id.btnCheckIn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInOut("IN", arrSchool.get(pos).getSchid(), v);
            }
        });
        row.findViewById(R.id.btnCheckOut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInOut("OUT", arrSchool.get(pos).getSchid(), v);
            }
        });
        return row;
    }

    private void checkInOut(String flag, String schid, View v) {
        // getView only wires the buttons for these two activities, so the else branch can cast
        // without testing.
        if (activity instanceof SchoolListActivity) {
            ((SchoolListActivity) activity).sendChekinDetail(flag, schid, v);
        } else {
            ((NatureofWorkSchoolListActivity) activity).sendChekinDetail(flag, schid, v);
        }
    }
}
