/*
 * Lists SAP invoice entries in pdf_row_item rows and opens an invoice's file when its PDF icon is
 * tapped. getView binds the invoice number, the school name with its code, the date and the sales
 * amount, and tags the icon with the row's position. A tap reads that position back, finds the
 * entry in cmtList and starts CheckFileExistTask with its file path. The task sends an HTTP HEAD
 * request off the main thread. Back on it, the task either opens the URL with an ACTION_VIEW
 * intent or shows a "File Not Found" alert.
 */
package com.ixdelio.esensesfas.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.SapInvoice;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class InvoiceAdapter extends ArrayAdapter<SapInvoice.Lstdata> {
    private Context mContext;
    private List<SapInvoice.Lstdata> cmtList = new ArrayList<SapInvoice.Lstdata>();

    /**
     * objects is both ArrayAdapter's backing list and cmtList. So the click handler's
     * cmtList.get(position) finds the same entry that getItem gave when the row was bound.
     */
    public InvoiceAdapter(Context context, ArrayList<SapInvoice.Lstdata> objects) {
        super(context, R.layout.pdf_row_item, objects);
        mContext = context;
        cmtList = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final SapInvoice.Lstdata row = getItem(position);

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.pdf_row_item, parent, false);
            viewHolder.txtInvoice = (TextView) convertView.findViewById(R.id.txtInvoice_id);
            viewHolder.lblInvoice = (TextView) convertView.findViewById(R.id.lblInvoice_id);

            viewHolder.txtSchool = (TextView) convertView.findViewById(R.id.txtinvoice_sch);
            viewHolder.lblSchool = (TextView) convertView.findViewById(R.id.txtlblinvoice_sch);

            viewHolder.txtInvoiceDate = (TextView) convertView.findViewById(R.id.txtInvoice_date);
            viewHolder.lblInvoiceDate = (TextView) convertView.findViewById(R.id.lblInvoice_date);

            viewHolder.txtAmount = (TextView) convertView.findViewById(R.id.txtInvoice_amount);
            viewHolder.lblAmount = (TextView) convertView.findViewById(R.id.lblInvoice_amount);

            viewHolder.imvPdf = (ImageView) convertView.findViewById(R.id.imvPdf);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The position is stored on the icon on every bind, so a recycled row's icon points at its
        // current entry. The listener reads this tag instead of capturing the position.
        viewHolder.imvPdf.setTag(position);
        viewHolder.txtInvoice.setText(row.getInvoiceno());
        // Only the label views get the custom font; the value views keep the layout's typeface.
        viewHolder.lblInvoice.setTypeface(UtilHelper.getFont(mContext));

        viewHolder.lblSchool.setTypeface(UtilHelper.getFont(mContext));
        // The school shows as "name (code)", e.g. "Central School (S101)".
        viewHolder.txtSchool.setText(row.getSchname() + " (" + row.getSchcode() + ")");

        viewHolder.lblInvoiceDate.setTypeface(UtilHelper.getFont(mContext));
        viewHolder.txtInvoiceDate.setText(row.getInvoicedate());

        viewHolder.lblAmount.setTypeface(UtilHelper.getFont(mContext));
        viewHolder.txtAmount.setText(row.getSalesamt());


        // A new listener replaces the previous one on each bind. It holds no position of its own
        // and relies on the tag set above.
        viewHolder.imvPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is an Integer, so toString then parseInt recovers the position, e.g. tag
                // 3 gives cmtList.get(3).
                SapInvoice.Lstdata row = cmtList.get(Integer.parseInt(view.getTag().toString()));
                new CheckFileExistTask().execute(row.getFilepath());
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView txtInvoice;
        TextView lblInvoice;
        TextView txtSchool;
        TextView lblSchool;
        TextView txtInvoiceDate;
        TextView lblInvoiceDate;
        TextView txtAmount;
        TextView lblAmount;
        ImageView imvPdf;
    }

    private class CheckFileExistTask extends AsyncTask<String, Void, Boolean> {

        String path;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Boolean doInBackground(String... args) {
            // The path is kept for onPostExecute, which needs the URL to build the intent.
            this.path = args[0];
            try {
                // setFollowRedirects is static and applies to every HttpURLConnection in the
                // process, not only this one. With it off, a redirect response counts as not found
                // here.
                HttpURLConnection.setFollowRedirects(false);
                HttpURLConnection con =
                        (HttpURLConnection) new URL(args[0]).openConnection();
                // HEAD asks for headers only, so the check does not download the file body.
                con.setRequestMethod("HEAD");
                // Only 200 counts as present; 404, a redirect or any other code gives false.
                return (con.getResponseCode() == HttpURLConnection.HTTP_OK);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                // Hands the URL to whichever installed app handles ACTION_VIEW for it, e.g. a
                // browser or a PDF viewer. If none exists, the toast below is shown.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
                try {
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "No application available to open this file", Toast.LENGTH_SHORT).show();
                }
            } else {
                CustomAlertDialog.showAlert(mContext, "Alert !", "File Not Found.!", ConstantCode.BTN_OK, null, null, null);
            }
        }
    }
}
