// Stand-in for the vendor's YYViewSDK: callback for the cancel button of YYSDK.showSure.
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnCancelListener {
    void onCancel();
}
