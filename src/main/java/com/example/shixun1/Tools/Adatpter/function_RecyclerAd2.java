/*
 * Adapter binding a list of labels to rows of item_home_recyle1, pairing each label with the icon
 * resource at the same index. The label list alone sets the row count, so the icon list may be
 * shorter. Both lists are kept as passed in, so a change to them shows only after the adapter is
 * notified.
 */
package com.example.shixun1.Tools.Adatpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.shixun1.R;

import java.util.List;

/**
 * One row a text, with the icon of the same index where the icon list holds one.
 */
public class function_RecyclerAd2 extends RecyclerView.Adapter<function_RecyclerAd2.MyViewHolder> {
    private List<String> mValues;
    private List<Integer> mIcons;
    private Context context;

    public function_RecyclerAd2(Context context, List<String> values, List<Integer> icons) {
        this.context = context;
        mValues = values;
        mIcons = icons;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates against the parent without attaching, so layout params come from the
        // RecyclerView, which adds the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_recyle1, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        myViewHolder.mTextView.setText(mValues.get(i));
        // Rows are recycled, so visibility is reset in both branches; otherwise a row past the
        // icons could keep an image from an earlier bind. With 5 labels and 3 icons, rows 3 and 4
        // hide the image.
        if (i < mIcons.size()) {
            myViewHolder.imageView.setVisibility(View.VISIBLE);
            myViewHolder.imageView.setImageResource(mIcons.get(i));
        } else {
            myViewHolder.imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextView;
        private ImageView imageView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.function_recyle_t1);
            imageView = itemView.findViewById(R.id.function_recyle_img1);
        }
    }
}
