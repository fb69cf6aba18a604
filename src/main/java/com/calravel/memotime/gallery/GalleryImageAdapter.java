package com.calravel.memotime.gallery;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.calravel.memotime.GalleryActivity;
import com.calravel.memotime.R;
import com.calravel.memotime.data.Memo;
import com.calravel.memotime.data.MemoImage;
import com.calravel.memotime.fragment.MemoFragment;
import com.calravel.memotime.singleton.MemoManager;

/**
 * Shows the images of one memo. The memo's own image list is the data set, and a delete changes
 * that list in place.
 */
public class GalleryImageAdapter extends RecyclerView.Adapter<GalleryImageAdapter.ViewHolder> {

    private Context context;
    private Memo memo;
    private GalleryInterface galleryInterface;
    /**
     * MemoFragment's EDIT_MODE shows the delete button on each item and VIEW_MODE hides it. Any
     * other value, including the initial 0, leaves the button's visibility as it already was.
     */
    private int mode;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView deleteBt;

        public ViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.gallery_image_view);
            deleteBt = (ImageView) itemView.findViewById(R.id.gallery_delete_Bt);
        }
    }

    public GalleryImageAdapter(Context context, Memo memo, GalleryInterface galleryInterface) {
        this.context = context;
        this.memo = memo;
        this.galleryInterface = galleryInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView adds the item view itself.
        View v = LayoutInflater.from(context).inflate(R.layout.gallery_image_view, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);

        return viewHolder;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element


        holder.imageView.setLayoutParams(new RelativeLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.gallery_width),
                                                                                  (int) context.getResources().getDimension(R.dimen.gallery_height)));



        // A tenth-size thumbnail is drawn first, then the full image, both centre-cropped to the
        // fixed size set above.
        Glide
                .with(context)
                .load(memo.getImages().get(position).getLocalImagePath())
                .centerCrop()
                .thumbnail(0.1f)
                .into(holder.imageView);


        if(mode == MemoFragment.EDIT_MODE)
            holder.deleteBt.setVisibility(View.VISIBLE);
        else  if(mode == MemoFragment.VIEW_MODE)
            holder.deleteBt.setVisibility(View.GONE);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent galleryIntent = new Intent(context, GalleryActivity.class);
                // GalleryActivity gets the memo id and the tapped index under the keys "id" and
                // "position". The index is read at the tap, as a delete before it moves the image.
                galleryIntent.putExtra("id", memo.getId());
                galleryIntent.putExtra("position", holder.getAdapterPosition());
                context.startActivity(galleryIntent);
            }
        });

        holder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDeleteDialog(holder.getAdapterPosition());
                // Consumed, so lifting the finger does not also open the image.
                return true;
            }
        });

        holder.deleteBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog(holder.getAdapterPosition());
            }
        });

    }

    /**
     * Ids equal positions, so an item's id shifts after a delete.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return memo.getImages().size();
    }

    public void setMode(int mode) {
        this.mode = mode;
        // Rebinds every visible item, so all delete buttons switch at once.
        notifyDataSetChanged();
    }

    private void showDeleteDialog(final int position) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage(R.string.photo_delete_message);
        dialog.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                MemoManager  manager = new MemoManager(context);
                // The list changes only when the database removed at least one row. Otherwise the
                // dialog just closes.
                if(manager.deleteImage(memo, memo.getImages().get(position))){
                    // 삭제 성공
                    memo.deleteImage(position);
                    // The image leaves the memo before the notify, so getItemCount already reports
                    // the smaller size.
                    notifyItemRemoved(position);
                    galleryInterface.onDeletedItem(position);

                    // Fires after onDeletedItem, and only when the last image was removed.
                    if(memo.getImages().size() == 0){
                        galleryInterface.onAllItemsDeleted();
                    }
                }
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
