/*
 * Shows a list of orders as an expandable list in which each order is one group that expands to
 * exactly one child row. The group header shows the order id and header text, and the child shows
 * the employee, status, order id, type and negotiated total, plus a migrate label. Tapping that
 * label looks the order up again by the group position stored in the label's tag. If the order has
 * an id, it then opens MigrationOrderActivity with the order as the "selected_order" extra. Every
 * view method reads from the one list passed to the constructor.
 */
package com.ixdelio.esensesfas.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.layout.MigrationOrderActivity;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.OrderListing;

import java.util.List;

public class ListOrderAdapter extends BaseExpandableListAdapter {
	// orders shown in the list
	private List<OrderListing.Listorder> catList;
	// context
	private Context ctx;

	// constructor
	public ListOrderAdapter(List<OrderListing.Listorder> aCatList, Context aCtx) {
		// The list reference is stored as given, so group count and positions follow whatever the
		// caller later puts in that same list.
		catList = aCatList;
		ctx = aCtx;
	}

	// get child
	@Override
	public Object getChild(int groupPosition, int childPosition) {

		// The child position is ignored: the single child of each group is the group's own order,
		// so this returns the same object as getGroup.
		return catList.get(groupPosition);
	}

	// get child id
	@Override
	public long getChildId(int groupPosition, int childPosition) {

		// The child id reuses the order's hashCode, so it equals getGroupId for the same position.
		return catList.get(groupPosition).hashCode();
	}

	// get child view
	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled row is reused as is; only a fresh row is inflated, taking layout params from
		// parent without being added to it.
		if (view == null) {
			// inflate custom child layout if child views are empty
			LayoutInflater inflater = (LayoutInflater) ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater
					.inflate(R.layout.activity_listorder, parent, false);
		}
		// initialize listview child
		TextView txtempname = (TextView) view
				.findViewById(R.id.txtEmpName_order);

		TextView txtstatus = (TextView) view.findViewById(R.id.txtStatus_order);

		TextView txtorderId = (TextView) view.findViewById(R.id.txtorderId);

		TextView txtorderType = (TextView) view
				.findViewById(R.id.txtorderType);

		TextView txtorderTotal = (TextView) view
				.findViewById(R.id.txtorderTotal);

		TextView txtMigrat = (TextView) view.findViewById(R.id.txtMigrat);

		// getting objects of order details
		final OrderListing.Listorder listorder = catList.get(groupPosition);

		// setting values at child position
		txtMigrat.setTag(groupPosition);

		txtempname.setText(listorder.getEmpname());
		txtempname.setTypeface(UtilHelper.getFont(ctx));
		txtstatus.setText(listorder.getApproved_status());
		txtstatus.setTypeface(UtilHelper.getFont(ctx));
		txtorderId.setText(listorder.getSfas_orderID());
		txtorderId.setTypeface(UtilHelper.getFont(ctx));
		txtorderType.setText(listorder.getOrder_Type());
		txtorderType.setTypeface(UtilHelper.getFont(ctx));
		txtorderTotal.setText(listorder.getTnegotiated_price());
		txtorderTotal.setTypeface(UtilHelper.getFont(ctx));
		txtMigrat.setTypeface(UtilHelper.getFont(ctx));

		// The listener reads the position from the label's tag, not from the captured
		// groupPosition, so a recycled row that was re-tagged above opens the order it now shows;
		// for example, tag 3 selects catList.get(3).
		txtMigrat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OrderListing.Listorder listorder = catList.get(Integer
						.parseInt(v.getTag().toString()));
				// Orders with a null id are ignored on tap. Passing the order to putExtra needs
				// Listorder to be Serializable or Parcelable.
				if (listorder.getSfas_orderID() != null) {
					Intent intent = new Intent(ctx,
							MigrationOrderActivity.class);
					intent.putExtra("selected_order", listorder);
					ctx.startActivity(intent);
				}
			}
		});

		return view;
	}

	// get child count
	@Override
	public int getChildrenCount(int groupPosition) {
		// The size is only printed; the method always returns 1, so each order expands to exactly
		// one detail row.
		int count = catList.size();
		System.out.println("Child for group [" + groupPosition + "] is ["
				+ count + "]");
		return 1;
	}

	// get group
	@Override
	public Object getGroup(int groupPosition) {
		return catList.get(groupPosition);
	}

	// get group count
	@Override
	public int getGroupCount() {
		// One group per order, so an empty list shows no rows.
		return catList.size();
	}

	// get grop id
	@Override
	public long getGroupId(int groupPosition) {
		return catList.get(groupPosition).hashCode();
	}

	// get Group view
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View view = convertView;

		if (view == null) {
			final LayoutInflater inflater = (LayoutInflater) ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater
					.inflate(R.layout.mtp_list_item_group, parent, false);
		}
		// initialize textview for set values
		TextView groupname = (TextView) view.findViewById(R.id.groupname);

		// get object of order
		final OrderListing.Listorder listorder = catList.get(groupPosition);

		String ord_header_text = listorder.getHeader_text();

		// Header text goes on a second line; string concatenation prints a null id or header as
		// the word null.
		groupname.setText("Order id : " + listorder.getSfas_orderID() + "\n"
				+ ord_header_text);
		groupname.setTypeface(UtilHelper.getFont(ctx));

		return view;
	}

	// get stable id
	@Override
	public boolean hasStableIds() {
		// Ids come from the orders' hash codes in getGroupId and getChildId.
		return true;
	}

	// check child
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
