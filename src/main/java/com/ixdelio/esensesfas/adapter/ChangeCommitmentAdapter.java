/*
 * Displays commitment collection entries, each with a date, an amount and a payment term, plus a
 * delete icon on every row. Tapping the icon looks up the entry by the position stored in the
 * icon's tag. What happens next depends on the Tag string given at construction. With "New", the
 * host SendCollectionActivity is asked to reload using that position. With any other value, the
 * entry is removed from the list and ChangeCommitmentActivity reloads. The Context must therefore
 * be an instance of the activity that matches the Tag, or the cast fails.
 */
package com.ixdelio.esensesfas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.layout.ChangeCommitmentActivity;
import com.ixdelio.esensesfas.layout.SendCollectionActivity;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.Commitment;

import java.util.ArrayList;
import java.util.List;

public class ChangeCommitmentAdapter extends
		ArrayAdapter<Commitment.Listcoldetail> {

	private Context mContext;
	/**
	 * The constructor assigns the same list reference that it passes to the superclass, so a
	 * removal through this field changes the list that backs the adapter.
	 */
	private List<Commitment.Listcoldetail> cmtList = new ArrayList<Commitment.Listcoldetail>();
	/**
	 * Compared with equals, which is case-sensitive, so only the exact value "New" selects the
	 * SendCollectionActivity path.
	 */
	private String Tag = "";

	public ChangeCommitmentAdapter(Context context,
			ArrayList<Commitment.Listcoldetail> cmtList, String Tag) {
		super(context, R.layout.change_commitment_item, cmtList);
		this.mContext = context;
		this.cmtList = cmtList;
		this.Tag = Tag;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// get data item for positon
		Commitment.Listcoldetail cmt = getItem(position);
		ViewHolder viewHolder;
		// A new row is inflated with the parent for layout parameters but is not attached;
		// recycled rows take their cached holder from the tag.
		if (convertView == null) {
			// If there's no view to re-use, inflate a brand new view for row
			viewHolder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(getContext());
			convertView = inflater.inflate(R.layout.change_commitment_item,
					parent, false);
			viewHolder.lblDate_item = (TextView) convertView
					.findViewById(R.id.lblDate_item);
			viewHolder.txtDate_item = (TextView) convertView
					.findViewById(R.id.txtDate_item);
			viewHolder.lblAmout_item = (TextView) convertView
					.findViewById(R.id.lblAmout_item);
			viewHolder.txtAmount_item = (TextView) convertView
					.findViewById(R.id.txtAmount_item);
			viewHolder.lblMode_item = (TextView) convertView
					.findViewById(R.id.lblMode_item);
			viewHolder.txtMode_item = (TextView) convertView
					.findViewById(R.id.txtMode_item);
			viewHolder.imvDelete = (ImageView) convertView
					.findViewById(R.id.imvDelete);

			convertView.setTag(viewHolder);
		} else {
			// view already defined, retrieve view holder
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The tag is refreshed on every bind, so a recycled row's delete icon always points at the
		// position it currently shows.
		viewHolder.imvDelete.setTag(position);
		viewHolder.txtDate_item.setText(cmt.getCOLDATE());
		viewHolder.txtDate_item.setTypeface(UtilHelper.getFont(mContext));
		viewHolder.lblDate_item.setTypeface(UtilHelper.getFont(mContext));
		viewHolder.txtAmount_item.setText(cmt.getAMOUNT());
		viewHolder.txtAmount_item.setTypeface(UtilHelper.getFont(mContext));
		viewHolder.lblAmout_item.setTypeface(UtilHelper.getFont(mContext));
		viewHolder.txtMode_item.setText(cmt.getPAYTURM());
		viewHolder.txtMode_item.setTypeface(UtilHelper.getFont(mContext));
		viewHolder.lblMode_item.setTypeface(UtilHelper.getFont(mContext));

		viewHolder.imvDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Commitment.Listcoldetail cmt = cmtList.get(Integer
						.parseInt(view.getTag().toString()));

				// In the "New" path this adapter does not remove anything itself; ReLoadList
				// receives the position and handles the change.
				if (Tag.equals("New")) {
					SendCollectionActivity sc = (SendCollectionActivity) mContext;
					sc.ReLoadList(Integer.parseInt(view.getTag().toString()));
				} else {
					// The entry is removed by object identity. loadList must then rebuild the
					// view, because this adapter does not notify of the change itself.
					cmtList.remove(cmt);
					ChangeCommitmentActivity sc = (ChangeCommitmentActivity) mContext;
					sc.loadList();
				}

			}

		});

		// Return the completed view to render on screen
		return convertView;

	}

	private static class ViewHolder {
		TextView txtDate_item;
		TextView txtAmount_item;
		TextView txtMode_item;
		TextView lblDate_item;
		TextView lblAmout_item;
		TextView lblMode_item;
		ImageView imvDelete;
	}

}
