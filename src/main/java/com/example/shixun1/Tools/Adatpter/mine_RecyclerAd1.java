/*
 * A RecyclerView adapter for the settings-style list built from all DataUtil.fra2_Enity constants.
 * Each row shows a label and two images. A tap posts a MsgEnum.MsgEnum4 event on the default
 * EventBus according to the row's position. Handling each event is left to subscribers. The
 * position-to-event mapping assumes the enum's declaration order.
 */
package com.example.shixun1.Tools.Adatpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.shixun1.Enity.MsgEnum;
import com.example.shixun1.R;
import com.example.shixun1.Utils.DataUtil;

import org.greenrobot.eventbus.EventBus;

public class mine_RecyclerAd1 extends RecyclerView.Adapter<mine_RecyclerAd1.MyViewHolder> {
    private Context mcontext;
    private DataUtil.fra2_Enity[] mValues;

    public mine_RecyclerAd1(Context ma) {
        mcontext = ma;
        // The enum's values() array fixes both the row count and which index each entry gets.
        mValues = DataUtil.fra2_Enity.values();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.mine_recyle_ad1, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        myViewHolder.setTextViewContent(mValues[i]);
        final int position = i;
        // A new listener is attached on every bind so that it captures the position of the current
        // binding.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Positions 0 to 4 map to Feedback, Version, Pri_Poli, Agreen and Set. Reordering
                // or inserting enum constants shifts these actions onto other rows. Any position
                // past 4 does nothing.
                switch (position) {
                    case 0://点击到反馈中心
                        EventBus.getDefault().post(MsgEnum.MsgEnum4.Feedback);
                        break;
                    case 1://版本检测
                        EventBus.getDefault().post(MsgEnum.MsgEnum4.Version);
                        break;
                    case 2://隐私政策
                        EventBus.getDefault().post(MsgEnum.MsgEnum4.Pri_Poli);
                        break;
                    case 3://用户协议
                        EventBus.getDefault().post(MsgEnum.MsgEnum4.Agreen);
                        break;
                    case 4://设置
                        EventBus.getDefault().post(MsgEnum.MsgEnum4.Set);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.length;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextView;
        private ImageView imageView, imageView2;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.fra2_recyle_t1);
            imageView = itemView.findViewById(R.id.fra2_recyle_img1);
            imageView2 = itemView.findViewById(R.id.fra2_recyle_img2);
        }

        public void setTextViewContent(DataUtil.fra2_Enity fra2Enity) {
            mTextView.setText(fra2Enity.getT1());
            imageView.setImageResource(fra2Enity.getImgs1());
            imageView2.setImageResource(fra2Enity.getImgs2());
        }
    }
}
