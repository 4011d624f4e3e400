/*
 * Shows collection entries in an expandable list where each entry is both a group header and its
 * own single child, so expanding a header reveals that entry's details. view_type switches both
 * views. In "Detail" mode the header shows date, amount and payment mode and the child action
 * reads "Change Request"; any other value shows the order id and header text and labels the action
 * "View More". Child views store the group position in view tags so their click handlers fetch the
 * entry from catList at tap time. The private split helpers estimate how many lines a remark wraps
 * to, which decides whether a read-more link appears.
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
import com.ixdelio.esensesfas.layout.OrderReportDetailActivity;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.CollectionList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderCollectionAdapter extends BaseExpandableListAdapter 
{
    private Context ctx; 
    /**
     * Holds one entry per group, indexed by group position in every getter and click handler.
     */
    private List<CollectionList.Listsch> catList;
    /**
     * Must be non-null because it is compared with "Detail"; any other value selects the
     * order-summary mode.
     */
    private String view_type;
    
    public OrderCollectionAdapter(List<CollectionList.Listsch> catList, Context context, String view_type)
    {
        ctx = context;
        this.catList=catList;
        this.view_type = view_type;
    }

    /**
     * Ignores childPosition and returns the group's own entry, in line with the single child per
     * group.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) 
    {
        return catList.get(groupPosition);
    }

    /**
     * The child id equals the group id, and with hasStableIds returning true, ids depend on each
     * entry's hashCode staying the same while it is listed.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) 
    {
        return catList.get(groupPosition).hashCode();
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View v, ViewGroup parent) 
    {
        // Rows are recycled, so every visibility, text and listener below is set on each bind, not
        // only after inflation.
        if (v == null)
        { 
           LayoutInflater inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
           v = inflater.inflate(R.layout.list_commitmetn_item, parent, false);
           
        }
        
            
            TextView txtCmtId = (TextView)v.findViewById(R.id.txtCmt_id);
		    TextView txtCmtMode = (TextView)v.findViewById(R.id.txtCmt_mode);
		    TextView txtCmtAmount = (TextView)v.findViewById(R.id.txtCmtAmount);
		    TextView txtOrderEmp = (TextView)v.findViewById(R.id.txtOrder_emp);
		    final TextView itemChange = (TextView)v.findViewById(R.id.txtCmt_change);
		    
		    final TextView lblCmtId = (TextView)v.findViewById(R.id.lblCmt_id);
		    final TextView lblCmtMode = (TextView)v.findViewById(R.id.lblCmt_mode);
		    final TextView lblCmtAmount = (TextView)v.findViewById(R.id.lblCmt_amount);
		    final TextView readMore = (TextView)v.findViewById(R.id.txtReadMore_collection);
		    
		    final TextView txtRemark = (TextView)v.findViewById(R.id.txtRemark_collection);
		    final TextView lblRemark = (TextView)v.findViewById(R.id.lblRemark_collection);
		    ImageView imgView = (ImageView)v.findViewById(R.id.imvImage);
		    // The click handlers of the image and read-more views use the group position stored on
		    // them to find the entry.
		    imgView.setTag(groupPosition);
		   
		    LinearLayout linearChange = (LinearLayout)v.findViewById(R.id.linearChange);
		   
		    // Both modes hide the change row and differ only in its label, and that label later
		    // decides what a tap on it does.
		    if(view_type.equals("Detail"))
		    {
		    	itemChange.setText("Change Request");
		    	linearChange.setVisibility(View.GONE);
		    }
		    else
		    {
		    	itemChange.setText("View More");
		    	linearChange.setVisibility(View.GONE);
		    }

		    // Passes child index 0 because getChild returns the group's entry whatever the index.
		    CollectionList.Listsch orderDetail = (CollectionList.Listsch) getChild(groupPosition,0);
		   
		    
		    // The image button appears only for a non-null, non-empty image list.
		    if(orderDetail.getListimg() != null && orderDetail.getListimg().size() > 0)
		    {
		    	imgView.setVisibility(View.VISIBLE);
		    }
		    else
		    {
		    	imgView.setVisibility(View.GONE);
		    }

		    
		    
		    txtCmtId.setText(orderDetail.getColid());
		    txtCmtId.setTypeface(UtilHelper.getFont(ctx));
		    
		    txtCmtMode.setText(orderDetail.getPayturm());
		    txtCmtMode.setTypeface(UtilHelper.getFont(ctx));
		    
		    txtCmtAmount.setText(orderDetail.getAmount());
		    txtCmtAmount.setTypeface(UtilHelper.getFont(ctx));
		    
		    txtOrderEmp.setTypeface(UtilHelper.getFont(ctx));
		    
		    txtOrderEmp.setText(orderDetail.getTsinm());
		    
		    txtRemark.setTypeface(UtilHelper.getFont(ctx));
		    txtRemark.setText(orderDetail.getRemark());
		    
		    lblRemark.setTypeface(UtilHelper.getFont(ctx));
		    readMore.setTypeface(UtilHelper.getFont(ctx));
		    readMore.setTag(groupPosition);
		    
		    itemChange.setTypeface(UtilHelper.getFont(ctx));
		    
		    lblCmtId.setTypeface(UtilHelper.getFont(ctx));
		    lblCmtMode.setTypeface(UtilHelper.getFont(ctx));
		    lblCmtAmount.setTypeface(UtilHelper.getFont(ctx));
		    
		   
		    itemChange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				CollectionList.Listsch orderDetail = catList.get(Integer.parseInt(v.getTag().toString()));
				// The "Change Request" label (Detail mode) opens the change screen for an entry
				// that has a collection id; otherwise an entry with an order id opens the order
				// report. Either way the entry itself goes in the intent under "selected_order".
				if(itemChange.getText().equals("Change Request"))
				{
					if(orderDetail.getColid() != null)
					{
						Intent intent = new Intent(ctx,ChangeCommitmentActivity.class);
						intent.putExtra("selected_order",orderDetail);
						ctx.startActivity(intent);
					}
					
				}
				else
				{
					if(orderDetail.getSFAS_OrderId() != null)
					{
						Intent intent = new Intent(ctx,OrderReportDetailActivity.class);
						intent.putExtra("selected_order",orderDetail);
						ctx.startActivity(intent);
					}
					
				}
			}
		});
		    
		    
		    
		    int onLineWidth = txtRemark.getMeasuredWidth ();
		    
		    // A literal "null" string counts as a missing remark and hides read-more.
		    if(orderDetail.getRemark() != null && ! (orderDetail.getRemark().equalsIgnoreCase("null")))
		    {
		    	 // Show "read more" only when the remark wraps to more than three lines
		    	 Paint textPaint = new Paint();
		    	 // Uses a fixed 15 px text size and a 300 px width instead of the TextView's own
		    	 // size, so the line count is an estimate that can differ from how the view
		    	 // actually wraps.
		    	 textPaint.setTextSize(15);
		    	 textPaint.setTypeface(UtilHelper.getFont(ctx));
		    	 
		    	 List<String> lines = splitWordsIntoStringsThatFit (orderDetail.getRemark(), 300, textPaint);
		         if(lines.size() >3 )
		         {
		             readMore.setVisibility(View.VISIBLE);
		         }
		         else
		         {
		        	 readMore.setVisibility(View.GONE);
		         }
		        
		        // The listener is set only when a remark exists; a recycled view can keep an
		        // earlier listener, but the else branch hides read-more so it cannot be tapped.
		        readMore.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) 
					{
						CollectionList.Listsch orderDetail = catList.get(Integer.parseInt(v.getTag().toString()));
						CustomAlertDialog.showAlert(ctx, "Remark", orderDetail.getRemark(), ConstantCode.BTN_OK, null, null, null);
					}
				});
		    }
		    else
		    {
		    	readMore.setVisibility(View.GONE);
		    }

		    imgView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					CollectionList.Listsch orderDetail = catList.get(Integer.parseInt(v.getTag().toString()));
					ArrayList<String> listImgUrls = new ArrayList<>();
					ArrayList<String> listImgIds = new ArrayList<>();
					
					// Passes only images that have a path; each kept path gets its name at the
					// same index, or an empty string, so the two lists stay aligned.
					for(int i=0; i< orderDetail.getListimg().size();i++)
					{
						if(orderDetail.getListimg().get(i).getImagepath() != null)
						{
							listImgUrls.add( orderDetail.getListimg().get(i).getImagepath());
							
							if(orderDetail.getListimg().get(i).getImagename() != null)
							{
								listImgIds.add(orderDetail.getListimg().get(i).getImagename());
							}
							else
							{
								listImgIds.add("");
							}
						}
					}
					
					// The collection id goes into the static ConstantCode.colId, not the intent;
					// the viewer opens at index 0 with adding and deleting disabled.
					ConstantCode.colId = orderDetail.getColid();
					Intent intent = new Intent(ctx,ImageViewActivity.class);
					intent.putExtra("sfas_order_id", orderDetail.getSFAS_OrderId());
					intent.putExtra("pos", 0);
					intent.putExtra("allow_delete_image", "no");
					intent.putExtra("allow_add_image", "no");
					intent.putStringArrayListExtra("imgUrls", listImgUrls);
					intent.putStringArrayListExtra("imgIds", listImgIds);
					intent.putExtra("sender", ConstantCode.REQ_SEND_COLLECTION_IMGES_ID);
					intent.putExtra("type", "Collection");
					ctx.startActivity(intent);
				}
			});
    
        return v;
    }

    @Override
    public int getChildrenCount(int groupPosition) 
    {
        int size = catList.size();
        System.out.println("Child for group [" + groupPosition + "] is [" + size + "]");
        
        // Each group shows a single child with the details of the same entry
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) 
    {
        return catList.get(groupPosition);
    }

    @Override
    public int getGroupCount()
    {
        return catList.size();
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return catList.get(groupPosition).hashCode();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View v, ViewGroup parent) 
    {
        if (v == null)
        { 
           LayoutInflater inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
           v = inflater.inflate(R.layout.mtp_list_item_group, parent, false);
        }
        
        TextView groupname = (TextView) v.findViewById(R.id.groupname);
        
        CollectionList.Listsch orderDetail = (CollectionList.Listsch) getGroup(groupPosition);
        if(view_type.equals("Detail"))
        {
        	groupname.setText(orderDetail.getColdate()+" || Amt : "+orderDetail.getAmount()+" || Payment Mode : "+orderDetail.getPayturm());
        }
        else
        {
        	groupname.setText("Order id : "+orderDetail.getSFAS_OrderId()+"\n"+orderDetail.getHedtxt());
        }
        
        // A mapping_done of "0" gives the header the map_done colour; null or any other value
        // gives white, which also resets recycled headers.
        if(orderDetail.getMapping_done() != null && orderDetail.getMapping_done().equalsIgnoreCase("0"))
        {
        	groupname.setBackgroundColor(ctx.getResources().getColor(R.color.map_done));
        }
        else
        {
        	groupname.setBackgroundColor(ctx.getResources().getColor(R.color.white));
        }
        
        groupname.setTypeface(UtilHelper.getFont(ctx));
        
        return v;
    }

    @Override
    public boolean hasStableIds() 
    {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) 
    {
        return true;
    }
    
    /**
     * Greedy word wrap that splits on every single whitespace character, so double spaces yield
     * empty words. Words narrower than widthToFit go straight onto the current line, while wider
     * ones are first broken into character chunks; a word exactly as wide is sent to the splitter,
     * which returns it whole. Returns the lines with the last partial line included, so an empty
     * remark gives one empty line.
     */
    private List<String> splitWordsIntoStringsThatFit (final String origWord,
            final float widthToFit,
            final Paint paint){
         List<String> lines = new ArrayList<String>(); 
         List<String> words = new ArrayList<>();
         //regex "\\s" splits at each whitespace
         for(String word: origWord.split("\\s"))  
         { 
                if (paint.measureText(word) < widthToFit) 
                {
                     //word fits by default, check if the added word still fits!
                    processFitChunk(widthToFit, paint, lines, words, word);
                } else
                {
                    final List<String> wordChunks = splitIntoStringsThatFit(word, widthToFit, paint);
                    for (String wordChunk: wordChunks)
                    {
                        processFitChunk(widthToFit, paint, lines, words, wordChunk);
                    }
                }
        }
        if (!words.isEmpty()) { 
             lines.add(TextUtils.join(" ", words));
        }

         return lines;
}

/**
 * Appends the chunk to the line being built; if the joined line reaches widthToFit, it takes the
 * chunk back, emits the line and starts a new one with the chunk. With width 300, a line ["hello"]
 * at 200 px plus "world", where "hello world" measures 420 px, emits "hello" and leaves ["world"].
 */
private void processFitChunk(final float widthToFit,
            final Paint paint,
            List<String> lines,
            List<String> words,
            final String wordChunk) {
         words.add(wordChunk);
         //check if added word still fit in or not
        if (paint.measureText(TextUtils.join(" ", words)) >= widthToFit) {
             words.remove(words.size() - 1);
            lines.add(TextUtils.join(" ", words));
             words.clear();
             words.add(wordChunk);
        }
}

private List<String> splitIntoStringsThatFit(final String word,
            final float widthToFit,
            final Paint paint) {
         // An empty word, or one that already fits, comes back as a single-element fixed-size
         // list.
         if (TextUtils.isEmpty(word) || paint.measureText(word) <= widthToFit) {
             return Arrays.asList(word);
        }
         final String breakIn = word;
         List<String> words = new ArrayList<>();

         int chunkStartIdx = 0;
         // Each chunk is the longest prefix strictly narrower than widthToFit, and the character
         // that reached the width starts the next chunk. With 100 px characters and width 300,
         // "abcdefg" gives ab, cd, ef, g: at ix 3, "abc" reaches 300, so "ab" is emitted and the
         // start moves to 2, and the last ix appends the remainder.
         for (int ix = 1; ix <= breakIn.length(); ix++) {
             if (paint.measureText(breakIn.substring(chunkStartIdx, ix)) >= widthToFit) {
                words.add(breakIn.substring(chunkStartIdx, ix - 1));
                chunkStartIdx = ix - 1;
            }

            if (ix == breakIn.length()) {
                words.add(breakIn.substring(chunkStartIdx, ix));
            }
    }
    return words;
}
}
