/*
 * Binds a list of ImageDetailModel entries to RecyclerView rows. Each row shows the image at the
 * entry's file path as a circular thumbnail, with a remove button beside it. Clicks are not acted
 * on here: both the image and the remove button pass the holder and position to the
 * AddSelfiImageSelctionListner given at construction, using code 0 for remove and 1 for an image
 * tap. The adapter keeps the caller's list reference, so any change the listener makes to that
 * list shows up after notifyDataSetChanged.
 */
package com.ixdelio.esensesfas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.util.AddSelfiImageSelctionListner;
import com.ixdelio.esensesfas.util.CircleTransformGlide;
import com.ixdelio.esensesfas.vo.ImageDetailModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelfieImageAdapter extends RecyclerView.Adapter<SelfieImageAdapter.RecyclerViewHolder> {
    File file;
    private OnItemClicked onClick;

    /**
     * The constructor replaces this empty list with the caller's list. That list may be null,
     * which getItemCount treats as zero rows.
     */
    private List<ImageDetailModel> homeList = new ArrayList<>();
    private Context context;
    /**
     * Receives both click kinds from every row and decides what each one does.
     */
    AddSelfiImageSelctionListner imageSelectionListener;

    public SelfieImageAdapter(Context context, List<ImageDetailModel> homeList,AddSelfiImageSelctionListner imageSelectionListener) {
        (this).homeList = homeList;
        (this).context = context;
        (this).imageSelectionListener = imageSelectionListener;

    }

    /**
     * Inflates the selfie_row layout for each item.
     */
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.selfie_row, parent, false);
        return new RecyclerViewHolder(itemView);
    }

    /**
     * This is used to set values in each view.
     */
    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder,final  int position) {

        String url = homeList.get(position).getFilePathName();
        if (url.contains("http://"))
            url = url.replace("http://","https://");

        // Glide first shows a thumbnail at half resolution and caches both the source and the
        // transformed result on disk. It shows ic_add_a_photo until the load finishes, and
        // CircleTransformGlide crops the result to a circle.
        Glide.with(context).load(url).fitCenter().thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_add_a_photo).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // Returning false leaves failure handling to Glide's default behaviour.
                return false;
            }
            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // The drawable is set on the view directly. Returning false then lets Glide also
                // deliver it to the target as usual.
                holder.img_view.setImageDrawable(resource);
                return false;
            }

        }).transform(new CircleTransformGlide(context)).into(holder.img_view);

        holder.btnRemoveImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code 0 marks a removal request. The refresh runs after the listener returns, so
                // any removal the listener made from the shared list is redrawn.
                imageSelectionListener.ImageSelectionAnswer(holder,position,0);
                notifyDataSetChanged();

            }
        });
        holder.img_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code 1 marks a tap on the image itself. No refresh follows, since the list is
                // not expected to change.
                imageSelectionListener.ImageSelectionAnswer(holder,position,1);

            }
        });

        // Tagging the item view with its holder lets code that only has the view get the holder
        // back.
        holder.itemView.setTag(holder);
    }

    /**
     * This is specifies the number of views
     */
    @Override
    public int getItemCount() {
        return homeList != null ? homeList.size() : 0;
    }

    public interface OnItemClicked {
        void onItemClick(View view, int position);
    }

    /**
     * Holds the views of a row so that findViewById() isn't called repeatedly.
     */
    public static class RecyclerViewHolder extends RecyclerView.ViewHolder  {
        ImageView img_view;
        Button btnRemoveImg;
        public RecyclerViewHolder(View itemView) {
            super(itemView);
            img_view = (ImageView) itemView.findViewById(R.id.sdvImage);//assigned view
            btnRemoveImg = (Button) itemView.findViewById(R.id.btnRemoveImg);//assigned view

        }


    }
}
