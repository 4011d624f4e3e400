/*
 * Shows one text per row from a list of maps, reading the value stored under a single key chosen
 * at construction. getView inflates a row only when none is recycled and keeps its text view in a
 * ViewHolder tag. On each bind it writes the mapped value as text.
 */
package com.ixdelio.esensesfas.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixdelio.esensesfas.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SimpleListAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<HashMap<String, Object>> arrKeyValueMap = null;
    private LayoutInflater inflater = null;
    /**
     * Key looked up in every map; each map must hold a non-null value under it, since toString is
     * called on the result.
     */
    private String strKey = "";
    Boolean isImage = false;

    public SimpleListAdapter(Activity activity, String strKey , ArrayList<HashMap<String, Object>> arrKeyValueMap) {
        this.activity = activity;
        this.strKey = strKey;
        this.arrKeyValueMap = arrKeyValueMap;
        inflater = ( LayoutInflater )activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Returns the list size; an empty list yields 0 on either branch, and the list itself must
        // not be null.
        if (arrKeyValueMap.size() > 0) {
            return arrKeyValueMap.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        // Returns the position index, not the map at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup viewGroup) {

        View vi = convertView;
        ViewHolder holder = new  ViewHolder();
        if(convertView==null){
            // Inflated without a parent, so the inflater does not apply the root layout params
            // from simple_list_item.
            vi = inflater.inflate(R.layout.simple_list_item, null);
            holder.text=(TextView)vi.findViewById(R.id.txtListValue_spinner);


            vi.setTag(holder);
        }
        else
            holder= (ViewHolder) vi.getTag();
         // With strKey "name" and a map holding name=Blue, the row shows "Blue"; non-string values
         // are shown through their toString.
         holder.text.setText(arrKeyValueMap.get(pos).get(strKey).toString());



        return vi;

    }



    public static class ViewHolder{
        public TextView text;
    }

}
