/*
 * A RecyclerView adapter for saved Node records. Each row shows the node text, with an optional
 * search keyword highlighted in red, and its time. A long press turns on selection mode: it makes
 * every row's checkbox visible and posts a string event on EventBus. Checked ids are kept in the
 * shared static Handle_Data.idlist, which other code can read for batch deletion. A normal tap,
 * outside selection mode, opens Input_Translate with the node as JSON. Each row's delete button
 * asks for confirmation, then removes the node from the database and from the list.
 */
package com.example.shixun1.Tools.Adatpter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.shixun1.Enity.Node;
import com.example.shixun1.R;
import com.example.shixun1.ShixunApplication;
import com.example.shixun1.Utils.Handle_Data;
import com.example.shixun1.fra.Home_pac.Function_pac.Input_Translate;
import com.google.gson.Gson;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class note_RecyclerAd1 extends RecyclerView.Adapter<note_RecyclerAd1.MyViewHolder> {
    private List<Node> nodes;
    private Context context;
    /**
     * Selection mode flag, shared by all rows. onLongClick sets it to true and setData sets it
     * back to false. Each bind passes it to the holder to show or hide the checkbox.
     */
    private boolean isLong=false;
    private String mKeyword;
    public note_RecyclerAd1(Context ma, List<Node> nodes) {
        context = ma;
        this.nodes = nodes;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.note_recyle1, viewGroup, false);
        return new MyViewHolder(view);
    }

    /**
     * Replacing the data also leaves selection mode. Entries already in Handle_Data.idlist are
     * kept, so rows whose ids are still in it show as checked when selection mode is entered
     * again.
     */
    public void setData(List<Node> nodes,String mKeyword) {
        this.nodes = nodes;
        this.mKeyword=mKeyword;
        isLong=false;
        Log.d("测试", "测试在此改写"+nodes.size());
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.setTextViewContent(nodes.get(position),mKeyword,isLong);
        //先去掉上次绑定的监听，多选框按idlist中是否有该条id勾选
        holder.checkBox.setOnCheckedChangeListener(null);
        // The previous listener was removed just before this call, so setting the state from
        // idlist does not add or remove ids for the row this recycled holder showed before.
        holder.checkBox.setChecked(Handle_Data.idlist.contains(nodes.get(position).getId()));

        //点击某一个条目的长按监听事件
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Log.d("测试", "测试在此长按效果");
                //出现选择框
                holder.checkBox.setVisibility(View.VISIBLE);
                //通过EventBus通知开始批量删除
                isLong=true;
                EventBus.getDefault().post("开始批量删除");
                // The full refresh rebinds all rows so every checkbox becomes visible, ticked
                // where its id is already in Handle_Data.idlist.
                notifyDataSetChanged();
                // Returning true consumes the long press, so the row's click listener does not
                // also fire.
                return true;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In selection mode, taps only work through the checkbox. Otherwise the full node
                // is serialised with Gson under the "node" extra for the detail screen to rebuild.
                if (!isLong) {
                    //进入详情
                    Intent intent = new Intent(context, Input_Translate.class);
                    Gson gson = new Gson();
                    String s_node = gson.toJson(nodes.get(position));
                    intent.putExtra("node", s_node);
                    context.startActivity(intent);
                }
            }
        });
        //设置CheckBox的点击监听事件
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The id is kept in idlist only while the box is ticked, and unticking removes it.
                // The list is static, so selections persist beyond this adapter.
                if (isChecked) {
                    //多选框选中时，将其ID放在list中记录
                    Handle_Data.idlist.add(nodes.get(position).getId());
                    Log.d("测试", "测试在此选中删除" + Handle_Data.idlist);
                } else {
                    Handle_Data.idlist.remove(nodes.get(position).getId());
                    Log.d("测试", "测试在此选中删除" + Handle_Data.idlist);
                }
            }
        });
        holder.mFra1Fra1RecyleB1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On confirm, the node is deleted through ShixunApplication. Then the element at
                // the bound position is removed from the List object this adapter holds, the same
                // one passed to the constructor or setData, and the whole list is refreshed.
                // Cancelling only shows a toast.
                YYSDK.getInstance().showSure(context, "删除", "是否删除？", "取消", "确定", true, true, new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                YYSDK.toast(YYSDK.YToastEnum.success, "删除成功！");
                                //删除数据库中的该条数据
                                ShixunApplication.getInstance().deleteData(nodes.get(position));
                                nodes.remove(position);
                                notifyDataSetChanged();
                            }
                        },
                        new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                YYSDK.toast(YYSDK.YToastEnum.err, "取消！");
                            }
                        });
            }
        });

    }

    @Override
    public int getItemCount() {
        return nodes.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mFra1Fra1RecyleT1;
        private TextView mFra1Fra1RecyleT2;
        private Button mFra1Fra1RecyleB1;
        private CheckBox checkBox;
        private LinearLayout mFra1Fra2Recyle1L1;

        public MyViewHolder(View itemView) {
            super(itemView);
            mFra1Fra1RecyleT1 = itemView.findViewById(R.id.function_recyle_t1);
            mFra1Fra1RecyleT2 = itemView.findViewById(R.id.function_recyle_t2);
            mFra1Fra1RecyleB1 = itemView.findViewById(R.id.function_recyle_b1);
            checkBox = itemView.findViewById(R.id.checkbox1);

        }

        /**
         * An empty or null keyword shows the text as is. Otherwise the text and the keyword are
         * both HTML-escaped, and every literal, case-sensitive match is wrapped in a red font tag
         * before Html.fromHtml renders it. Example: text "cat and cat" with keyword "cat" shows
         * both words in red. Checkbox visibility follows isLong: GONE outside selection mode, so
         * no space is taken.
         */
        public void setTextViewContent(Node node, String keyword,Boolean isLong) {
            String text = node.getText_();
            if (TextUtils.isEmpty(keyword)) {
                mFra1Fra1RecyleT1.setText(text);
            } else {
                String color = "#FF0000";
                //text是长文本，keyword是要替换的关键字；先转义再高亮，避免文本被当作HTML解析
                String encodedKeyword = TextUtils.htmlEncode(keyword);
                String mString = TextUtils.htmlEncode(text).replace(encodedKeyword, "<font color='" + color + "'>" + encodedKeyword + "</font>");
                mFra1Fra1RecyleT1.setText(Html.fromHtml(mString));
            }
            mFra1Fra1RecyleT2.setText(node.getTime());
            if(isLong){
                checkBox.setVisibility(View.VISIBLE);
            }else {
                checkBox.setVisibility(View.GONE);
            }
        }
    }
}
