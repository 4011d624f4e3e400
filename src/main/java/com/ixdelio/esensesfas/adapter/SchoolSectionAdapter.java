/*
 * Fixes SchoolMultiSelectAdapter's item type to section entries of SchoolOtherDetail; rows and the
 * summary text work exactly as in the parent.
 */
package com.ixdelio.esensesfas.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ixdelio.esensesfas.vo.SchoolOtherDetail;

import java.util.ArrayList;

/**
 * Multi-select section list of the popup (see SchoolMultiSelectAdapter).
 */
public class SchoolSectionAdapter extends SchoolMultiSelectAdapter<SchoolOtherDetail.ListSection> {

    public SchoolSectionAdapter(Context context, ArrayList<SchoolOtherDetail.ListSection> mListItems, TextView mSelectedItems, int selectedCount) {
        super(context, mListItems, mSelectedItems, selectedCount);
    }
}
