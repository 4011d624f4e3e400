/*
 * Fixes SchoolMultiSelectAdapter's item type to timing entries of SchoolOtherDetail; rows and the
 * summary text work exactly as in the parent.
 */
package com.ixdelio.esensesfas.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ixdelio.esensesfas.vo.SchoolOtherDetail;

import java.util.ArrayList;

/**
 * Multi-select timing list of the popup (see SchoolMultiSelectAdapter).
 */
public class SchoolTimingAdapter extends SchoolMultiSelectAdapter<SchoolOtherDetail.ListTiming> {

    public SchoolTimingAdapter(Context context, ArrayList<SchoolOtherDetail.ListTiming> mListItems, TextView mSelectedItems, int selectedCount) {
        super(context, mListItems, mSelectedItems, selectedCount);
    }
}
