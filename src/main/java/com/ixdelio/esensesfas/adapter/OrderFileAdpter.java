package com.ixdelio.esensesfas.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.vo.OrderFile.Listimage;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists file names. Tapping the icon hands the file path to any app that handles ACTION_VIEW.
 */
public class OrderFileAdpter extends ArrayAdapter<Listimage> {

	private List<Listimage> fileList = new ArrayList<>();
	private Context mContext;

	public OrderFileAdpter(Context context, ArrayList<Listimage> list) {
		super(context, R.layout.order_file_row, list);
		mContext = context;
		fileList = list;
	}

	private static class ViewHolder {
		TextView txtName;
		ImageView imvPdf;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Get the data item for this position
		Listimage img = getItem(position);
		// Check if an existing view is being reused, otherwise inflate the view
		ViewHolder viewHolder = null; // view lookup cache stored in tag

		final View result;

		if (convertView == null) {

			viewHolder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(getContext());
			convertView = inflater.inflate(R.layout.order_file_row, parent,
					false);

			viewHolder.txtName = (TextView) convertView
					.findViewById(R.id.txtName);
			viewHolder.imvPdf = (ImageView) convertView
					.findViewById(R.id.imvPdf);

			result = convertView;

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			result = convertView;
		}

		// Position is tagged so the click looks up its item when tapped, not at bind time.
		viewHolder.imvPdf.setTag(position);
		viewHolder.txtName.setText(img.getImagename());

		viewHolder.imvPdf.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// fileList has to keep the adapter's item order, because lookups here go by
				// position.
				Listimage listimage = fileList.get(Integer.parseInt(view.getTag().toString()));

				// The path must parse as a Uri. If no installed app handles the view intent, a
				// short message is shown instead.
				Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(listimage.getImagepath()));

				try {
					mContext.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(mContext, "No application available to open this file", Toast.LENGTH_SHORT).show();
				}

			}
		});

		// Return the completed view to render on screen
		return result;
	}
}
