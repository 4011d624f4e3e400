package com.ixdelio.esensesfas.adapter;

import android.app.Activity;

import com.ixdelio.esensesfas.vo.SchoolOtherDetail;

import java.util.ArrayList;

/**
 * Spinner adapter for standards; the lowest and highest standard spinners share one (see SchoolSpinnerAdapter).
 */
public class SchoolStanderdAdapter extends SchoolSpinnerAdapter<SchoolOtherDetail.ListStandard> {

    public SchoolStanderdAdapter(Activity a, ArrayList<SchoolOtherDetail.ListStandard> arrValue) {
        super(a, arrValue);
    }
}
