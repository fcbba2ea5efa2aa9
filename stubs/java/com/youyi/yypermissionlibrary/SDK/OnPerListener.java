// Stand-in for the vendor's YYPermission SDK: result callback of a permission check.
package com.youyi.yypermissionlibrary.SDK;

public interface OnPerListener {
    void result(boolean isSuccess, String data);
}
