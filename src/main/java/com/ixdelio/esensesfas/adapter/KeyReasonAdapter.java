/*
 * Shows ServiceKeyReason.Lstdata names in a spinner, using spinner_row and the font from
 * UtilHelper.getFont for both the closed view and the drop-down list. Both overrides route to
 * getCustomView. So the resource id given to the constructor is kept by ArrayAdapter but not used
 * to build these rows.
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
import com.ixdelio.esensesfas.vo.ServiceKeyReason;

import java.util.ArrayList;

public class KeyReasonAdapter extends ArrayAdapter<ServiceKeyReason.Lstdata> {

    private Context mContext;

    public KeyReasonAdapter(Context context, int resource, ArrayList<ServiceKeyReason.Lstdata> items) {
        super(context, resource, items);
        mContext = context;
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return getCustomView(position, cnvtView, prnt);
    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        return getCustomView(pos, cnvtView, prnt);
    }

    /**
     * Inflates a fresh row on every call and ignores convertView, so no holder or tag is kept;
     * each call costs one inflation.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        final ServiceKeyReason.Lstdata row = getItem(position);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View mySpinner = inflater.inflate(R.layout.spinner_row, parent, false);
        final TextView slctText = (TextView) mySpinner.findViewById(R.id.txtSpinnerValue);
        slctText.setText(row.getName());
        slctText.setTypeface(UtilHelper.getFont(mContext));
        return mySpinner;
    }
}
