/*
 * Feeds an expandable list of work entries: each group is a string from groupList, and its
 * children are the entry maps stored in itemList under that same string. Child rows show the
 * school detail or remark, plus a numbered product, purpose and outcome summary. When type is 0, a
 * popup menu offers View, Edit and Delete, which hand the chosen entry to other screens through
 * Constant.objEntry. Delete records the group and child positions, asks for confirmation and sends
 * a delete request with the entry's transheadid. When the reply's resp is "1", it removes the row,
 * and the group if it is now empty, then refreshes the list.
 */
package com.ixdelio.esensesfas.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.layout.NewWorkEntryActivity;
import com.ixdelio.esensesfas.layout.ViewEntryDetailActivity;
import com.ixdelio.esensesfas.request.RequestHelper;
import com.ixdelio.esensesfas.request.RequestHelperListener;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @desc A Custom adapter class to as an adapter for list view in view entry
 * activity
 */
public class ViewEntryAdapter extends BaseExpandableListAdapter {
	/**
	 * Kept as an Activity because rows are inflated from it and the menu actions start other
	 * screens from it.
	 */
	private Activity context;
	private List<String> groupList;
	/**
	 * Keyed by the strings in groupList; every group shown needs a list here, or getChild,
	 * getChildrenCount and getChildView throw on the null lookup.
	 */
	private HashMap<String, ArrayList<HashMap<String, Object>>> itemList;
	LayoutInflater inflater;
	/**
	 * 0 selects the editable rows, with a menu icon and no employee name; any other value shows
	 * the employee name and hides the menu.
	 */
	int type;

	/*
	 * A Custom Adapter Constructor
	 */
	public ViewEntryAdapter(Activity context, List<String> gropList,
			HashMap<String, ArrayList<HashMap<String, Object>>> itemList,
			int type) {
		this.context = context;
		this.groupList = gropList;

		this.itemList = itemList;
		this.type = type;
		// One inflater taken from the activity and reused for every child row.
		inflater = context.getLayoutInflater();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return itemList.get(groupList.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are just positions, which is why hasStableIds reports false.
		return childPosition;
	}

	/**
	 * Shared by getChildView, the popup menu listener and the delete response; it holds the child
	 * list of whichever group was touched last, so each of them reloads it before use.
	 */
	ArrayList<HashMap<String, Object>> selected_item;
	/**
	 * Captured when Delete is chosen and read back only when the delete request succeeds.
	 */
	int select_child, selected_group;

	@Override
	public View getChildView(final int groupposition,
			final int childpostion, boolean paramBoolean, View view,
			ViewGroup paramViewGroup) {

		// Rows are recycled, so every visibility below is set explicitly in both branches rather
		// than relying on the inflated defaults.
		if (view == null) {
			view = inflater.inflate(R.layout.viewadapter_row, null);
		}

		selected_item = itemList.get(groupList.get(groupposition));

		TextView txtEmp = (TextView) view.findViewById(R.id.txt_emp_item);

		txtEmp.setText(selected_item.get(childpostion).get("Empname")
				.toString());

		// When SchollDetail is empty or exactly " ()", the remark is shown in its place and the
		// visit-purpose text is hidden.
		if (selected_item.get(childpostion).get("SchollDetail").toString().equals("")
				|| selected_item.get(childpostion).get("SchollDetail")
				.toString().equals(" ()")) {
			((TextView) view.findViewById(R.id.txt_school_item))
					.setText(selected_item.get(childpostion).get("remark")
							.toString());
			((TextView) view.findViewById(R.id.txtVistiPurpose))
					.setVisibility(View.GONE);
		} else {
			((TextView) view.findViewById(R.id.txt_school_item))
					.setText(selected_item.get(childpostion)
							.get("SchollDetail").toString());

			// An entry whose listprod has an empty string form gets no purpose text; any other
			// value is cast below to a list of product maps.
			String str = selected_item.get(childpostion).get("listprod")
					.toString();

			if (str == null || str.equals("")) {
				((TextView) view.findViewById(R.id.txtVistiPurpose))
						.setVisibility(View.GONE);
			} else {
				ArrayList<HashMap<String, Object>> listProd = (ArrayList<HashMap<String, Object>>) selected_item
						.get(childpostion).get("listprod");

				((TextView) view.findViewById(R.id.txtVistiPurpose))
						.setVisibility(View.VISIBLE);
				StringBuilder purpose = new StringBuilder();

				for (int i = 0; i < listProd.size(); i++) {
					HashMap<String, Object> item = listProd.get(i);
					// For a first product A with purpose B and outcome C, the appended block is "1
					// :- Product: A", then indented Purpose: B and Outcome: C lines, then a blank
					// line.
					String text = String.format("Product: %s"
							+ "\n      Purpose: %s"
							+ "\n      Outcome: %s", item.get("productname")
							.toString(), item.get("purposename").toString(),
							item.get("outcomename").toString());
					purpose.append((i + 1) + " :- " + text + "\n\n");
				}

				((TextView) view.findViewById(R.id.txtVistiPurpose))
						.setText(purpose);
				((TextView) view.findViewById(R.id.txtVistiPurpose))
						.setTypeface(UtilHelper.getFont(context));
			}
		}

		// In the editable mode, the employee name is hidden and the menu icon gets a fresh click
		// listener bound to this row's positions.
		if (type == 0) {
			view.findViewById(R.id.txt_emp_item).setVisibility(View.GONE);
			((ImageView) view.findViewById(R.id.imvMenu))
					.setVisibility(View.VISIBLE);

			((ImageView) view.findViewById(R.id.imvMenu))
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// The popup is anchored on the tapped menu icon.
							PopupMenu popup = new PopupMenu(context, v);
							popup.getMenuInflater().inflate(
									R.menu.poupup_menu, popup.getMenu());
							// registering popup with OnMenuItemClickListener
							popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
								public boolean onMenuItemClick(MenuItem item) {
									// the last rendered child may belong to another group
									selected_item = itemList.get(groupList.get(groupposition));
									// Branches compare the visible item titles, so renaming items
									// in the menu resource changes which action runs.
									if (item.getTitle().equals("View")) {
										// The entry goes into the static Constant.objEntry before
										// the detail screen starts; the intent itself carries only
										// a "Type" of "Parent".
										Constant.objEntry = selected_item.get(childpostion);
										Intent intent = new Intent(context,
												ViewEntryDetailActivity.class);
										intent.putExtra("Type", "Parent");
										context.startActivity(intent);
									} else if (item.getTitle().equals("Edit")) {
										Constant.objEntry = selected_item.get(childpostion);
										Intent intent = new Intent(context,
												NewWorkEntryActivity.class);
										intent.putExtra("IsEdit", true);
										context.startActivity(intent);
									} else if (item.getTitle().equals("Delete")) {
										// btnYes reads the entry back from Constant.objEntry, so
										// it must be set before the dialog opens.
										Constant.objEntry = selected_item.get(childpostion);
										select_child = childpostion;
										selected_group = groupposition;
										CustomAlertDialog.showDeleteAlert(
												context,
												ConstantCode.APP_NAME,
												"Are you sure want to delete contact?",
												ConstantCode.BTN_YES,
												ConstantCode.BTN_NO,
												btnYes, btnNo);
										// Shown as soon as Delete is picked, before the user
										// answers the dialog.
										Toast.makeText(
												context,
												"You Selected : "
														+ item.getTitle(),
												Toast.LENGTH_SHORT).show();

									}

									// Returning true marks every menu click as handled.
									return true;
								}
							});
							popup.show();// showing popup menu
						}

					});

		} else {
			((ImageView) view.findViewById(R.id.imvMenu))
					.setVisibility(View.GONE);
			view.findViewById(R.id.txt_emp_item).setVisibility(View.VISIBLE);

		}

		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return itemList.get(groupList.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(
					R.layout.mtp_list_item_group, null);

		}

		String group = groupList.get(groupPosition).toString();
		String group1 = "";
		// A group "Monday" with 3 children is shown as "Monday", a tab, then "Visit :- 3".
		group1 = group + "\tVisit :- " + getChildrenCount(groupPosition);

		((TextView) convertView).setText(group1);
		((TextView) convertView).setTypeface(UtilHelper.getFont(context));

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}

	/**
	 * Builds the delete request from the entry stored when Delete was chosen; the reply is
	 * delivered to requestListener.
	 */
	private DialogInterface.OnClickListener btnYes = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			String transHeadId = Constant.objEntry.get("transheadid").toString();
			HashMap<String, Object> param = new HashMap<>();
			param.put("req", ConstantCode.REQ_DELETE_WORKENTRY);
			param.put("un", ConstantCode.userName);
			param.put("transheadid", transHeadId);
			new RequestHelper(context, requestListener).executeRequest(
					ConstantCode.REQ_DELETE_WORKENTRY_URL, param);
			// The dialog is dismissed right after the request is issued, without waiting for the
			// reply.
			dialog.dismiss();
		}

	};

	private DialogInterface.OnClickListener btnNo = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}

	};

	private final RequestHelperListener requestListener = new RequestHelperListener() {

		@Override
		public void onRequestComplete(String requestUrl, HashMap result) {

			try {

				// Only replies to the delete URL are handled; any other URL is ignored.
				if (requestUrl
						.equalsIgnoreCase(ConstantCode.REQ_DELETE_WORKENTRY_URL)) {
					// Any resp other than "1" leaves the list unchanged.
					if (result.get("resp").equals("1")) {
						Toast.makeText(context, "Entry Deleted!",
								Toast.LENGTH_SHORT).show();
						// For example, with selected_group 1 and select_child 0, the first entry
						// of the second group is removed.
						selected_item = itemList.get(groupList.get(selected_group));
						selected_item.remove(select_child);
						// When the last child goes, the group string is removed from groupList,
						// while its empty list stays in itemList.
						if (selected_item.size() == 0) {
							groupList.remove(selected_group);
						}
						notifyDataSetChanged();
					}
				}

			} catch (Exception ex) {

				// Any exception, such as a missing resp value, is reported in an alert instead of
				// escaping the callback.
				CustomAlertDialog.showAlert(context, ConstantCode.APP_NAME,
						ConstantCode.MSG_UNKNOWN_ERROR + " "
								+ ex.getMessage(), ConstantCode.BTN_OK, null,
						null, null);

			}

		}

	};

}
