/*
 * Fills a grid of image tiles by loading each ImagesModel's images value with Glide, and opens the
 * Zoom activity when a tile is tapped. The whole model travels to Zoom as the extra named whole.
 * For putExtra to accept it, ImagesModel must be Serializable or Parcelable.
 */
package com.gardatix.aichat.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gardatix.aichat.Model.ImagesModel;
import com.gardatix.aichat.R;
import com.gardatix.aichat.Zoom;

import java.util.ArrayList;

public class ImageGeneratordapter extends RecyclerView.Adapter<ImageGeneratordapter.ImageVIewholder> {
    ArrayList<ImagesModel>images;
    Context context;
    public ImageGeneratordapter(ArrayList<ImagesModel>images,Context context){
        this.images=images;
        this.context=context;
    }
    @NonNull
    @Override
    public ImageGeneratordapter.ImageVIewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageVIewholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grdi_layout_images,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageGeneratordapter.ImageVIewholder holder, int position) {
        ImagesModel model=images.get(position);
        // Glide ties this load to the stored context's lifecycle, not to the parent view's.
        Glide.with(context).load(model.images).into(holder.images);
        holder.images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, Zoom.class);
                // Single-top reuses a Zoom already at the top of the task instead of stacking
                // another. That existing instance receives this intent through onNewIntent.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("whole",model);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class ImageVIewholder extends RecyclerView.ViewHolder{
        ImageView images;
        public ImageVIewholder(@NonNull View itemView) {
            super(itemView);
            images=itemView.findViewById(R.id.image_here);
        }
    }
}
