/*
 * Binds Recyle01 entries to the recyle_dialog03 layout, looking up the recyle_dialog01_* view ids
 * inside it. Each row has a coloured name with optional red keyword highlighting, an optional
 * avatar drawable and a checkbox. Selection mode (islong) starts on any long press, which rebinds
 * every row to show its checkbox with the shared is_tick state, and blocks row taps until
 * setData(list, is_long, is_tick) passes false. All row events are delivered to the listener given
 * by setClick; the handlers call it without a null check, so it has to be set before the rows can
 * be pressed.
 */
package com.pelletro.mylibrary.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelletro.mylibrary.Enity.Recyle01;
import com.pelletro.mylibrary.R;

import java.util.List;

public class Recyle_Adapter03 extends RecyclerView.Adapter<Recyle_Adapter03.MyViewHolder> {
    /**
     * Substring highlighted in each name; null or empty shows plain text.
     */
    private String keyword;
    /**
     * One tick state for every checkbox, applied on each bind while in selection mode.
     */
    private boolean is_tick;
    private Context context;
    private List<Recyle01> itemlists;
    /**
     * Drawable resource set as the background of each row's container.
     */
    private int drawable;
     private boolean is_add;
     private boolean islong = false;
    /**
     * Name colour used on every bind, black until setColor changes it.
     */
    private int textcolor = Color.BLACK;
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyle_dialog03, parent, false);
        return new MyViewHolder(view);
    }

    public interface onRecyle01Listner {
        public void click(int position);

        public void longclick();
        public void checkclick(boolean bool, int position);
    }

    public Recyle_Adapter03(Context context, List<Recyle01> itemlist, boolean is_add, int drawable) {
        this.is_add = is_add;
        this.itemlists = itemlist;
        this.context = context;
        this.drawable = drawable;
    }

    private Recyle_Adapter03.onRecyle01Listner onRecyle01Listner;

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The previous bind's checked-change listener is dropped first, so setChecked inside
        // binding reports nothing for the row this holder showed before.
        holder.mRecyleDialog01Check01.setOnCheckedChangeListener(null);
        holder.setTextViewContent(itemlists.get(position), drawable, islong,is_tick,keyword,is_add,textcolor);

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Rebinding all rows makes every checkbox visible together.
                islong = true;
                notifyDataSetChanged();
                onRecyle01Listner.longclick();
                // Returning false leaves the long press unconsumed, so a click may follow on
                // release; islong is already true then, so it is not reported.
                return false;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While selection mode is on, row taps are dropped.
                if (islong == false) {
                    onRecyle01Listner.click(position);
                }
            }
        });
        holder.mRecyleDialog01Check01.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reports the new state of the tapped row's checkbox together with its bound
                // position.
                onRecyle01Listner.checkclick(isChecked,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemlists.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        private CheckBox mRecyleDialog01Check01;
        private ImageView mRecyleDialog01Avatar;

        private TextView mRecyleDialog01Name;
        private LinearLayout mRecyleDialog01Lin1;



        public MyViewHolder(View itemView) {
            super(itemView);
            mRecyleDialog01Avatar = itemView.findViewById(R.id.recyle_dialog01_avatar);
            mRecyleDialog01Name = itemView.findViewById(R.id.recyle_dialog01_name);
            mRecyleDialog01Lin1 = itemView.findViewById(R.id.recyle_dialog01_lin1);
            mRecyleDialog01Check01 = itemView.findViewById(R.id.recyle_dialog01_check01);
        }


        /**
         * Each visibility is set in both branches on every bind, since a recycled holder otherwise
         * keeps the last row's views.
         */
        public void setTextViewContent(Recyle01 recyle01Data, int drawable, boolean islong,boolean is_tick,String keyword,boolean is_add,int textcolor) {
            if (islong) {
                mRecyleDialog01Check01.setVisibility(View.VISIBLE);
                mRecyleDialog01Check01.setChecked(is_tick);
            } else {
                mRecyleDialog01Check01.setVisibility(View.GONE);
            }
            if(is_add) {
                mRecyleDialog01Avatar.setVisibility(View.VISIBLE);
                    // The entry's getImg1 value is taken as a drawable resource id.
                    mRecyleDialog01Avatar.setImageResource( recyle01Data.getImg1());
            }else{
                mRecyleDialog01Avatar.setVisibility(View.GONE);
            }

                String s1 = recyle01Data.getT1();
                mRecyleDialog01Name.setTextColor(textcolor);
                if(TextUtils.isEmpty(keyword)){
                    mRecyleDialog01Name.setText(s1);
                }else {
                    // Wraps each exact, case-sensitive match in a red font tag and renders the
                    // result as HTML. For example, name "red car" with keyword "car" shows car in
                    // red.
                    s1 = s1.replace(keyword, "<font color='#FF0000'>" + keyword + "</font>");
                    mRecyleDialog01Name.setText(Html.fromHtml(s1));
                }


            mRecyleDialog01Lin1.setBackgroundResource(drawable);
        }
    }


    public void setClick(Recyle_Adapter03.onRecyle01Listner onRecyle01Listner) {
        this.onRecyle01Listner = onRecyle01Listner;
    }

    /**
     * Sets the list, selection mode and every checkbox's tick in one call; a null is_long fails on
     * unboxing.
     */
    public void setData(List<Recyle01> list_, Boolean is_long,boolean is_tick) {
        islong = is_long;
        this.is_tick = is_tick;
        itemlists = list_;
        notifyDataSetChanged();
    }

    /**
     * Replaces data and the highlight keyword while leaving selection mode as it is.
     */
    public void setData(List<Recyle01> list_,String keyword) {
        this.keyword = keyword;
        itemlists = list_;
        notifyDataSetChanged();
    }

    /**
     * Replaces data and ticks or clears all checkboxes together.
     */
    public void setData(List<Recyle01> list_,boolean is_tick) {
        this.is_tick = is_tick;
        itemlists = list_;
        notifyDataSetChanged();
    }

    /**
     * Rebinds all rows so the new name colour appears at once.
     */
    public void setColor(int textcolor) {
        this.textcolor = textcolor;
        notifyDataSetChanged();
    }

}
