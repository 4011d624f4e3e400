/*
 * Spinner adapter for OrderType.Listot items that draws both the closed spinner and its drop-down
 * rows through getCustomView, which shows each item's name in the app font from UtilHelper.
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
import com.ixdelio.esensesfas.vo.OrderType;

import java.util.ArrayList;

public class OrderTypeAdapter extends ArrayAdapter<OrderType.Listot> {

	/**
	 * Kept only for the font lookup in getCustomView.
	 */
	private Context mContext;
	public OrderTypeAdapter(Context context, int textViewResourceId,ArrayList<OrderType.Listot> obj) {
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
		 OrderType.Listot bus_obj= this.getItem(position);
	        // convertView is ignored, so each call inflates a new spinner_row; the item at
	        // position comes from the list given to the constructor.
	        LayoutInflater inflater = LayoutInflater.from(getContext());
	        View layout = inflater.inflate(R.layout.spinner_row, parent, false);
	        
	        TextView textView_minus = (TextView) layout.findViewById(R.id.txtSpinnerValue);
	        textView_minus.setText(bus_obj.getName());
	        textView_minus.setTypeface(UtilHelper.getFont(mContext));
	        
	          
	        // Returning the layout
	        return layout;
	    }
	
	

}
