/*
 * Shows a list of strings as grid cells, one text view per string, each sized by the layout params
 * handed to the constructor. getCount follows the list size. getView reuses a recycled cell
 * through the holder stored in its tag, then sets the text, the params and the font.
 */
package com.ixdelio.esensesfas.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.util.UtilHelper;

import java.util.ArrayList;

public class SimpleGridAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<String> arrKeyValueMap = null;
    /**
     * Per instance, set by the constructor.
     */
    private LayoutInflater inflater = null;
    Boolean isImage = false;

    /**
     * One params object is applied to every cell's text view, so all cells share its width and
     * height.
     */
    FrameLayout.LayoutParams lp;

    public SimpleGridAdapter(Activity activity, ArrayList<String> arrKeyValueMap, FrameLayout.LayoutParams lp) {
        this.activity = activity;
        this.arrKeyValueMap = arrKeyValueMap;
        this.lp = lp;
        inflater = ( LayoutInflater )activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return arrKeyValueMap.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the string, so getItem(i) equals i.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup viewGroup) {

        View vi = convertView;
        // Uses SimpleListAdapter's holder type. A new holder is created on each call and is
        // replaced by the one in the tag when a view is recycled.
        SimpleListAdapter.ViewHolder holder = new  SimpleListAdapter.ViewHolder();
        if(convertView==null){
            vi = inflater.inflate(R.layout.simple_grid_row, null);
            holder.text=(TextView)vi.findViewById(R.id.txt_grid_item);

           vi.setTag(holder);
        }
        else
            holder= (SimpleListAdapter.ViewHolder) vi.getTag();
         // Text, params and font are set on every bind, recycled cells included, so no value from
         // an earlier position remains.
         holder.text.setText(arrKeyValueMap.get(pos));
         holder.text.setLayoutParams(lp);
         holder.text.setTypeface(UtilHelper.getFont(activity));



        return vi;

    }



    public static class ViewHolder{
        public TextView text;
    }

}
