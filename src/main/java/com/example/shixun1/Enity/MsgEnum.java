/*
 * Groups four nested enums of named constants; the holder class has no members of its own.
 */
package com.example.shixun1.Enity;

public class MsgEnum {
    public enum   MsgEnum1{
        Agree,Disagree
    }
    public enum   MsgEnum2{
        ChoosePic,ChooseFile,Photograph,Global,Input
    }
    public enum MsgEnum3{
        Create,Query,Download,Begin
    }
    public enum MsgEnum4{
        Feedback,Version,Pri_Poli,Agreen,Set
    }

}
