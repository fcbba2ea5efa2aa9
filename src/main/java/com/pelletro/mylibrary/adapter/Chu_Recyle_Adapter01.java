/*
 * Binds a list of Chu_Recyle01 rows to the chu_recyle01 layout. Each row shows title text with
 * optional red keyword highlighting, an optional second line, and two images, each either a
 * drawable resource id or a Bitmap. A long press on any row switches the whole list into selection
 * mode (islong), which reveals every row's checkbox and suppresses plain clicks until
 * setData(list, is_long, is_tick) clears it. Row clicks, long clicks and checkbox changes go to
 * one onChu_Recyle01Listner, and taps on the second image go to a separate
 * OnChu_Recyle01ImgListner; either may be left unset.
 */
package com.pelletro.mylibrary.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelletro.mylibrary.Enity.Chu_Recyle01;
import com.pelletro.mylibrary.R;

import java.util.List;

public class Chu_Recyle_Adapter01 extends RecyclerView.Adapter<Chu_Recyle_Adapter01.MyViewHolder> {
    /**
     * Text highlighted in each title; null or empty turns highlighting off.
     */
    private String keyword;
    /**
     * Checked state given to every visible checkbox whenever rows are bound in selection mode.
     */
    private boolean is_tick;
    private Context context;
    private List<Chu_Recyle01> itemlists;
    /**
     * Drawable resource used as the background of each row's container and of its second image.
     */
    private int drawable;
     /**
      * Whether every row shows its first image.
      */
     private boolean is_add;
     /**
      * Selection mode: it is set by a long press and cleared only through setData(list, is_long,
      * is_tick).
      */
     private boolean islong = false;
    private OnChu_Recyle01ImgListner onChuRecyle01ImgListner;
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chu_recyle01, parent, false);
        return new MyViewHolder(view);
    }

    public interface onChu_Recyle01Listner {
        public void click(int position);

        public void longclick();
        public void checkclick(boolean bool, int position);
    }
    public interface OnChu_Recyle01ImgListner {
        public void click(int position);

    }
    public Chu_Recyle_Adapter01(Context context, List<Chu_Recyle01> itemlist, boolean is_add, int drawable) {
        this.is_add = is_add;
        this.itemlists = itemlist;
        this.context = context;
        this.drawable = drawable;
    }

    private Chu_Recyle_Adapter01.onChu_Recyle01Listner onChu_Recyle01Listner;

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The previous bind's checked-change listener is dropped first, so setChecked inside
        // binding reports nothing for the row this holder showed before.
        holder.mChuRecyle01Check01.setOnCheckedChangeListener(null);
        holder.setTextViewContent(itemlists.get(position), drawable, islong,is_tick,keyword,is_add);

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Rebinding every row shows all checkboxes at once, each checked according to
                // is_tick.
                islong = true;
                notifyDataSetChanged();
                if (onChu_Recyle01Listner != null) {
                    onChu_Recyle01Listner.longclick();
                }
                // Returning false leaves the long press unconsumed, so the click listener may also
                // run on release. Because islong is already true by then, no click is reported.
                return false;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In selection mode row taps are ignored and only checkbox changes are reported.
                if (islong == false) {
                    if (onChu_Recyle01Listner != null) {
                        onChu_Recyle01Listner.click(position);
                    }
                }
            }
        });
        holder.mChuRecyle01Check01.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (onChu_Recyle01Listner != null) {
                    // position is the value captured at bind time; every data change in this
                    // adapter goes through notifyDataSetChanged, which rebinds rows with fresh
                    // positions.
                    onChu_Recyle01Listner.checkclick(isChecked,position);
                }
            }
        });
        holder.mChuRecyle01Img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChuRecyle01ImgListner != null) {
                    onChuRecyle01ImgListner.click(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemlists.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        private CheckBox mChuRecyle01Check01;
        private ImageView mChuRecyle01Img1;

        private TextView mChuRecyle01T1;
        private TextView mChuRecyle01T2;
        private ImageView mChuRecyle01Img2;
        private LinearLayout mChuRecyle01Lin1;



        public MyViewHolder(View itemView) {
            super(itemView);
            mChuRecyle01Check01 = itemView.findViewById(R.id.chu_recyle01_check01);
            mChuRecyle01Img1 = itemView.findViewById(R.id.chu_recyle01_img1);
            mChuRecyle01T1 = itemView.findViewById(R.id.chu_recyle01_t1);
            mChuRecyle01T2 = itemView.findViewById(R.id.chu_recyle01_t2);
            mChuRecyle01Img2 = itemView.findViewById(R.id.chu_recyle01_img2);
            mChuRecyle01Lin1 = itemView.findViewById(R.id.chu_recyle01_lin1);
        }


        /**
         * Applies one row's data and the adapter-wide flags. Each visibility is set in both
         * branches on every bind, because a recycled holder keeps whatever the previous row left.
         */
        public void setTextViewContent(Chu_Recyle01 chuRecyle01Data, int drawable, boolean islong,boolean is_tick,String keyword,boolean is_add) {
            if (islong) {
                mChuRecyle01Check01.setVisibility(View.VISIBLE);
                mChuRecyle01Check01.setChecked(is_tick);
            } else {
                mChuRecyle01Check01.setVisibility(View.GONE);
            }
            if(is_add) {
                mChuRecyle01Img1.setVisibility(View.VISIBLE);
                // Img1 holds either an Integer drawable resource id or a Bitmap; any other type
                // fails the Bitmap cast.
                if (chuRecyle01Data.getImg1() instanceof Integer) {
                    mChuRecyle01Img1.setImageResource((Integer) chuRecyle01Data.getImg1());
                } else {
                    mChuRecyle01Img1.setImageBitmap((Bitmap) chuRecyle01Data.getImg1());
                }
            }else{
                mChuRecyle01Img1.setVisibility(View.GONE);
            }

                String s1 = chuRecyle01Data.getT1();
                if(TextUtils.isEmpty(keyword)){
                    mChuRecyle01T1.setText(s1);
                }else {
                    // Every exact, case-sensitive occurrence of keyword is wrapped in a red font
                    // tag and rendered as HTML. For example, t1 "apple pie" with keyword "pie"
                    // becomes apple <font color='#FF0000'>pie</font>, showing pie in red.
                    s1 = s1.replace(keyword, "<font color='#FF0000'>" + keyword + "</font>");
                    mChuRecyle01T1.setText(Html.fromHtml(s1));
                }

            // An empty second line is removed from the layout (GONE) rather than left as blank
            // space.
            if(chuRecyle01Data.getT2().equals("")||chuRecyle01Data.getT2().isEmpty()) {
                mChuRecyle01T2.setVisibility(View.GONE);
            }else{
                mChuRecyle01T2.setVisibility(View.VISIBLE);
                mChuRecyle01T2.setText(chuRecyle01Data.getT2());
            }

            // Only an Integer equal to 0 hides the second image; a Bitmap never equals 0, so it is
            // always shown.
            if (chuRecyle01Data.getImg2().equals(0)) {
                mChuRecyle01Img2.setVisibility(View.GONE);
                Log.d("测试","测试在此duim1");
            } else {
                mChuRecyle01Img2.setVisibility(View.VISIBLE);
                if (chuRecyle01Data.getImg2() instanceof Integer) {
                    mChuRecyle01Img2.setImageResource((Integer) chuRecyle01Data.getImg2());
                } else {
                    mChuRecyle01Img2.setImageBitmap((Bitmap) chuRecyle01Data.getImg2());
                }
            }

            // The same drawable resource is applied to every row's container and second image.
            mChuRecyle01Lin1.setBackgroundResource(drawable);
            mChuRecyle01Img2.setBackgroundResource(drawable);

        }
    }

    /**
     * Sets the listener for taps on the second image, which receives the row position.
     */
    public void setImgClick(Chu_Recyle_Adapter01.OnChu_Recyle01ImgListner onChuRecyle01ImgListner) {
        this.onChuRecyle01ImgListner = onChuRecyle01ImgListner;
    }

    public void setClick(Chu_Recyle_Adapter01.onChu_Recyle01Listner onChu_Recyle01Listner) {
        this.onChu_Recyle01Listner = onChu_Recyle01Listner;
    }

    /**
     * Sets the list together with selection mode and tick state; for example, is_long false leaves
     * selection mode. A null is_long fails on unboxing.
     */
    public void setData(List<Chu_Recyle01> list_, Boolean is_long,boolean is_tick) {
        islong = is_long;
        this.is_tick = is_tick;
        itemlists = list_;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list and the highlight keyword while keeping the current selection mode.
     */
    public void setData(List<Chu_Recyle01> list_,String keyword) {
        this.keyword = keyword;
        itemlists = list_;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list and ticks or clears every checkbox at once without changing selection
     * mode.
     */
    public void setData(List<Chu_Recyle01> list_,boolean is_tick) {
        this.is_tick = is_tick;
        itemlists = list_;
        notifyDataSetChanged();
    }

}
