/*
 * Lists a school's contacts, one row each showing "name (designation)" plus mobile and landline
 * sections that open the dialer when tapped. Rows are recycled through a ViewHolder stored in the
 * row's tag. Each bind writes the current position into the tappable views' tags, and the click
 * handlers use that tag to look up the contact in contactList, the same list handed to the
 * superclass. The delete button is always hidden.
 */
package com.ixdelio.esensesfas.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.ContactDetail;

import java.util.ArrayList;
import java.util.List;

public class SchoolContact extends ArrayAdapter<ContactDetail.Lstdata> {
    private Context mContext;
    /**
     * The constructor replaces this empty list with the list given to super, so getItem(position)
     * and contactList.get(position) index the same data.
     */
    private List<ContactDetail.Lstdata> contactList = new ArrayList<ContactDetail.Lstdata>();

    public SchoolContact(Context context, ArrayList<ContactDetail.Lstdata> list) {
        super(context, R.layout.contact_row, list);
        mContext = context;
        contactList = list;
    }

    private static class ViewHolder {
        TextView text, txtMob, txtLand;
        LinearLayout linearMob, linearLand;
        Button btnDelete;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder viewHolder;
        // Read through ArrayAdapter.getItem from the list passed to the constructor.
        ContactDetail.Lstdata c = getItem(position);

        if (row == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            row = inflater.inflate(R.layout.contact_row, parent, false);
            viewHolder.text = (TextView) row.findViewById(R.id.txt_contact_item);
            viewHolder.txtMob = (TextView) row.findViewById(R.id.txtPhMob);
            viewHolder.txtLand = (TextView) row.findViewById(R.id.txtPhLand);
            viewHolder.linearMob = (LinearLayout) row.findViewById(R.id.linearMobile);
            viewHolder.linearLand = (LinearLayout) row.findViewById(R.id.linearLand);
            viewHolder.btnDelete = (Button) row.findViewById(R.id.btnRemoveContact);
            row.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) row.getTag();
        }

        // Tags are rewritten on every bind because a recycled row may still carry an earlier
        // position; the dial handlers read these tags.
        viewHolder.text.setTag(position);
        viewHolder.linearLand.setTag(position);
        viewHolder.linearMob.setTag(position);
        viewHolder.btnDelete.setTag(position);
        viewHolder.btnDelete.setVisibility(View.GONE);

        // Java string joining turns a null designation into the text "null", for example "Asha
        // (null)".
        String name = c.getName()+" ("+c.getDesignation()+")";
        viewHolder.text.setText(name);
        viewHolder.text.setTypeface(UtilHelper.getFont(mContext));

        // The mobile value must not be null here, since equals is called on it directly; the
        // landline check below also allows null.
        if(!c.getMobile().equals("")) {
            viewHolder.linearMob.setVisibility(View.VISIBLE);
            viewHolder.txtMob.setText(c.getMobile());
            viewHolder.txtMob.setTypeface(UtilHelper.getFont(mContext));
        } else {
            viewHolder.linearMob.setVisibility(View.GONE);
        }

        if(c.getLandline() != null && !c.getLandline().equals("")) {
            viewHolder.linearLand.setVisibility(View.VISIBLE);
            viewHolder.txtLand.setText(c.getLandline());
            viewHolder.txtLand.setTypeface(UtilHelper.getFont(mContext));
        } else {
            viewHolder.linearLand.setVisibility(View.GONE);
        }

        // The handler reads the row's tag when the click happens rather than capturing position,
        // so it stays correct after the row is recycled.
        viewHolder.linearMob.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call.
                    Intent in = new Intent(Intent.ACTION_DIAL);
                    in.setData(Uri.parse("tel:" +
                            contactList.get((Integer) view.getTag()).getMobile()));
                    mContext.startActivity(in);
                } catch (Exception e) {
                    // Any failure, such as no app able to handle the dial intent, is shown as a
                    // short toast.
                    String msg = e.getLocalizedMessage().toString();
                    Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
                }
            }
        });

        viewHolder.linearLand.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    Intent in = new Intent(Intent.ACTION_DIAL);
                    in.setData(Uri.parse("tel:" +
                            contactList.get((Integer) view.getTag()).getLandline().toString()));
                    mContext.startActivity(in);
                } catch (Exception e) {
                    String msg = e.getLocalizedMessage().toString();
                    Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
                }
            }
        });

        return row;

    }
}
