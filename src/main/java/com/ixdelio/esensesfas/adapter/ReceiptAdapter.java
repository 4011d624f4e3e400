/*
 * Lists receipt records (SapReceipt.Lstdata) as pdf_row_item rows showing receipt number, school
 * name with code, date and amount, and lets the user open each receipt's file. getView caches the
 * row's views in a private holder on the row's tag. The PDF icon carries its row position as a
 * tag, and its click handler reads that record's file path from cmtList and asks the system to
 * open it with an ACTION_VIEW intent.
 */
package com.ixdelio.esensesfas.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.SapReceipt;

import java.util.ArrayList;
import java.util.List;

public class ReceiptAdapter extends ArrayAdapter<SapReceipt.Lstdata> {

	private Context mContext;
	/**
	 * The constructor replaces this with the same list handed to ArrayAdapter, so a position from
	 * getView indexes the same record here and in getItem.
	 */
	private List<SapReceipt.Lstdata> cmtList=new ArrayList<>();
	
	public ReceiptAdapter(Context context, ArrayList<SapReceipt.Lstdata> list) {
		super(context, R.layout.pdf_row_item, list);
		this.mContext=context;
		this.cmtList = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		SapReceipt.Lstdata info=null;
		info = this.getItem(position);
		ViewHolder holder;
		
		
		// Views are looked up only for a newly inflated row; a recycled row brings its holder in
		// its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(getContext());
			convertView = inflater.inflate(R.layout.pdf_row_item, parent, false);
			
			holder.txtInvoice = (TextView) convertView
					.findViewById(R.id.txtInvoice_id);
			holder.lblInvoice = (TextView) convertView
					.findViewById(R.id.lblInvoice_id);
			
			holder.txtSchool = (TextView) convertView
					.findViewById(R.id.txtinvoice_sch);
			
			holder.lblSchool = (TextView) convertView
					.findViewById(R.id.txtlblinvoice_sch);
			
			holder.txtInvoiceDate = (TextView) convertView
					.findViewById(R.id.txtInvoice_date);
			holder.lblInvoiceDate = (TextView) convertView
					.findViewById(R.id.lblInvoice_date);
			
			holder.txtAmount = (TextView) convertView
					.findViewById(R.id.txtInvoice_amount);
			holder.lblAmount = (TextView) convertView
					.findViewById(R.id.lblInvoice_amount);
			
			holder.imvPdf = (ImageView) convertView
					.findViewById(R.id.imvPdf);
			
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		// The position is boxed so the click handler can parse it back from the tag text.
		holder.imvPdf.setTag((Integer) position);
		holder.txtInvoice.setText(info.getDocno());
		holder.lblInvoice.setTypeface(UtilHelper.getFont(mContext));
		holder.lblSchool.setTypeface(UtilHelper.getFont(mContext));
		
		// A school named "Green Hill" with code 42 shows as "Green Hill (42)".
		holder.txtSchool.setText(info.getSchname()+" ("+info.getSchcode()+")");
		
		
		holder.lblInvoiceDate.setTypeface(UtilHelper.getFont(mContext));
		holder.txtInvoiceDate.setText(info.getDocdate());
		holder.lblAmount.setTypeface(UtilHelper.getFont(mContext));
		holder.txtAmount.setText(info.getPayamt());
		// The label text is set on every bind, after the fonts.
		holder.lblInvoice.setText("Receipt No : ");
		
		holder.imvPdf.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int pos = Integer.parseInt(v.getTag().toString());
				// The record is read from cmtList at click time using the tag, not captured when
				// the row was bound.
				SapReceipt.Lstdata data_obj = cmtList.get(pos);
				// The file path is parsed as a URI and handed to any app that can view it. If no
				// app handles it, a short message is shown instead.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data_obj.getFilepath()));
				// If no installed app can handle the intent, a short toast is shown instead of
				// letting the exception escape.
				try {
					mContext.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(mContext, "No application available to open this file", Toast.LENGTH_SHORT).show();
				}
				
			}
		});

		return convertView;
	}

	/**
	 * Holds one row's views so lookups happen once per inflated row.
	 */
	private static class ViewHolder {
		TextView txtInvoice;
		ImageView imvPdf;
		TextView lblInvoice;
		
		TextView txtSchool;
		TextView lblSchool;
		
		TextView txtInvoiceDate;
		TextView lblInvoiceDate;
		
		TextView txtAmount;
		TextView lblAmount;

	}
}
