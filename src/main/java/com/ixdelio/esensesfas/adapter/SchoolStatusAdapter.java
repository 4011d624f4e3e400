/*
 * Fixes SchoolSpinnerAdapter's item type to classification entries of SchoolOtherDetail; it adds
 * no behaviour.
 */
package com.ixdelio.esensesfas.adapter;

import android.app.Activity;

import com.ixdelio.esensesfas.vo.SchoolOtherDetail;

import java.util.ArrayList;

/**
 * Spinner adapter for school classifications (status) (see SchoolSpinnerAdapter).
 */
public class SchoolStatusAdapter extends SchoolSpinnerAdapter<SchoolOtherDetail.ListClassification> {

    public SchoolStatusAdapter(Activity a, ArrayList<SchoolOtherDetail.ListClassification> arrValue) {
        super(a, arrValue);
    }
}
