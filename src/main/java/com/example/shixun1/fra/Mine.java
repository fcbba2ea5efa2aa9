/*
 * Shows the "mine" page: a single-column menu list, an exit button, and handlers for menu events.
 * The menu rows send MsgEnum.MsgEnum4 values over EventBus. onGetMessage turns each value into an
 * action: the feedback dialog, a version check, a web page for the privacy policy or service
 * agreement, or the settings screen. The fragment registers with EventBus once its host activity
 * exists and unregisters when its view is destroyed.
 */
package com.example.shixun1.fra;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.shixun1.AD.ADSDK;
import com.example.shixun1.Enity.MsgEnum;
import com.example.shixun1.Handle.HandleFunction01;
import com.example.shixun1.R;
import com.example.shixun1.ShixunApplication;
import com.example.shixun1.Tools.Adatpter.mine_RecyclerAd1;
import com.example.shixun1.Utils.DefaultItemDecoration;
import com.example.shixun1.fra.Mine_pac.Set;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.YYSDK;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Mine extends Fragment {
    private Button mFra2b1;
    private RecyclerView mFra2Recyle1;
    private ImageView mFra2Img1;
    private GridLayoutManager mLayoutManager;

    /**
     * The layout is inflated with no parent, so the root view's layout params from XML are not
     * applied here.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return  inflater.inflate(R.layout.fragment_mine,null);
    }


    /**
     * initView finds views through the activity, so it can run only after this fragment's view is
     * attached to it, which is why it is called here rather than in onCreateView.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // EventBus throws if the same subscriber registers twice, so the check allows this method
        // to run again without a crash.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }


    }

    private void initView() {

        mFra2b1 = getActivity().findViewById(R.id.mine_b1);
        mFra2Recyle1 = getActivity().findViewById(R.id.mine_recyle1);

        // A span count of 1 makes the grid behave as a plain vertical list.
        mLayoutManager = new GridLayoutManager(getActivity(),1);
        mFra2Recyle1.setLayoutManager(mLayoutManager);
        mine_RecyclerAd1 mAdapter = new mine_RecyclerAd1(getContext());
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.transfer),0,0,99);
        mFra2Recyle1.addItemDecoration(itemDecoration);

        mFra2Recyle1.setAdapter(mAdapter);


        // The exit button asks the application object to quit rather than closing only this
        // screen.
        mFra2b1.setOnClickListener(v ->{
            ShixunApplication.getInstance().exit();
        });


        mFra2Img1 = getActivity().findViewById(R.id.mine_img1);



    }

    /**
     * Delivered on the main thread, so the actions below can start activities and show dialogs
     * directly. Enum values not listed here are ignored.
     */
    @Subscribe(threadMode =  ThreadMode.MAIN)
    public void onGetMessage(MsgEnum.MsgEnum4 me){
        switch (me){
            case Feedback:
                feedback();
                break;
            case Version:
                HandleFunction01.go_new(getContext());
                break;
            case Pri_Poli:
                // The page path includes ADSDK.appFlag, so the privacy and agreement pages are
                // chosen per app flag.
                HandleFunction01.Jump_web(getActivity(),"《隐私政策》","https://www.vendor.example/download/"+ ADSDK.appFlag +"/private.html");
                break;
            case Agreen:
                HandleFunction01.Jump_web(getActivity(),"《服务协议》","https://www.vendor.example/download/"+ ADSDK.appFlag +"/server.html");
                break;
            case Set:
                startActivity(new Intent(getActivity(), Set.class));
                break;
            default:break;
        }

    }
    /**
     * Shows a confirm dialog with the contact mailbox. Confirming copies the mailbox to the
     * clipboard and shows a success toast; cancelling shows an error toast.
     */
    private void feedback(){
        YYSDK.getInstance().showSure(getContext(),"联系我们","我们的邮箱：feedback@vendor.example","取消","复制邮箱",true,true, new OnConfirmListener() {
            @Override
            public void onConfirm() {
                ShixunApplication.getInstance().CopyToClipboard("feedback@vendor.example");
                ToastUtil.success("复制成功！");
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {
                YYSDK.toast(YYSDK.YToastEnum.err,"点击取消！");
            }
        });
    }

    /**
     * This pairs with the registration in onActivityCreated, so no events reach this fragment
     * after its views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * This is a plain method, not an override, and it only runs when some caller invokes it; it
     * closes the whole host activity.
     */
    public void onBackPressed() {
        getActivity().finish();
    }

}
