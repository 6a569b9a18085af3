package com.belvoria.lib.widget.animation;

import android.annotation.TargetApi;
import android.os.Build;
import android.widget.ImageView;

import com.belvoria.lib.R;

public class DiceFaceUtil {

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setDiceFace(int num,ImageView iv){
        int emotionId = -1;
        switch (num){
            case 1:emotionId = R.mipmap.dice_1;break;
            case 2:emotionId = R.mipmap.dice_2;break;
            case 3:emotionId = R.mipmap.dice_3;break;
            case 4:emotionId = R.mipmap.dice_4;break;
            case 5:emotionId = R.mipmap.dice_5;break;
            case 6:emotionId = R.mipmap.dice_6;break;
        }
        iv.setBackgroundResource(emotionId);
    }

    /**
     * xizhi only changes face 1: when it is 0, face 1 is always drawn in colour; faces 2 to 6
     * ignore it and depend only on diceNum.
     */
    public void setDiceFaceGray(int num, ImageView iv, int diceNum, int xizhi){
        int emotionId = -1;
        switch (num){
            case 1:
                // With xizhi 1, face 1 is coloured only when diceNum is 1 and grey otherwise; a
                // xizhi other than 0 or 1 leaves face 1 at -1.
                if (xizhi == 1) {
                    if (num == diceNum) {
                        emotionId = R.mipmap.dice_1;
                    } else if (num != diceNum) {
                        emotionId = R.mipmap.dice_gray1;
                        }
                    }
                if (xizhi == 0) {
                    emotionId = R.mipmap.dice_1;
                }
                break;
            // A face is coloured when it equals diceNum and grey otherwise, e.g. num 3 with
            // diceNum 5 shows the grey 3.
            case 2:
                if (num == diceNum) {
                    emotionId = R.mipmap.dice_2;
                } else if (num != diceNum) {
                    emotionId = R.mipmap.dice_gray2;
                }
                break;
            case 3:
                if (num == diceNum) {
                    emotionId = R.mipmap.dice_3;
                } else if (num != diceNum) {
                    emotionId = R.mipmap.dice_gray3;
                }
                break;
            case 4:
                if (num == diceNum) {
                    emotionId = R.mipmap.dice_4;
                } else if (num != diceNum) {
                    emotionId = R.mipmap.dice_gray4;
                }
                break;
            case 5:
                if (num == diceNum) {
                    emotionId = R.mipmap.dice_5;
                } else if (num != diceNum) {
                    emotionId = R.mipmap.dice_gray5;
                }
                break;
            case 6:
                if (num == diceNum) {
                    emotionId = R.mipmap.dice_6;
                } else if (num != diceNum) {
                    emotionId = R.mipmap.dice_gray6;
                }
                break;
            // Any num outside 1 to 6 keeps emotionId at -1 and is still passed on to
            // setBackgroundResource.
            default:
                break;
        }
        iv.setBackgroundResource(emotionId);
    }

    /**
     * Each value sets the face of the view in the same position, num1 on iv1 through num5 on iv5,
     * using the same 1 to 6 mapping as setDiceFace.
     */
    public void setDiceFaces(int num1,int num2,int num3,int num4,int num5
            ,ImageView iv1,ImageView iv2,ImageView iv3,ImageView iv4,ImageView iv5){
        int emotionId1 = -1,emotionId2 = -1,emotionId3 = -1,emotionId4 = -1,emotionId5 = -1;
        switch (num1){
            case 1:emotionId1 = R.mipmap.dice_1;
                break;
            case 2:emotionId1 = R.mipmap.dice_2;;
                break;
            case 3:emotionId1 = R.mipmap.dice_3;;
                break;
            case 4:emotionId1 = R.mipmap.dice_4;;
                break;
            case 5:emotionId1 = R.mipmap.dice_5;;
                break;
            case 6:emotionId1 = R.mipmap.dice_6;;
                break;
        }
        iv1.setBackgroundResource(emotionId1);
        switch (num2){
            case 1:emotionId2 = R.mipmap.dice_1;
                break;
            case 2:emotionId2 = R.mipmap.dice_2;;
                break;
            case 3:emotionId2 = R.mipmap.dice_3;;
                break;
            case 4:emotionId2 = R.mipmap.dice_4;;
                break;
            case 5:emotionId2 = R.mipmap.dice_5;;
                break;
            case 6:emotionId2 = R.mipmap.dice_6;;
                break;
        }
        iv2.setBackgroundResource(emotionId2);
        switch (num3){
            case 1:emotionId3 = R.mipmap.dice_1;
                break;
            case 2:emotionId3 = R.mipmap.dice_2;;
                break;
            case 3:emotionId3 = R.mipmap.dice_3;;
                break;
            case 4:emotionId3 = R.mipmap.dice_4;;
                break;
            case 5:emotionId3 = R.mipmap.dice_5;;
                break;
            case 6:emotionId3 = R.mipmap.dice_6;;
                break;
        }
        iv3.setBackgroundResource(emotionId3);
        switch (num4){
            case 1:emotionId4 = R.mipmap.dice_1;
                break;
            case 2:emotionId4 = R.mipmap.dice_2;;
                break;
            case 3:emotionId4 = R.mipmap.dice_3;;
                break;
            case 4:emotionId4 = R.mipmap.dice_4;;
                break;
            case 5:emotionId4 = R.mipmap.dice_5;;
                break;
            case 6:emotionId4 = R.mipmap.dice_6;;
                break;
        }
        iv4.setBackgroundResource(emotionId4);
        switch (num5){
            case 1:emotionId5 = R.mipmap.dice_1;
                break;
            case 2:emotionId5 = R.mipmap.dice_2;;
                break;
            case 3:emotionId5 = R.mipmap.dice_3;;
                break;
            case 4:emotionId5 = R.mipmap.dice_4;;
                break;
            case 5:emotionId5 = R.mipmap.dice_5;;
                break;
            case 6:emotionId5 = R.mipmap.dice_6;;
                break;
        }
        iv5.setBackgroundResource(emotionId5);
    }
}
