/*
 * Fixes SchoolMultiSelectAdapter's item type to medium entries of SchoolOtherDetail; rows and the
 * summary text work exactly as in the parent.
 */
package com.ixdelio.esensesfas.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ixdelio.esensesfas.vo.SchoolOtherDetail;

import java.util.ArrayList;

/**
 * Multi-select medium list of the popup (see SchoolMultiSelectAdapter).
 */
public class SchoolMediumAdapter extends SchoolMultiSelectAdapter<SchoolOtherDetail.ListMedium> {

    public SchoolMediumAdapter(Context context, ArrayList<SchoolOtherDetail.ListMedium> mListItems, TextView mSelectedItems, int selectedCount) {
        super(context, mListItems, mSelectedItems, selectedCount);
    }
}
