/*
 * Holds fixed UI data as enums: label rows for settings, the "mine" page menu entries with their
 * icon resource ids, and the translation function tiles with their icons. Each constant carries
 * its display values, read through getters. Because enum constants are single shared instances,
 * any setter call changes that value for every reader for the rest of the process. The order in
 * which constants are declared is the order that values() returns.
 */
package com.example.shixun1.Utils;

import com.example.shixun1.R;

public class DataUtil {

    /**
     * Each constant carries one display label, t1, with no icon.
     */
    public enum fra2_2Enity{
        fra2_2Enity1("壁纸守护"),
        fra2_2Enity2("悬浮球"),
        ;
        private String t1;

        fra2_2Enity(String t1) {
            this.t1 = t1;
        }

        public String getT1() {
            return t1;
        }

        /**
         * This changes the label on the shared constant itself, so every later getT1() call
         * anywhere sees the new text.
         */
        public void setT1(String t1) {
            this.t1 = t1;
        }
    }
    /**
     * Each menu row has a title (t1), a subtitle (t2), a left icon drawable id and a right
     * drawable id. All five rows use the same right drawable.
     */
    public enum fra2_Enity{
        fra2_Enity1("问题反馈","问题反馈，提建议，功能定制", R.drawable.ic_feedback,R.drawable.fra2_re_item7),
        fra2_Enity2("版本更新","当前版本：v1.0.1",R.drawable.ic_version,R.drawable.fra2_re_item7),
        fra2_Enity3("隐私政策","请使用软件前认真阅读隐私政策",R.drawable.ic_pri_poli,R.drawable.fra2_re_item7),
        fra2_Enity4("服务协议","请使用软件前认真阅读服务协议",R.drawable.ic_agreen,R.drawable.fra2_re_item7),
        fra2_Enity5("设置","设置一些基础功能，如统一翻译语言",R.drawable.ic_set,R.drawable.fra2_re_item7),
        ;
        private String t1;
        private String t2;
        private  int imgs1; //左前图片
        private int imgs2; //右边未变

        /**
         * The two image arguments are drawable resource ids from R, not image data.
         */
        fra2_Enity(String t1, String t2, int imgs1, int imgs2) {
            this.t1 = t1;
            this.t2 = t2;
            this.imgs1 = imgs1;
            this.imgs2 = imgs2;
        }

        public String getT1() {
            return t1;
        }

        public void setT1(String t1) {
            this.t1 = t1;
        }

        public String getT2() {
            return t2;
        }

        public void setT2(String t2) {
            this.t2 = t2;
        }

        public int getImgs1() {
            return imgs1;
        }

        public void setImgs1(int imgs1) {
            this.imgs1 = imgs1;
        }

        public int getImgs2() {
            return imgs2;
        }

        public void setImgs2(int imgs2) {
            this.imgs2 = imgs2;
        }


    }

    /**
     * Each function tile has an English key (t1), a Chinese caption (t2) and one drawable id. The
     * constant names skip some numbers, so a name does not give the constant's position in
     * values().
     */
    public enum function_Enity{
        function_Enity2("choose file","选择文件翻译",R.drawable.h01),
        function_Enity3("photograph","拍照翻译",R.drawable.h02),
        function_Enity5("Input","输入翻译",R.drawable.h03),
        function_Enity6("ChoosePic","图库选择",R.drawable.h04)
        ;
        private String t1;
        private String t2;
        private  int imgs; //左前图片

        function_Enity(String t1, String t2, int imgs) {
            this.t1 = t1;
            this.t2 = t2;
            this.imgs = imgs;
        }

        public String getT1() {
            return t1;
        }

        public void setT1(String t1) {
            this.t1 = t1;
        }

        public String getT2() {
            return t2;
        }

        public void setT2(String t2) {
            this.t2 = t2;
        }

        public int getImgs() {
            return imgs;
        }

        /**
         * This replaces the drawable id on the shared constant, which affects every screen that
         * reads getImgs() afterwards.
         */
        public void setImgs(int imgs) {
            this.imgs = imgs;
        }
    }


}
