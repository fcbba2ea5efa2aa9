/*
 * A RecyclerView adapter that lists every constant of DataUtil.function_Enity in enum order,
 * showing each one's text and image. Tapping a row posts a MsgEnum.MsgEnum2 event on the default
 * EventBus, and whoever subscribes there starts the action. The event is chosen from the drawable
 * the row's image currently shows, not from the row position. A row whose image matches none of
 * h01 to h04 posts nothing.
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

import com.example.shixun1.Enity.MsgEnum;
import com.example.shixun1.R;
import com.example.shixun1.Utils.DataUtil;

import org.greenrobot.eventbus.EventBus;

public class function_RecyclerAd extends RecyclerView.Adapter<function_RecyclerAd.MyViewHolder> {
    private DataUtil.function_Enity[] mValues;//可改用list
    private Context context;

    public function_RecyclerAd(Context context) {
        // The item count and the row order come straight from the enum's declaration order.
        mValues = DataUtil.function_Enity.values();
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_recyle1, viewGroup, false);
        MyViewHolder holder = new MyViewHolder(view);
        ImageView imageView = holder.imageView;
        // The listener is attached once per holder, at creation, and reads imageView only when
        // clicked. A recycled holder therefore acts on whatever image its latest bind set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drawables are compared through getConstantState() against freshly loaded h01 to
                // h04. Each action is tied to its image resource, so reordering the enum does not
                // change which event an image fires.
                if (imageView.getDrawable().getConstantState()
                        .equals(context.getDrawable(R.drawable.h01).getConstantState())) {
                    //通过EventBus传递选择文件事件
                    EventBus.getDefault().post(MsgEnum.MsgEnum2.ChooseFile);
                } else if (imageView.getDrawable().getConstantState()
                        .equals(context.getDrawable(R.drawable.h02).getConstantState())) {
                    //拍照翻译
                    EventBus.getDefault().post(MsgEnum.MsgEnum2.Photograph);
                } else if (imageView.getDrawable().getConstantState()
                        .equals(context.getDrawable(R.drawable.h03).getConstantState())) {
                    //输入翻译
                    EventBus.getDefault().post(MsgEnum.MsgEnum2.Input);
                } else if (imageView.getDrawable().getConstantState()
                        .equals(context.getDrawable(R.drawable.h04).getConstantState())) {
                    //相册翻译
                    EventBus.getDefault().post(MsgEnum.MsgEnum2.ChoosePic);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        myViewHolder.setTextViewContent(mValues[i]);
    }

    @Override
    public int getItemCount() {
        return mValues.length;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextview2;
        private TextView mTextView;
        private ImageView imageView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.function_recyle_t1);
            imageView = itemView.findViewById(R.id.function_recyle_img1);
        }

        public void setTextViewContent(DataUtil.function_Enity functionEnity) {
            mTextView.setText(functionEnity.getT2());
            imageView.setImageResource(functionEnity.getImgs());
        }
    }
}
