/*
 * Shows upcoming commitments in an expandable list. Each commitment is a group, labelled with its
 * order id and heading text, that always has exactly one child row holding its details. The child
 * row sets click handlers that open a change-request or payment-edit screen with a
 * CommitmentList.Listsch copy of the commitment, start a collection, show the full remark, or open
 * the attached images. Every clickable view stores its group position as an Integer tag, and each
 * handler reads the commitment back from catList through that tag. Before opening a screen, the
 * handlers write the school id and name, or the collection id, into static fields of ConstantCode.
 * A small greedy word-wrap decides whether the "Read more" link appears.
 */
package com.ixdelio.esensesfas.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.ixdelio.esensesfas.layout.SendCollectionActivity;
import com.ixdelio.esensesfas.layout.UpCommingCommitmentActivity;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.CommitmentList;
import com.ixdelio.esensesfas.vo.UpCommingCommitment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UpCommingAdapter extends BaseExpandableListAdapter {

	/**
	 * One entry per group; the child views read the same list by group position, because each
	 * group's single child shows that group's own record.
	 */
	private List<UpCommingCommitment.Listdetail> catList;
	private Context ctx;

	public UpCommingAdapter(List<UpCommingCommitment.Listdetail> catList, Context ctx) {
		this.catList = catList;
		this.ctx = ctx;
	}

	/**
	 * The child shows the group's own record, so childPosition is not used.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return catList.get(groupPosition);
	}

	/**
	 * Ids are the item's hashCode; because hasStableIds returns true, the list view expects an
	 * item to keep this id across data changes.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return catList.get(groupPosition).hashCode();
	}

	/**
	 * A recycled convertView still holds the previous record's state, so every text, visibility,
	 * tag and listener below is set again on each bind.
	 */
	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View itemView = convertView;
		if (itemView == null) {
			LayoutInflater inflater = (LayoutInflater) ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			itemView = inflater.inflate(R.layout.list_commitmetn_item, parent,
					false);
		}

		TextView itemview_payid = (TextView) itemView
				.findViewById(R.id.txtCmt_id);
		TextView itemview_paymode = (TextView) itemView
				.findViewById(R.id.txtCmt_mode);
		TextView itemview_amount = (TextView) itemView
				.findViewById(R.id.txtCmtAmount);
		TextView itemview_by = (TextView) itemView
				.findViewById(R.id.txtOrder_emp);

		final TextView itemChange = (TextView) itemView
				.findViewById(R.id.txtCmt_change);
		final TextView clView = (TextView) itemView
				.findViewById(R.id.txtCmt_cl);

		ImageView imvView = (ImageView) itemView.findViewById(R.id.imvImage);
		imvView.setTag(Integer.valueOf(groupPosition));

		LinearLayout linear = (LinearLayout) itemView
				.findViewById(R.id.linearChange);

		TextView txtId = (TextView) itemView.findViewById(R.id.lblCmt_id);
		TextView txtMode = (TextView) itemView.findViewById(R.id.lblCmt_mode);
		TextView txtAmonut = (TextView) itemView
				.findViewById(R.id.lblCmt_amount);

		UpCommingCommitment.Listdetail listdetail = catList.get(groupPosition);

		// A status of "Order Generated" or "Incomplete Payment", in any case, gives the label
		// "Edit Payment"; any other status gives "Change Request". The click handler chooses its
		// branch by comparing against these exact label strings, so the two places must match.
		if (listdetail.getApproved_status().equalsIgnoreCase("Order Generated")
				|| listdetail.getApproved_status().equalsIgnoreCase(
						"Incomplete Payment")) {
			itemChange.setText("Edit Payment");
		} else
			itemChange.setText("Change Request");

		linear.setVisibility(View.VISIBLE);

		// The image icon appears only when the commitment has at least one image entry.
		if (listdetail.getListimg() != null
				&& listdetail.getListimg().size() > 0) {
			imvView.setVisibility(View.VISIBLE);
		} else
			imvView.setVisibility(View.GONE);

		itemChange.setTag(Integer.valueOf(groupPosition));
		clView.setTag(Integer.valueOf(groupPosition));
		clView.setVisibility(View.VISIBLE);

		clView.setTypeface(UtilHelper.getFont(ctx));
		itemview_payid.setText(listdetail.getColid());
		itemview_payid.setTypeface(UtilHelper.getFont(ctx));
		itemview_paymode.setText(listdetail.getPayturm());
		itemview_paymode.setTypeface(UtilHelper.getFont(ctx));
		itemview_amount.setText(listdetail.getAmount());
		itemview_amount.setTypeface(UtilHelper.getFont(ctx));
		itemview_by.setTypeface(UtilHelper.getFont(ctx));
		itemview_by.setText(listdetail.getTsinm());
		TextView txtReadmore = (TextView) itemView
				.findViewById(R.id.txtReadMore_collection);
		txtReadmore.setTag(Integer.valueOf(groupPosition));
		TextView txtRemark = (TextView) itemView
				.findViewById(R.id.txtRemark_collection);
		TextView lblRemark = (TextView) itemView
				.findViewById(R.id.lblRemark_collection);
		itemChange.setTypeface(UtilHelper.getFont(ctx));
		txtId.setTypeface(UtilHelper.getFont(ctx));
		txtMode.setTypeface(UtilHelper.getFont(ctx));
		txtAmonut.setTypeface(UtilHelper.getFont(ctx));
		txtRemark.setTypeface(UtilHelper.getFont(ctx));
		txtRemark.setText(listdetail.getRemark());
		lblRemark.setTypeface(UtilHelper.getFont(ctx));
		txtReadmore.setTypeface(UtilHelper.getFont(ctx));

		// The change button is visible only when change_commit_status is "yes", compared without
		// regard to case.
		if (listdetail.getChange_commit_status().equalsIgnoreCase("yes")) {
			itemChange.setVisibility(View.VISIBLE);
		} else
			itemChange.setVisibility(View.GONE);
		itemChange.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resets the static expanded-group marker in UpCommingCommitmentActivity before
				// another screen is opened.
				UpCommingCommitmentActivity.exp_Position = -1;
				UpCommingCommitment.Listdetail listdetail = catList.get(Integer.parseInt(v.getTag()
						.toString()));
				ConstantCode.schId = listdetail.getSchid();
				ConstantCode.schNm = listdetail.getSchnm();

				// The branch follows the label set during binding rather than checking the status
				// again.
				if (itemChange.getText().equals("Change Request")) {

					// A change request needs a collection id; without one the click does nothing.
					if (listdetail.getColid() != null) {
						Intent intent = new Intent(ctx,
								ChangeCommitmentActivity.class);
						CommitmentList.Listsch listsch = new CommitmentList.Listsch();
						listsch.setAmount(listdetail.getAmount());
						listsch.setColdate(listdetail.getColdate());
						listsch.setColid(listdetail.getColid());
						listsch.setHedtxt(listdetail.getHedtxt());
						listsch.setPaymnet_flag(listdetail.getPaymnet_flag());
						listsch.setPayturm(listdetail.getPayturm());
						listsch.setRemark(listdetail.getRemark());
						listsch.setSapcollection(listdetail.getSapcollection());
						listsch.setSchid(listdetail.getSchid());
						listsch.setSchnm(listdetail.getSchnm());
						listsch.setSFAS_OrderId(listdetail.getSFAS_OrderId());
						listsch.setTsinm(listdetail.getTsinm());
						listsch.setActive_Status(listdetail.getActive_Status());
						listsch.setBankname(listdetail.getBankname());
						listsch.setBankbranch(listdetail.getBankbranch());
						listsch.setChequedate(listdetail.getChequedate());
						listsch.setChequeno(listdetail.getChequeno());
						listsch.setMapping_done(listdetail.getMapping_done());
						// Image entries are copied into new CommitmentList.Listimg objects because
						// Listsch holds that type, not the Listdetail image type.
						List<CommitmentList.Listimg> list = new ArrayList<CommitmentList.Listimg>();
						if (listdetail.getListimg() != null)
							for (int i = 0; i < listdetail.getListimg().size(); i++) {
								CommitmentList.Listimg imgl = new CommitmentList.Listimg();
								imgl.setImagename(listdetail.getListimg()
										.get(i).getImagename());
								imgl.setImagepath(listdetail.getListimg()
										.get(i).getImagepath());
								list.add(imgl);

							}
						listsch.setListimg(list);
						intent.putExtra("selected_order", listsch);
						ctx.startActivity(intent);
					}
				} else if (itemChange.getText().equals("Edit Payment")) {
					// Editing a payment needs an SFAS order id; without one the click does
					// nothing.
					if (listdetail.getSFAS_OrderId() != null) {
						Intent intent = new Intent(ctx,
								SendCollectionActivity.class);
						CommitmentList.Listsch listsch = new CommitmentList.Listsch();
						listsch.setAmount(listdetail.getAmount());
						listsch.setColdate(listdetail.getColdate());
						listsch.setColid(listdetail.getColid());
						listsch.setHedtxt(listdetail.getHedtxt());
						listsch.setPaymnet_flag(listdetail.getPaymnet_flag());
						listsch.setPayturm(listdetail.getPayturm());
						listsch.setRemark(listdetail.getRemark());
						listsch.setSapcollection(listdetail.getSapcollection());
						listsch.setSchid(listdetail.getSchid());
						listsch.setSchnm(listdetail.getSchnm());
						listsch.setSFAS_OrderId(listdetail.getSFAS_OrderId());
						listsch.getActive_Status(listdetail.getActive_Status());
						listsch.setTsinm(listdetail.getTsinm());
						listsch.setBankname(listdetail.getBankname());
						listsch.setBankbranch(listdetail.getBankbranch());
						listsch.setChequedate(listdetail.getChequedate());
						listsch.setChequeno(listdetail.getChequeno());
						listsch.setMapping_done(listdetail.getMapping_done());
						List<CommitmentList.Listimg> list = new ArrayList<CommitmentList.Listimg>();
						if (listdetail.getListimg() != null)
							for (int i = 0; i < listdetail.getListimg().size(); i++) {
								CommitmentList.Listimg imgl = new CommitmentList.Listimg();
								imgl.setImagename(listdetail.getListimg().get(i)
										.getImagename());
								imgl.setImagepath(listdetail.getListimg().get(i)
										.getImagepath());
								list.add(imgl);

							}
						listsch.setListimg(list);
						intent.putExtra("selected_order", listsch);
						intent.putExtra("sender", "edit commitment");
						// The amount is sent as a float here, so an amount string that is not
						// numeric makes Float.parseFloat throw NumberFormatException, and a null
						// amount throws NullPointerException. The collection handler below sends
						// the same key as the raw String.
						intent.putExtra("Total_Amount",
								Float.parseFloat(listdetail.getAmount()));
						ctx.startActivity(intent);
					}
				}

			}
		});
		// Starts the add-collection flow for this order. It passes the order id, the amount string
		// and Payment_Flag "Collection", and only does so when the collection id is non-null.
		clView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UpCommingCommitment.Listdetail listdetail = catList.get(Integer.parseInt(v.getTag()
						.toString()));

				if (listdetail.getColid() != null) {
					Intent intent = new Intent(ctx,
							SendCollectionActivity.class);
					intent.putExtra("sfas_order_id",
							listdetail.getSFAS_OrderId());
					intent.putExtra("Total_Amount", listdetail.getAmount());
					intent.putExtra("Payment_Flag", "Collection");
					intent.putExtra("sender", "add collection");
					ConstantCode.schId = listdetail.getSchid();
					ConstantCode.schNm = listdetail.getSchnm();
					ctx.startActivity(intent);
				}

			}
		});

		// A remark counts as compact when it wraps to at most three lines.
		int maxLinesCompact = 3;
		txtRemark.getMeasuredWidth();
		// A missing remark, or one holding the literal text "null" in any case, hides the link,
		// and no link listener is set.
		if (listdetail.getRemark() == null
				|| listdetail.getRemark().equalsIgnoreCase("null")) {

			txtReadmore.setVisibility(View.GONE);
		} else {
			// Lines are measured with a Paint at text size 15 in the app font against a fixed
			// width of 300, not against the TextView's real width. For example, a remark that
			// wraps into 4 lines gives 4 > 3 and shows the link, while one that wraps into 3 lines
			// hides it.
			Paint paint = new Paint();
			float textSize = 15;
			paint.setTextSize(textSize);
			paint.setTypeface(UtilHelper.getFont(ctx));
			// "Read more" is shown only when the remark wraps to more lines than the compact view holds
			List<String> strings = splitWordsIntoStringsThatFit(
					listdetail.getRemark(), 300f, paint);
			if (strings.size() > maxLinesCompact) {
				txtReadmore.setVisibility(View.VISIBLE);
			} else
				txtReadmore.setVisibility(View.GONE);
			txtReadmore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UpCommingCommitment.Listdetail listdetail = catList.get(Integer.parseInt(v
							.getTag().toString()));
					// Opens a dialog with the full remark and an OK button, and no other handlers.
					CustomAlertDialog.showAlert(ctx, "Remark",
							listdetail.getRemark(), ConstantCode.BTN_OK, null,
							null, null);
				}
			});
		}
		// Gathers the paths of the images that have one. A missing name is replaced by "", so
		// imgUrls and imgIds stay the same length and aligned by index. The icon is visible only
		// when the image list is non-null and non-empty, so the loop reads it without a null
		// check.
		imvView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UpCommingCommitment.Listdetail listdetail = catList.get(Integer.parseInt(v.getTag()
						.toString()));
				ArrayList<String> imgUrl = new ArrayList<String>();
				ArrayList<String> imgId = new ArrayList<String>();

				for (int i = 0; i < listdetail.getListimg().size(); i++) {
					if (listdetail.getListimg().get(i).getImagepath() != null) {
						imgUrl.add(listdetail.getListimg().get(i)
								.getImagepath());
						if (listdetail.getListimg().get(i).getImagename() != null)
							imgId.add(listdetail.getListimg().get(i)
									.getImagename());
						else
							imgId.add("");
					}
				}
				ConstantCode.colId = listdetail.getColid();
				Intent ii = new Intent(ctx, ImageViewActivity.class);
				ii.putExtra("sfas_order_id", listdetail.getSFAS_OrderId());
				// The viewer opens on the first image with adding and deleting turned off.
				ii.putExtra("pos", 0);
				ii.putExtra("allow_delete_image", "no");
				ii.putExtra("allow_add_image", "no");
				ii.putStringArrayListExtra("imgUrls", imgUrl);
				ii.putStringArrayListExtra("imgIds", imgId);
				ii.putExtra("sender", ConstantCode.REQ_SEND_COLLECTION_IMGES_ID);
				ii.putExtra("type", "Commitment");
				ctx.startActivity(ii);

			}
		});
		return itemView;
	}

	/**
	 * The count of catList is only logged; every group reports exactly one child.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		int count = catList.size();
		System.out.println("Child for group [" + groupPosition + "] is ["
				+ count + "]");
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return catList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return catList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return catList.get(groupPosition).hashCode();
	}

	/**
	 * For order "42" with heading "Books", the label shows "Order id : 42" with "Books" on the
	 * next line.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View itemView = convertView;
		if (itemView == null) {
			LayoutInflater inflater = (LayoutInflater) ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			itemView = inflater.inflate(R.layout.mtp_list_item_group, parent,
					false);
		}
		TextView itemView_name = (TextView) itemView
				.findViewById(R.id.groupname);
		UpCommingCommitment.Listdetail listdetail = catList.get(groupPosition);
		itemView_name
				.setText("Order id : " + listdetail.getSFAS_OrderId() + "\n"
						+ listdetail.getHedtxt());
		itemView_name.setTypeface(UtilHelper.getFont(ctx));
		return itemView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Greedily wraps text into lines narrower than maxWidth and returns them, so the list size is
	 * the line count. The text is split on single whitespace characters, so two spaces in a row
	 * produce an empty word. A word narrower than maxWidth is appended to the current line; a
	 * wider word is first cut into pieces by splitIntoStringsThatFit. The last partial line is
	 * added at the end. Empty text gives one empty line.
	 */
	private List<String> splitWordsIntoStringsThatFit(String text,
			float maxWidth, Paint paint) {
		ArrayList<String> resultBuilder = new ArrayList<String>();
		ArrayList<String> tokensCurrentString = new ArrayList<String>();
		String[] words = text.split("\\s");
		for (String word : words) {
			if (paint.measureText(word) < maxWidth) {
				processFitChunk(maxWidth, paint, resultBuilder,
						tokensCurrentString, word);
				continue;
			}
			List<String> strings = splitIntoStringsThatFit(word, maxWidth, paint);
			for (String string : strings) {
				processFitChunk(maxWidth, paint, resultBuilder,
						tokensCurrentString, string);
			}
		}
		if (!tokensCurrentString.isEmpty()) {
			resultBuilder.add(TextUtils.join(" ", tokensCurrentString));
		}
		return resultBuilder;
	}

	/**
	 * Adds the word to the current line for a trial. If the joined line then reaches maxWidth, the
	 * word is taken back, the line is emitted, and a new line starts with that word. For example,
	 * with width 300 and a line "aa bb" measuring 250, adding "cc" measures 320, so "aa bb" is
	 * emitted and the new line holds "cc".
	 */
	private void processFitChunk(float maxWidth, Paint paint,
			ArrayList<String> resultBuilder,
			ArrayList<String> tokensCurrentString, String word) {
		tokensCurrentString.add(word);
		if (paint.measureText(TextUtils.join(" ", tokensCurrentString)) >= maxWidth) {
			tokensCurrentString.remove(tokensCurrentString.size() - 1);
			resultBuilder.add(TextUtils.join(" ", tokensCurrentString));
			tokensCurrentString.clear();
			tokensCurrentString.add(word);
		}
	}

	/**
	 * Cuts an overlong word into pieces by growing a substring one character at a time. When the
	 * substring reaches maxWidth, it emits the substring without its last character and restarts
	 * from that character; at the end it emits the remainder. Text that is empty or already fits
	 * is returned whole. For example, with each character 100 wide and width 300, "abcdefg"
	 * becomes "ab", "cd", "ef", "g".
	 */
	private List<String> splitIntoStringsThatFit(String text, float maxWidth,
			Paint paint) {
		if (TextUtils.isEmpty(text)) {
			return Arrays.asList(text);
		} else if (paint.measureText(text) <= maxWidth) {
			return Arrays.asList(text);
		}
		List<String> resultBuilder = new ArrayList<String>();
		int startIndex = 0;
		for (int endIndex = 1; endIndex <= text.length(); ++endIndex) {
			String substring = text.substring(startIndex, endIndex);
			float width = paint.measureText(substring);
			if (width >= maxWidth) {
				resultBuilder.add(text.substring(startIndex, endIndex - 1));
				startIndex = endIndex - 1;
			}
			if (endIndex == text.length()) {
				resultBuilder.add(text.substring(startIndex, endIndex));
			}
		}
		return resultBuilder;
	}

}
