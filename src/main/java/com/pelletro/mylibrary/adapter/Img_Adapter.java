/*
 * Shows an array of images in the simplelist_ layout, where each entry is either an Integer
 * drawable resource id or a Bitmap. A tap on an image is reported to the listener given at
 * construction, together with the tapped view and its position.
 */
package com.pelletro.mylibrary.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelletro.mylibrary.R;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;

public class Img_Adapter extends RecyclerView.Adapter<Img_Adapter.MyViewHolder> {
    /**
     * Entries must be Integer or Bitmap, since anything else fails the Bitmap cast when bound; the
     * array's length is the item count.
     */
    private Object[] mDataSource;
    private OnImgListener onImgListener;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simplelist_, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.setTextViewContent(mDataSource[position]);
        holder.mSimplelistImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so the constructor must receive a
                // non-null one.
                onImgListener.img(v,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataSource.length;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView mSimplelistImg;
        public MyViewHolder(View itemView) {
            super(itemView);
            mSimplelistImg = itemView.findViewById(R.id.simplelist_img);

        }

        public void setTextViewContent(Object data) {
            if (data instanceof Integer) {
                mSimplelistImg.setImageResource((Integer) data);
            } else {
                mSimplelistImg.setImageBitmap((Bitmap) data);
            }
        }
    }

    public interface OnImgListener{
        /**
         * Called with the tapped image view and its adapter position.
         */
        View.OnClickListener img(View v, int position);
    }

    public Img_Adapter(Object[] mDataSource,OnImgListener onImgListener) {
        this.mDataSource = mDataSource;
        this.onImgListener=onImgListener;
    }
}
