/*
 * Binds a list of payment commitments (Listsch) to an expandable list where each entry is one
 * group with exactly one child. The group row shows a one-line summary, and the child row shows
 * the commitment's fields, an image icon, a remark preview and an action button. Both rows read
 * the same catList by group position, and getChild ignores the child position. The click handlers
 * do not capture items; they read the group index back from the view tag at click time and open
 * the matching screen. The remark's "Read More" link depends on the private word-wrapping helpers,
 * which measure text with a Paint.
 */
package com.ixdelio.esensesfas.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.layout.ChangeCommitmentActivity;
import com.ixdelio.esensesfas.layout.ImageViewActivity;
import com.ixdelio.esensesfas.layout.OrderReportDetailActivity;
import com.ixdelio.esensesfas.layout.SendCollectionActivity;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.CommitmentList.Listsch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Layout mode is picked by view_type ("Detail" or anything else), and status picks the button
 * label in Detail mode.
 */
public class OrderCommitmentAdapter extends BaseExpandableListAdapter {

	private Context ctx;
	private String view_type, status;
	private List<Listsch> catList;

	/**
	 * view_type must be non-null, and status must be non-null whenever view_type is "Detail",
	 * because both are dereferenced during binding.
	 */
	public OrderCommitmentAdapter(List<Listsch> catList,
			Context context, String view_type, String status) {
		this.catList = catList;
		this.ctx = context;
		this.view_type = view_type;
		this.status = status;
	}

	/**
	 * Each group has a single child that is the group's own item, so childPosition is not used.
	 */
	public Object getChild(int groupPosition, int childPosition) {
		return this.catList.get(groupPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return this.catList.get(groupPosition).hashCode();
	}

	/**
	 * The row may be a recycled view, so every visible property below is set again on each bind
	 * instead of relying on the inflated defaults.
	 */
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View view = null;
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = infalInflater.inflate(R.layout.list_commitmetn_item, parent,
					false);
		} else {
			view = convertView;
		}

		TextView txtCmt_id = (TextView) view
				.findViewById(R.id.txtCmt_id);		
		TextView txtCmt_mode = (TextView) view
				.findViewById(R.id.txtCmt_mode);		
		TextView txtCmtAmount = (TextView) view
				.findViewById(R.id.txtCmtAmount);
		TextView txtOrder_emp = (TextView) view
				.findViewById(R.id.txtOrder_emp);
		TextView txtReadMoreCollection = (TextView) view
				.findViewById(R.id.txtReadMore_collection);
		TextView txtRemarkCollection = (TextView) view
				.findViewById(R.id.txtRemark_collection);
		TextView lblRemarkCollection = (TextView) view
				.findViewById(R.id.lblRemark_collection);
		ImageView imvImage = (ImageView) view.findViewById(R.id.imvImage);
		// Tags carry the group index so the listeners can find the right item even after the view
		// is recycled for another position.
		imvImage.setTag(groupPosition);
		
		LinearLayout linearChange = (LinearLayout) view.findViewById(R.id.linearChange);
		final TextView txtCmt_change = (TextView) view
				.findViewById(R.id.txtCmt_change);
		// The button text is later compared in the click handler to choose the target screen, so
		// these three labels act as the dispatch keys. For example, status "incomplete payment" in
		// Detail mode gives "Edit Payment".
		if (view_type.equals("Detail")) {
			if (status.equalsIgnoreCase("Order Generated")
					|| status.equalsIgnoreCase("Incomplete Payment")) {
				txtCmt_change.setText("Edit Payment");
			} else {
				txtCmt_change.setText("Change Request");
			}
			linearChange.setVisibility(View.VISIBLE);
		} else {
			txtCmt_change.setText("View More");
			linearChange.setVisibility(View.GONE);
		}
		
		TextView lblCmt_id = (TextView) view
				.findViewById(R.id.lblCmt_id);
		TextView lblCmt_mode = (TextView) view
				.findViewById(R.id.lblCmt_mode);	
		TextView lblCmt_amount = (TextView) view
				.findViewById(R.id.lblCmt_amount);	
		// The cast is valid because getChild returns the group's Listsch.
		Listsch children = (Listsch) getChild(groupPosition,
				childPosition);
		// The image icon shows only when there is at least one attached image. A null list and an
		// empty list both hide it.
		if (children.getListimg() != null && children.getListimg().size() > 0) {
			imvImage.setVisibility(View.VISIBLE);
		} else {
			imvImage.setVisibility(View.GONE);
		}
		txtCmt_change.setTag(groupPosition);		
		txtCmt_id.setText(children.getColid());
		txtCmt_id.setTypeface(UtilHelper.getFont(ctx));
		txtCmt_mode.setText(children.getPayturm());
		txtCmt_mode.setTypeface(UtilHelper.getFont(ctx));
		txtCmtAmount.setText(children.getAmount());
		txtCmtAmount.setTypeface(UtilHelper.getFont(ctx));
		txtOrder_emp.setTypeface(UtilHelper.getFont(ctx));
		txtOrder_emp.setText(children.getTsinm());
		txtRemarkCollection.setTypeface(UtilHelper.getFont(ctx));
		txtRemarkCollection.setText(children.getRemark());
		lblRemarkCollection.setTypeface(UtilHelper.getFont(ctx));
		txtReadMoreCollection.setTypeface(UtilHelper.getFont(ctx));
		txtCmt_change.setTypeface(UtilHelper.getFont(ctx));
		
		lblCmt_id.setTypeface(UtilHelper.getFont(ctx));
		lblCmt_mode.setTypeface(UtilHelper.getFont(ctx));
		lblCmt_amount.setTypeface(UtilHelper.getFont(ctx));
	
		txtReadMoreCollection.setTag(groupPosition);

		// The button is reset to visible on every bind, then shows only if change_commit_status
		// equals "yes" in any case. That status must not be null, or this line throws.
		txtCmt_change.setVisibility(View.VISIBLE);
		if (txtCmt_change.getVisibility() == View.VISIBLE && children.getChange_commit_status().equalsIgnoreCase("yes")){
			txtCmt_change.setVisibility(View.VISIBLE);
		}
		else{
			txtCmt_change.setVisibility(View.GONE);
		}
		
		// The handler reads the label from the captured button. "Change Request" needs a colid and
		// opens the change screen. "Edit Payment" needs an order id and opens the collection
		// screen. Any other label needs an order id and opens the report detail.
		txtCmt_change.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Listsch listsch = catList.get(Integer.parseInt(v.getTag()
						.toString()));
				if(txtCmt_change.getText().equals("Change Request")){
					if (listsch.getColid() != null) {
						Intent iCA = new Intent(ctx,
								ChangeCommitmentActivity.class);
						iCA.putExtra("selected_order", listsch);
						ctx.startActivity(iCA);
					}
				}
				else if(txtCmt_change.getText().equals("Edit Payment")){
					if (listsch.getSFAS_OrderId() != null) {
						Intent iCA = new Intent(ctx,
								SendCollectionActivity.class);
						iCA.putExtra("selected_order", listsch);
						iCA.putExtra("sender", "edit commitment");
						iCA.putExtra("Total_Amount",
								Float.parseFloat(listsch.getAmount()));
						ctx.startActivity(iCA);
					}
				}
				else{
					if (listsch.getSFAS_OrderId() != null) {
						Intent iCA = new Intent(ctx,
								OrderReportDetailActivity.class);
						iCA.putExtra("selected_Commitment", listsch);
						ctx.startActivity(iCA);
					}
				}

			}
		});

		int textViewWidth = txtRemarkCollection.getMeasuredWidth();
		// The literal text "null" is treated the same as a missing remark, and both hide the Read
		// More link.
		if(children.getRemark() != null && !children.getRemark().equalsIgnoreCase("null")){
			Paint textPaint = new Paint();
			textPaint.setTextSize(15f);
			textPaint.setTypeface(UtilHelper.getFont(ctx));
			// The remark is wrapped at a fixed 300px width with a 15px font, not at the view's
			// size. For example, a remark that wraps to 4 lines shows Read More, while 3 lines
			// hide it.
			List<String> txtRemarkCollection1 = splitWordsIntoStringsThatFit(children.getRemark(), 300f, textPaint);
			if (txtRemarkCollection1.size() > 3) {
				txtReadMoreCollection.setVisibility(View.VISIBLE);
			} else {
				txtReadMoreCollection.setVisibility(View.GONE);
			}
			// The full remark opens in an alert dialog, looked up again by the tagged group index.
			txtReadMoreCollection.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Listsch listsch = catList.get(Integer.parseInt(v.getTag()
							.toString()));
						CustomAlertDialog.showAlert(ctx, "Remark",
								listsch.getRemark(),
								ConstantCode.BTN_OK, null, null, null);
				}
			});
		}
		else{
			txtReadMoreCollection.setVisibility(View.GONE);
		}		
		
		imvImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Listsch listsch = catList.get(Integer.parseInt(v
						.getTag().toString()));
				// Only images with a non-null path are collected. The name list stays
				// index-aligned with the URL list, using an empty string where a name is missing.
				ArrayList<String> allImg = new ArrayList<String>();
				ArrayList<String> allImgName = new ArrayList<String>();
				for (int i = 0; i < listsch.getListimg().size(); i++) {
					if (listsch.getListimg().get(i).getImagepath() != null) {
						allImg.add(listsch.getListimg().get(i)
								.getImagepath());
						if (listsch.getListimg().get(i)
								.getImagename() != null) {
							allImgName.add(listsch.getListimg().get(i)
									.getImagename());
						} else {
							allImgName.add("");
						}
					}
				}
				
				// The collection id is published through a static field in ConstantCode before the
				// image screen starts, as shared state beside the intent extras.
				ConstantCode.colId = listsch.getColid();
				Intent iIV = new Intent(ctx,
						ImageViewActivity.class);
				iIV.putExtra("sfas_order_id",
						listsch.getSFAS_OrderId());
				iIV.putExtra("pos", 0);
				iIV.putExtra("allow_delete_image", "no");
				iIV.putExtra("allow_add_image", "no");
				iIV.putStringArrayListExtra("imgUrls", allImg);
				iIV.putStringArrayListExtra("imgIds", allImgName);
				iIV.putExtra("sender",
						ConstantCode.REQ_SEND_COLLECTION_IMGES_ID);
				iIV.putExtra("type",
						"Commitment");
				ctx.startActivity(iIV);
			}
		});
		
		return view;
	}

	/**
	 * The list size is only logged, and every group reports exactly one child.
	 */
	public int getChildrenCount(int groupPosition) {
		int childFuncteam = catList.size();
		System.out.println("Child for group [" + groupPosition + "] is ["
				+ childFuncteam + "]");
		return 1;
	}

	public Object getGroup(int groupPosition) {
		return catList.get(groupPosition);
	}

	public int getGroupCount() {
		return catList.size();
	}

	public long getGroupId(int groupPosition) {
		return this.catList.get(groupPosition).hashCode();
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View view = null;
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = infalInflater.inflate(R.layout.mtp_list_item_group, parent,
					false);
		} else {
			view = convertView;
		}
		
		TextView txtFunc = (TextView) view.findViewById(R.id.groupname);
		Listsch fName = catList.get(groupPosition);
		// Detail mode shows date, amount and payment mode on one line. Other modes show the order
		// id and header text on two lines.
		if (view_type.equals("Detail")) {
			txtFunc.setText(fName.getColdate()+" || Amt : "+fName.getAmount()+" || Payment Mode : "+fName.getPayturm());
		}
		else{
			txtFunc.setText("Order id : "+fName.getSFAS_OrderId()+"\n"+fName.getHedtxt());
		}
		// A mapping_done value of exactly "0" (case-insensitive) gets the map_done colour. Null or
		// any other value resets to white, which recycled rows need.
		if(fName.getMapping_done() != null && fName.getMapping_done().equalsIgnoreCase("0")){
			txtFunc.setBackgroundColor(ctx.getResources().getColor(R.color.map_done));
		}
		else{
			txtFunc.setBackgroundColor(ctx.getResources().getColor(R.color.white));
		}
		txtFunc.setTypeface(UtilHelper.getFont(ctx));
		return view;
	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Words are split on single whitespace characters and appended to the current line until the
	 * joined text reaches the width. At that point the last word is taken back off, the line is
	 * committed, and the word starts the next line. A word that is too wide on its own is first
	 * cut into pieces, which are packed the same way.
	 */
	private List<String> splitWordsIntoStringsThatFit(String phrase,
			float widthConstraintInPixels, Paint paint) {
		String[] splitWords = phrase.split("\\s");
		List<String> result = new ArrayList<>();
		List<String> stringsThatFit = new ArrayList<>();
		for (String word : splitWords) {
			// A word exactly as wide as the limit takes the else branch, where
			// splitIntoStringsThatFit returns it unchanged.
			if (paint.measureText(word) < widthConstraintInPixels) {

				stringsThatFit.add(word);
				String strings = TextUtils.join(" ", stringsThatFit);
				if (paint.measureText(strings) >= widthConstraintInPixels) {

					stringsThatFit
							.remove(stringsThatFit.size() > 0 ? stringsThatFit
									.size() - 1 : 0);
					result.add(TextUtils.join(" ", stringsThatFit));
					stringsThatFit.clear();
					stringsThatFit.add(word);
				}
			}
			
			else {
				List<String> strings = splitIntoStringsThatFit(word,
						widthConstraintInPixels, paint);

				for (String string : strings) {

					stringsThatFit.add(string);
					String collectedStrings = TextUtils.join(" ",
							stringsThatFit);
					if (paint.measureText(collectedStrings) >= widthConstraintInPixels) {

						stringsThatFit
								.remove(stringsThatFit.size() > 0 ? stringsThatFit
										.size() - 1 : 0);
						result.add(TextUtils.join(" ", stringsThatFit));
						stringsThatFit.clear();
						stringsThatFit.add(string);
					}
				}
			}

		}
		// The unfinished last line is added, and a phrase with no words adds nothing.
		if(!stringsThatFit.isEmpty())
		result.add(TextUtils.join(" ", stringsThatFit));

		return result;
	}

	/**
	 * The word is cut character by character. When the prefix from startIndex reaches the width,
	 * the piece before the last character is emitted and the cut restarts at that character. With
	 * 100px characters and width 300, "abcdef" gives "ab", "cd", "ef".
	 */
	private List<String> splitIntoStringsThatFit(String word,
			float widthConstraintInPixels, Paint paint) {
		if (TextUtils.isEmpty(word) || paint.measureText(word) <= widthConstraintInPixels) {
			return Arrays.asList(word);
		}

		List<String> substrings = new ArrayList<>();
		int startIndex = 0;
		for (int currentIndex = 1; currentIndex <= word.length(); ++currentIndex) {
			if (paint.measureText(word.substring(startIndex, currentIndex)) >= widthConstraintInPixels) {
				substrings.add(word.substring(startIndex, currentIndex - 1));
				startIndex = currentIndex - 1;
			}
			if (currentIndex == word.length()) {
				substrings.add(word.substring(startIndex, currentIndex));
			}

		}
		return substrings;
	}

}
