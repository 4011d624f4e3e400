/*
 * Renders pending commitments as numbered rows, for both the list and a spinner drop-down, showing
 * the collection date, amount and an image icon. The icon is visible only when the commitment has
 * at least one image. Tapping it gathers that commitment's image paths and ids and opens
 * ImageViewActivity read-only at the first image. The row position is kept in the icon's tag so
 * the click handler can find the item again through getItem.
 */
package com.ixdelio.esensesfas.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.layout.ImageViewActivity;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.PendingCommitment;

import java.util.ArrayList;
import java.util.List;

public class NewCommitmentListAdapter extends
		ArrayAdapter<PendingCommitment.Lstdata.Listnew> {
	private Context mContext;

	public NewCommitmentListAdapter(Context context, int resource,
			List<PendingCommitment.Lstdata.Listnew> objects) {
		super(context, resource, objects);
		mContext = context;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// Drop-down and normal rows share one layout and one binding routine.
		return getCustomView(position, convertView, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	public View getCustomView(int position, View convertView, ViewGroup parent) {
		final PendingCommitment.Lstdata.Listnew listnew = getItem(position);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// A new row is inflated on every call and convertView is never reused, so nothing from an
		// earlier row carries over.
		View v = inflater.inflate(R.layout.newcommitment_item, parent, false);
		TextView slNo = (TextView) v.findViewById(R.id.txtNewCmt);
		TextView newcoldate = (TextView) v.findViewById(R.id.txtNewCmtDate);
		TextView namount = (TextView) v.findViewById(R.id.txtNewCmtAmount);
		ImageView imgvw = (ImageView) v.findViewById(R.id.imvImage);
		imgvw.setTag(position);
		// The serial number is one-based: position 0 shows 1.
		slNo.setText(String.valueOf(position + 1));
		// A null date or amount leaves whatever text the layout supplies.
		if (listnew.getNcoldate() != null)
			newcoldate.setText(listnew.getNcoldate());
		if (listnew.getNamount() != null)
			namount.setText(listnew.getNamount());

		// The icon is hidden, not just disabled, when the image list is null or empty; a GONE view
		// gets no clicks, so the handler only runs with a non-empty list.
		if (listnew.getListimg() != null && listnew.getListimg().size() > 0) {
			imgvw.setVisibility(View.VISIBLE);
		} else
			imgvw.setVisibility(View.GONE);
		imgvw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PendingCommitment.Lstdata.Listnew listnew = getItem(Integer
						.parseInt(v.getTag().toString()));
				ArrayList<String> imageURLs = new ArrayList<String>();
				ArrayList<String> imageIDs = new ArrayList<String>();
				// Entries without a path are skipped, and a missing id becomes an empty string, so
				// both lists stay the same length and aligned by index. For example, images (path,
				// null) and (null, id) yield one URL and one empty id.
				for (int i = 0; i < listnew.getListimg().size(); i++) {
					if (listnew.getListimg().get(i).getImagepath() != null) {
						imageURLs.add(listnew.getListimg().get(i)
								.getImagepath());
						if (listnew.getListimg().get(i).getImgId() != null) {
							imageIDs.add(listnew.getListimg().get(i).getImgId());
						}else{
							imageIDs.add("");
						}
					}
				}
				Intent intent = new Intent(mContext,
						ImageViewActivity.class);
				// An empty order id, start position 0 and both flags set to "no" open the viewer
				// for browsing only.
				intent.putExtra("sfas_order_id",
						"");
				intent.putExtra("pos", 0);
				intent.putExtra("allow_delete_image", "no");
				intent.putExtra("allow_add_image", "no");
				intent.putStringArrayListExtra("imgUrls", imageURLs);
				intent.putStringArrayListExtra("imgIds", imageIDs);
				mContext.startActivity(intent);
			}
		});
		slNo.setTypeface(UtilHelper.getFont(mContext));
		newcoldate.setTypeface(UtilHelper.getFont(mContext));
		namount.setTypeface(UtilHelper.getFont(mContext));
		return v;
	}
}
