/*
 * Fixes SchoolSpinnerAdapter's item type to management entries of SchoolOtherDetail; it adds no
 * behaviour.
 */
package com.ixdelio.esensesfas.adapter;

import android.app.Activity;

import com.ixdelio.esensesfas.vo.SchoolOtherDetail;

import java.util.ArrayList;

/**
 * Spinner adapter for school management types (see SchoolSpinnerAdapter).
 */
public class SchoolManagmentAdapter extends SchoolSpinnerAdapter<SchoolOtherDetail.ListManagement> {

    public SchoolManagmentAdapter(Activity a, ArrayList<SchoolOtherDetail.ListManagement> arrValue) {
        super(a, arrValue);
    }
}
