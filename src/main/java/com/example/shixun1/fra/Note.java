/*
 * Shows the note list and lets the user search it, filter it by type, add a quick note and delete
 * notes in a batch. nodeList holds the notes currently loaded from the application's store. The
 * spinner, saving a note, a batch delete and each later resume replace nodeList, and the search
 * filters within it. Deletion works on the ids gathered in Handle_Data.idlist, and the delete
 * button only appears after a "开始批量删除" EventBus message arrives. The fragment registers with
 * EventBus when its host activity exists and unregisters when its view is destroyed.
 */
package com.example.shixun1.fra;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.shixun1.Enity.Node;
import com.example.shixun1.R;
import com.example.shixun1.ShixunApplication;
import com.example.shixun1.Tools.Adatpter.note_RecyclerAd1;
import com.example.shixun1.Utils.Handle_Data;
import com.example.shixun1.Utils.LayoutDialogUtil;
import com.example.shixun1.Utils.TimeUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.searchview.YYTitleSearchView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Note extends Fragment  implements TitleBarView.onItemClickListener {


    private TitleBarView mNoteIdTitleBar,mFra1Fra2IdTitleBar;
    private YYTitleSearchView mNoteSearchView,searchView;
    private RecyclerView mFra1Fra2Recyle1;
    private Button b1;
    private note_RecyclerAd1 note_recyclerAd1;
    private Spinner spinner;
    /**
     * isResumedOnce is set on the first onResume; after that, every resume reloads all notes.
     * isSelectionReady gates the spinner filter: the first selection only sets it.
     */
    private boolean isResumedOnce = false,isSelectionReady =false;
    private List<Node> nodeList = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.note,null);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        init();

    }

    private void init() {
        mFra1Fra2IdTitleBar = getActivity().findViewById(R.id.note_id_title_bar);
        mFra1Fra2Recyle1 = getActivity().findViewById(R.id.note_recyle1);
        searchView = getActivity().findViewById(R.id.note_search_view);
        b1 = getActivity().findViewById(R.id.note_b1);
        spinner = getActivity().findViewById(R.id.note_sp1);



        mFra1Fra2IdTitleBar.setOnItemClickListener(Note.this);


        // If the query throws, nodeList stays the empty list it was given at its declaration, so
        // the adapter still receives a non-null list.
        try {
             nodeList = ShixunApplication.getInstance().queryAll();
        }catch (Exception e){
            Log.d("测试","测试在此还没有数据");
        }


        note_recyclerAd1 = new note_RecyclerAd1(getContext(),nodeList);

        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(),1);
        mFra1Fra2Recyle1.setLayoutManager(mLayoutManager);
        mFra1Fra2Recyle1.setAdapter(note_recyclerAd1);




         searchView.setOnQueryTextListener(new YYTitleSearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String query) {
                Log.d("测试","测试在此" + query);

                Log.d("SimpleSearchView", "Text changed:" + query);
                List<Node> nodeList1 = new ArrayList<>();
                for(Node n1 : nodeList){
                    if((n1.getText().contains(query) || n1.equals(query))){
                        nodeList1.add(n1);
                    }
                }
                note_recyclerAd1.setData(nodeList1,query);
                return false;
            }

            @Override
            public boolean onQueryTextCleared() {
                Log.d("测试","测试在此ss");

                note_recyclerAd1.setData(nodeList,"");

                return false;
            }

             @Override
             public boolean onQueryTextSubmit(String query) {
                 return false;
             }
         });



        // Handle_Data.idlist is shared state, filled outside this class with the ids the user has
        // ticked.
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("测试","测试在此笔记删除" + Handle_Data.idlist);

                if(Handle_Data.idlist.size() == 0){
                    ToastUtil.warning("没有选择要删除的选项");
                }else {
                    YYSDK.getInstance().showSure(getContext(), "删除", "是否删除？", "取消", "确定", true, true, new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Only a successful delete hides the button, reloads every note and
                            // clears the id list. If the delete fails, the ids and the button stay
                            // as they were.
                            if( ShixunApplication.getInstance().deleteItem(Handle_Data.idlist)){

                                b1.setVisibility(View.GONE);
                                // This reload fetches all notes whatever the spinner currently
                                // shows.
                                nodeList = ShixunApplication.getInstance().queryAll();
                                note_recyclerAd1.setData(nodeList,"");

                                Handle_Data.idlist.clear();
                            }
                        }
                    }, new OnCancelListener() {
                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });


        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                // The chosen label is passed on as the type when querying the store. A label that
                // matches none of the branches leaves the list unchanged.
                String type = parent.getItemAtPosition(position).toString();

                // The first selection, made when the spinner is laid out, only sets isSelectionReady
                // and leaves the list untouched.
                if(!isSelectionReady){
                    isSelectionReady = true;
                }else {
                if(type.equals("全部")){
                    nodeList = ShixunApplication.getInstance().queryAll();
                    note_recyclerAd1.setData(nodeList,"");
                }else if(type.equals("直译")){
                    nodeList = ShixunApplication.getInstance().queryListBytypeMessage(type);
                    note_recyclerAd1.setData(nodeList,"");
                }else if(type.equals("识别")){
                    nodeList = ShixunApplication.getInstance().queryListBytypeMessage(type);
                    note_recyclerAd1.setData(nodeList,"");
                }else if(type.equals("随手记")){
                    nodeList = ShixunApplication.getInstance().queryListBytypeMessage(type);
                    note_recyclerAd1.setData(nodeList,"");
                }}
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });










    }


    @Override
    public void onTitleClick(View v) {

    }

    /**
     * The title bar's back button is used to add a note, and it closes any open search first.
     */
    @Override
    public void onBackClick(View v) {

        searchView.closeSearch();
        //弹窗
        custom_dialog();

        Log.d("测试","测试在此添加笔记");



    }

    @Override
    public void onMenuClick(View v) {
        searchView.showSearch();
        Log.d("测试","测试在此搜索笔记");
    }


    /**
     * Builds an add-note dialog. Saving stores a "随手记" note whose text and text_ are both the
     * typed input, stamped with the current time. An empty input is still saved.
     */
    private void custom_dialog() {
        Node note = new Node();

        Dialog myDialog = LayoutDialogUtil.createDialog(getContext(), R.layout.dialog_home_d1);
        EditText mDialogFra1E1 = myDialog.findViewById(R.id.dialog_home_e1);
        Button mDialogFra1b1 = myDialog.findViewById(R.id.dialog_home_b1);

        mDialogFra1b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                note.setType("随手记");
                note.setText(mDialogFra1E1.getText().toString());
                note.setText_(mDialogFra1E1.getText().toString());
                note.setTime(TimeUtils.getCurrentTimeByDate(new Date()));
                ShixunApplication.getInstance().insertData(note);
                ToastUtil.success("保存成功!");
                //保存之后刷新
                if(spinner.getSelectedItem().equals("全部")){
                    nodeList = ShixunApplication.getInstance().queryAll();
                    note_recyclerAd1.setData(nodeList,"");
                }else {
                    spinner.setSelection(0);
                }
                myDialog.dismiss();
            }
        });




    }

    /**
     * MAIN_ORDERED queues the event for the main thread in posting order, so the sender is not
     * blocked. Any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onGetMessage(String s){

        switch (s){
            case "开始批量删除":
                b1.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    public void onBackPressed() {
        getActivity().finish();
    }

    /**
     * The first resume comes right after init has loaded the list, so it is skipped. Later resumes
     * reload all notes, which resets any type filter while the spinner still shows its last label.
     */
    @Override
    public void onResume() {
        super.onResume();

        if(!isResumedOnce){
            isResumedOnce = true;
        }else {
            nodeList = ShixunApplication.getInstance().queryAll();
            note_recyclerAd1.setData(nodeList,"");
        }


    }
}
