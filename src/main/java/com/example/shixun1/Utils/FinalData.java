/*
 * Holds the stored access tokens and the base addresses for the remote text translation, document
 * translation (create and query) and image text recognition calls. Each address ends in
 * "access_token=", so a caller appends a token to form the full request URL.
 */
package com.example.shixun1.Utils;

import com.example.shixun1.ShixunApplication;

public class FinalData {


    /**
     * The tokens are read from the application's stored string data only once, when this class is
     * first loaded. A token stored later is not seen unless these public fields are reassigned.
     */
    public  static String access_token_translate = ShixunApplication.getInstance().getStringData("access_token_translate");
    public  static String characters_token = ShixunApplication.getInstance().getStringData("characters_token");
    public static String pic_identif_token = ShixunApplication.getInstance().getStringData("pic_identif_token");

    public static final   String characters_addr = "https://aip.baidubce.com/rpc/2.0/mt/texttrans/v1?access_token=";
    public static final String create_file_addr = "https://aip.baidubce.com/rpc/2.0/mt/v2/doc-translation/create?access_token=";

    public static final String query_trans_file_addr = "https://aip.baidubce.com/rpc/2.0/mt/v2/doc-translation/query?access_token=";
    public static final String pic_identif_addr = "https://aip.baidubce.com/rest/2.0/ocr/v1/accurate_basic?access_token=";





}
