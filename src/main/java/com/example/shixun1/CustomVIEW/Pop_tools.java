/*
 * Builds popup menus and input dialogs and reports the user's choice through callback interfaces.
 * The three showPopupMenu overloads fill a PopupMenu anchored to a view from an array, a list, or
 * a list paired with icon resources. Each reports false at once when there is nothing to show, and
 * otherwise forwards a clicked item as true. The icon variant relies on setIconEnable to make
 * icons visible through reflection. The showCenter methods open a layout dialog with one or two
 * text fields; Cancel dismisses it, while OK hands the text and the still-open dialog to the
 * caller.
 */
package com.example.shixun1.CustomVIEW;

import android.app.Dialog;
import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.pelletro.mylibrary.R;
import com.example.shixun1.Utils.LayoutDialogUtil;

import java.lang.reflect.Method;
import java.util.List;

public class Pop_tools {
    /**
     * condition is false with a null item when the menu was not shown, and true with the clicked
     * item otherwise.
     */
    public  interface Onpoptener{
         void result(boolean condition, MenuItem item);
    }
    /**
     * Array items are added after the entries inflated from R.menu.samplelist, so the shown menu
     * holds both. For example, data {"A","B"} yields the inflated entries followed by A and B.
     */
    public static void showPopupMenu(Context context, View target, String[] data, Onpoptener popener) {
        //1. 定义弹出提示信息
        PopupMenu popupMenu = new PopupMenu(context, target);
        popupMenu.getMenuInflater().inflate(  R.menu.samplelist, popupMenu.getMenu());
        //2. 动态添加
        for (String it : data) {
            popupMenu.getMenu().add(it);
        }
        // An empty array skips show and reports false with a null item, so the caller still gets
        // one callback when no menu appears; popener must be non-null for this to run.
        if (data.length == 0) {
            popener.result(false, null);
        } else {
            //3. 弹出显示
            popupMenu.show();
            //4. 点击事件监听
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    popener.result(true, item);
                    return true;
                }
            });
            //5. 关闭事件监听
            popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
                @Override
                public void onDismiss(PopupMenu popupMenu) {

                }
            });

        }
    }
    /**
     * Unlike the array overload, this one inflates no menu resource, so the menu contains only the
     * list entries.
     */
    public static void showPopupMenu(Context context, View target, List<String> data, Onpoptener popener) {
        PopupMenu popupMenu = new PopupMenu(context, target);
        //如果数据为空 直接返回失败
        if (data.size() == 0) {
            popener.result(false, null);

        } else {
            for (String it : data) {
                popupMenu.getMenu().add(it);

            }

            popupMenu.show();
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    popener.result(true, item);

                    return true;
                }
            });
            popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
                @Override
                public void onDismiss(PopupMenu popupMenu) {

                }
            });

        }
    }
    /**
     * data and drawableRes are paired by index: item i gets label data.get(i) and icon
     * drawableRes[i].
     */
    public static void showPopupMenu(Context context, View target, List<String> data,  int[] drawableRes, Onpoptener popener) {
        PopupMenu popupMenu = new PopupMenu(context, target);
        popupMenu.getMenuInflater().inflate( R.menu.samplelist, popupMenu.getMenu());
        // A length mismatch, e.g. 3 labels with 2 icons, reports false and returns before any menu
        // is shown. Two empty inputs pass this check and are caught by the next branch instead.
        if (drawableRes.length != data.size()) {
            popener.result(false, null);
            return;
        } else if (drawableRes.length == 0) {
            popener.result(false, null);
            return;
        } else {
            for (int i = 0; i < drawableRes.length; i++) {
                // 添加菜单项
                MenuItem item = popupMenu.getMenu().add(data.get(i));
                item.setIcon(drawableRes[i]);
            }
        }
            // 设置图标显示
            setIconEnable(popupMenu.getMenu(), true);
            popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    popener.result(true, menuItem);
                    return true;
                }
            });

        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu popupMenu) {

            }
        });
        }


    /**
     * Calls the hidden setOptionalIconsVisible on MenuBuilder, the class behind a PopupMenu's
     * menu, through reflection because it is not public API. Any failure, such as the method being
     * absent on a platform version, is printed and the menu simply shows without icons.
     */
    private static void setIconEnable(Menu menu, boolean b) {
        try {
            Class<?> clazz = Class.forName("com.android.internal.view.menu.MenuBuilder");
            Method m = clazz.getDeclaredMethod("setOptionalIconsVisible", boolean.class);
            m.setAccessible(true);
            m.invoke(menu, b);
            /*思路：
         * 　Reflect menu's java code to know what's types of the passed in parameters
         * 然后获取到类对象,
         * 　然后找到private void setOptionalIconsVisible(boolean optionalIconsVisible) { 方法
         * 开启权限，最后执行*/
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback for the single-field dialogs. The shown callers always pass condition as true, and
     * dialog is the open dialog that the receiver may dismiss.
     */
    public interface  Onpoptener02{
         void result(boolean condition,String content ,Dialog dialog );
    }
    /**
     * Views are looked up after show so the dialog's content is in place. inputtype takes an
     * android.text.InputType value such as TYPE_CLASS_NUMBER.
     */
    public static void showCenter(Context context, String title, String hint,int inputtype,Onpoptener02 poptener){
       Dialog dialog= LayoutDialogUtil.createDialog(context ,R.layout.chu_showpop_center);
       dialog.show();
        TextView showpopCenterTitle = dialog.findViewById(R.id.showpop_center_title);
        EditText showpopCenterInput = dialog.findViewById(R.id.showpop_center_input);
        Button showpopCenterCancle = dialog.findViewById(R.id.showpop_center_cancle);
        Button showpopCenterOk = dialog.findViewById(R.id.showpop_center_ok);
        showpopCenterTitle.setText(title);
        showpopCenterInput.setHint(hint);
        showpopCenterInput.setInputType(inputtype);


        //监听设置

        //取消
        showpopCenterCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 确定
        showpopCenterOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = showpopCenterInput.getText().toString();
                poptener.result(true,input,dialog);

            }
        });
    }
    /**
     * Same as the overload above, except that gravity also positions the title text, e.g.
     * Gravity.CENTER.
     */
    public static  void showCenter(Context context, String title, String hint, int inputtype,int gravity,Onpoptener02 poptener){
        Dialog dialog= LayoutDialogUtil.createDialog(context ,R.layout.chu_showpop_center);
        dialog.show();
        TextView showpopCenterTitle = dialog.findViewById(R.id.showpop_center_title);
        EditText showpopCenterInput = dialog.findViewById(R.id.showpop_center_input);
        Button showpopCenterCancle = dialog.findViewById(R.id.showpop_center_cancle);
        Button showpopCenterOk = dialog.findViewById(R.id.showpop_center_ok);
        showpopCenterTitle.setText(title);
        showpopCenterInput.setHint(hint);
        showpopCenterInput.setInputType(inputtype);
        showpopCenterTitle.setGravity(gravity);

        //监听设置

        //取消
        showpopCenterCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 确定
        showpopCenterOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = showpopCenterInput.getText().toString();
                poptener.result(true,input,dialog);

            }
        });
    }


    /**
     * Uses the app's own R resources rather than the library R used above, and applies the same
     * inputtype to both fields.
     */
    public static  void showCenter02(Context context, String title, String text1, String text2, String hint1, String hint2, int inputtype, int gravity, Onpoptener03 poptener){
        Dialog dialog= LayoutDialogUtil.createDialog(context ,com.example.shixun1.R.layout.showpop_two);
        dialog.show();
        TextView showpoptwoTitle = dialog.findViewById(com.example.shixun1.R.id.showpop_two_title);
        TextView showpoptwoT1 = dialog.findViewById(com.example.shixun1.R.id.showpop_two_t1);
        EditText showpoptwoInput = dialog.findViewById(com.example.shixun1.R.id.showpop_two_input);
        TextView showpoptwoT2 = dialog.findViewById(com.example.shixun1.R.id.showpop_two_t2);
        EditText showpoptwoInput2 = dialog.findViewById(com.example.shixun1.R.id.showpop_two_input2);
        Button showpoptwoCancle = dialog.findViewById(com.example.shixun1.R.id.showpop_two_cancle);
        Button showpoptwoOk = dialog.findViewById(com.example.shixun1.R.id.showpop_two_ok);

        showpoptwoTitle.setText(title);
        showpoptwoInput.setHint(hint1);
        showpoptwoInput.setInputType(inputtype);
        showpoptwoInput2.setHint(hint2);
        showpoptwoInput2.setInputType(inputtype);
        showpoptwoT1.setText(text1);
        showpoptwoT2.setText(text2);
        showpoptwoTitle.setGravity(gravity);
        //监听设置
        //取消
        showpoptwoCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 确定
        showpoptwoOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input1 = showpoptwoInput.getText().toString();
                String input2 = showpoptwoInput2.getText().toString();
                poptener.result(true,input1,input2,dialog);

            }
        });
    }
        //输入两个  回调
    public interface Onpoptener03{
        /**
         * c1 and c2 carry the first and second field texts.
         */
        public  void result (boolean condition , String c1,String c2,Dialog  dialog);
    }

}
