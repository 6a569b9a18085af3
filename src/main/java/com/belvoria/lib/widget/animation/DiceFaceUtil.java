/*
 * Maps dice values 1 to 6 onto face images and sets them as ImageView backgrounds. setDiceFace
 * handles one view, and setDiceFaces applies the same mapping to five value and view pairs.
 * setDiceFaceGray picks a normal or grayed face depending on whether the value matches a chosen
 * one. The class has no fields, so an instance carries no state between calls.
 */
package com.belvoria.lib.widget.animation;

import android.annotation.TargetApi;
import android.os.Build;
import android.widget.ImageView;

import com.belvoria.lib.R;

public class DiceFaceUtil {

    /**
     * Sets the normal face for num; any num outside 1 to 6 leaves faceId at -1, and that value is
     * passed on unchanged.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setDiceFace(int num,ImageView iv){
        int faceId = -1;
        switch (num){
            case 1:faceId = R.mipmap.dice_1;break;
            case 2:faceId = R.mipmap.dice_2;break;
            case 3:faceId = R.mipmap.dice_3;break;
            case 4:faceId = R.mipmap.dice_4;break;
            case 5:faceId = R.mipmap.dice_5;break;
            case 6:faceId = R.mipmap.dice_6;break;
        }
        iv.setBackgroundResource(faceId);
    }

    /**
     * Shows num in color when it equals diceNum and grayed when it does not. For example, num 3
     * with diceNum 3 gives dice_3, and with diceNum 5 gives dice_gray3. xizhi is read only for
     * face 1.
     */
    public void setDiceFaceGray(int num, ImageView iv, int diceNum, int xizhi){
        int faceId = -1;
        switch (num){
            case 1:
                // With xizhi 1, face 1 follows the same match rule as the other faces.
                if (xizhi == 1) {
                    if (num == diceNum) {
                        faceId = R.mipmap.dice_1;
                    } else if (num != diceNum) {
                        faceId = R.mipmap.dice_gray1;
                        }
                    }
                // With xizhi 0, face 1 is always shown in color whatever diceNum is; any xizhi
                // other than 0 or 1 leaves faceId at -1 for face 1.
                if (xizhi == 0) {
                    faceId = R.mipmap.dice_1;
                }
                break;
            case 2:
                if (num == diceNum) {
                    faceId = R.mipmap.dice_2;
                } else if (num != diceNum) {
                    faceId = R.mipmap.dice_gray2;
                }
                break;
            case 3:
                if (num == diceNum) {
                    faceId = R.mipmap.dice_3;
                } else if (num != diceNum) {
                    faceId = R.mipmap.dice_gray3;
                }
                break;
            case 4:
                if (num == diceNum) {
                    faceId = R.mipmap.dice_4;
                } else if (num != diceNum) {
                    faceId = R.mipmap.dice_gray4;
                }
                break;
            case 5:
                if (num == diceNum) {
                    faceId = R.mipmap.dice_5;
                } else if (num != diceNum) {
                    faceId = R.mipmap.dice_gray5;
                }
                break;
            case 6:
                if (num == diceNum) {
                    faceId = R.mipmap.dice_6;
                } else if (num != diceNum) {
                    faceId = R.mipmap.dice_gray6;
                }
                break;
            // Any num outside 1 to 6 keeps faceId at -1 and is still passed on to
            // setBackgroundResource.
            default:
                break;
        }
        iv.setBackgroundResource(faceId);
    }

    /**
     * Applies the setDiceFace mapping to each pair in turn, num1 to iv1 through num5 to iv5. A
     * value outside 1 to 6 falls back to -1 for its own view only.
     */
    public void setDiceFaces(int num1,int num2,int num3,int num4,int num5
            ,ImageView iv1,ImageView iv2,ImageView iv3,ImageView iv4,ImageView iv5){
        int faceId1 = -1,faceId2 = -1,faceId3 = -1,faceId4 = -1,faceId5 = -1;
        switch (num1){
            case 1:faceId1 = R.mipmap.dice_1;
                break;
            case 2:faceId1 = R.mipmap.dice_2;
                break;
            case 3:faceId1 = R.mipmap.dice_3;
                break;
            case 4:faceId1 = R.mipmap.dice_4;
                break;
            case 5:faceId1 = R.mipmap.dice_5;
                break;
            case 6:faceId1 = R.mipmap.dice_6;
                break;
        }
        // Each view is set right after its own switch, so if a later view throws, the views before
        // it have already changed.
        iv1.setBackgroundResource(faceId1);
        switch (num2){
            case 1:faceId2 = R.mipmap.dice_1;
                break;
            case 2:faceId2 = R.mipmap.dice_2;
                break;
            case 3:faceId2 = R.mipmap.dice_3;
                break;
            case 4:faceId2 = R.mipmap.dice_4;
                break;
            case 5:faceId2 = R.mipmap.dice_5;
                break;
            case 6:faceId2 = R.mipmap.dice_6;
                break;
        }
        iv2.setBackgroundResource(faceId2);
        switch (num3){
            case 1:faceId3 = R.mipmap.dice_1;
                break;
            case 2:faceId3 = R.mipmap.dice_2;
                break;
            case 3:faceId3 = R.mipmap.dice_3;
                break;
            case 4:faceId3 = R.mipmap.dice_4;
                break;
            case 5:faceId3 = R.mipmap.dice_5;
                break;
            case 6:faceId3 = R.mipmap.dice_6;
                break;
        }
        iv3.setBackgroundResource(faceId3);
        switch (num4){
            case 1:faceId4 = R.mipmap.dice_1;
                break;
            case 2:faceId4 = R.mipmap.dice_2;
                break;
            case 3:faceId4 = R.mipmap.dice_3;
                break;
            case 4:faceId4 = R.mipmap.dice_4;
                break;
            case 5:faceId4 = R.mipmap.dice_5;
                break;
            case 6:faceId4 = R.mipmap.dice_6;
                break;
        }
        iv4.setBackgroundResource(faceId4);
        switch (num5){
            case 1:faceId5 = R.mipmap.dice_1;
                break;
            case 2:faceId5 = R.mipmap.dice_2;
                break;
            case 3:faceId5 = R.mipmap.dice_3;
                break;
            case 4:faceId5 = R.mipmap.dice_4;
                break;
            case 5:faceId5 = R.mipmap.dice_5;
                break;
            case 6:faceId5 = R.mipmap.dice_6;
                break;
        }
        iv5.setBackgroundResource(faceId5);
    }
}
