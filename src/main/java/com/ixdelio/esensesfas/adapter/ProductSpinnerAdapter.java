/*
 * Spinner adapter for Category items that sends both the closed spinner and its drop-down rows
 * through getCustomView, which inflates a new spinner_sheet_row each time and shows the category
 * name in the app font from UtilHelper.
 */
package com.ixdelio.esensesfas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.Category;

import java.util.ArrayList;

public class ProductSpinnerAdapter extends ArrayAdapter<Category> {

	/**
	 * Kept only for the font lookup in getCustomView.
	 */
	private Context mContext;
	public ProductSpinnerAdapter(Context context, int textViewResourceId,ArrayList<Category> obj) {
		super(context, textViewResourceId,obj);
		this.mContext=context;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
	
	return getCustomView(position, convertView, parent); }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
	return getCustomView(position, convertView, parent); }
	
	
	
	 public View getCustomView(int position, View convertView, ViewGroup parent) {
	        // Inflating the layout for the custom Spinner
		 Category cat_obj= this.getItem(position);
	        // convertView is ignored, so every call inflates a new row; the category comes from
	        // the list given to the constructor.
	        LayoutInflater inflater = LayoutInflater.from(getContext());
	        View layout = inflater.inflate(R.layout.spinner_sheet_row, parent, false);
	        
	        TextView textView_minus = (TextView) layout.findViewById(R.id.txtSipnner_title);
	        textView_minus.setText(cat_obj.getCat_name());
	        textView_minus.setTypeface(UtilHelper.getFont(mContext));
	        
	          
	        // Returning the layout
	        return layout;
	    }
	
	

}
