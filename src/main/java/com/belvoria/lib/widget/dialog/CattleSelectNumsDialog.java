/*
 * Shows a picker where the player chooses a dice count on top of a base count, a die face and an
 * add-on amount, then packs the choice into a quantity packet for the game server. The constructor
 * builds and shows the window at once. It hides count options above numsPerGroup*5 and applies
 * face limits through selectCategory. Clicks update numText, selectedCat and addNums, and the
 * count is later read back by parsing the digits at the front of numText. Tapping OK only forwards
 * to the CheckButtonOnclick listener; sending happens when a caller invokes submit.
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvoria.lib.R;
import com.belvoria.lib.api.PacketBuilder;
import com.belvoria.lib.socket.PacketSender;
import com.belvoria.lib.socketclient.SocketClient;
import com.belvoria.lib.widget.animation.DiceFaceUtil;

import org.json.JSONObject;

public class CattleSelectNumsDialog implements View.OnClickListener {
    //类的实例
    private Context context;
    /**
     * Base count; the six count options show diceCount to diceCount+5, and the first one is
     * checked when the dialog opens.
     */
    private int diceCount;
    /**
     * Face given at open; choosing the first count option restores the face limits derived from
     * it.
     */
    private int selectedNum;
    /**
     * Add-on amount sent in the packet; it starts with the value passed in and becomes 10, 20, 50
     * or 100 when one of the four add-on options is clicked.
     */
    private int addNums;
    private SocketClient socketClient;
    private long roomId;
    private int gameType;
    private int numsPerGroup;
    private AlertDialog dialog;
    /**
     * Receives the OK click; it must be set before OK is tapped, since onClick calls it without a
     * null check.
     */
    private CheckButtonOnclick clickListener;
    /**
     * Compared with "0" when the opening face is 2, so it must be non-null in that case.
     */
    private String flag;

    public interface CheckButtonOnclick{
        void onClick(View view);

    }
    public void setClickListener(CheckButtonOnclick clickListener){
        this.clickListener=clickListener;
    }
    //类Dialog的界面控件
    private final RelativeLayout rootView;
    private final TextView numText;
    private final ImageView diceImage;

    private final RadioButton numOneRadio;

    private final RadioButton numTwoRadio;

    private final RadioButton numThreeRadio;

    private final RadioButton numFourRadio;

    private final RadioButton numFiveRadio;

    private final RadioButton numSixRadio;

    private final RadioButton catOneRadio;

    private final RadioButton catTwoRadio;

    private final RadioButton catThreeRadio;

    private final RadioButton catFourRadio;

    private final RadioButton catFiveRadio;

    private final RadioButton catSixRadio;

    private final RadioButton addNumsOneRadio;

    private final RadioButton addNumsTwoRadio;

    private final RadioButton addNumsThreeRadio;

    private final RadioButton addNumsFourRadio;

    private final ImageView okImage;

    /**
     * Face that submit sends; the constructor seeds it from selectedNum, and every face click or
     * reset overwrites it.
     */
    private  int selectedCat ;

    //Dialog的构造函数
    public CattleSelectNumsDialog(Context context,int minCount,final int diceCount,int selectedNum, int addNums,SocketClient socketClient
                                  , long roomId, int gameType,int numsPerGroup,String flag) {
        this.context=context;
        this.diceCount=diceCount;
        this.selectedNum=selectedNum;
        this.addNums=addNums;
        this.socketClient=socketClient;
        this.roomId=roomId;
        this.gameType=gameType;
        this.numsPerGroup=numsPerGroup;
        this.flag=flag;
        dialog = new AlertDialog.Builder(context).create();
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = (RelativeLayout) inflater.inflate(R.layout.activity_cattle_select_num, null);
        numText=(TextView)rootView.findViewById(R.id.act_cattle_select_dicesnums);
        diceImage=(ImageView)rootView.findViewById(R.id.act_cattle_select_dicetouzi);
        // The text is the count followed by four spaces and one character, so its length is the
        // number of digits plus 5; submit relies on this.
        numText.setText(diceCount+ "    个");
        new DiceFaceUtil().setDiceFace(selectedNum,diceImage);
        //默认选择的数量的单选按钮初始化
        numOneRadio=(RadioButton)rootView.findViewById(R.id.act_cattle_select_numone);
        numTwoRadio=(RadioButton)rootView.findViewById(R.id.act_cattle_select_numtwo);
        numThreeRadio=(RadioButton)rootView.findViewById(R.id.act_cattle_select_numthree);
        numFourRadio=(RadioButton)rootView.findViewById(R.id.act_cattle_select_numfour);
        numFiveRadio=(RadioButton)rootView.findViewById(R.id.act_cattle_select_numfive);
        numSixRadio=(RadioButton)rootView.findViewById(R.id.act_cattle_select_numsix);
        numOneRadio.setOnClickListener(this);
        numTwoRadio.setOnClickListener(this);
        numThreeRadio.setOnClickListener(this);
        numFourRadio.setOnClickListener(this);
        numFiveRadio.setOnClickListener(this);
        numSixRadio.setOnClickListener(this);
        numOneRadio.setText(diceCount+"");
        numTwoRadio.setText(diceCount+1+"");
        numThreeRadio.setText(diceCount+2+"");
        numFourRadio.setText(diceCount+3+"");
        numFiveRadio.setText(diceCount+4+"");
        numSixRadio.setText(diceCount+5+"");
        numOneRadio.setChecked(true);
        // Counts above numsPerGroup*5 are not offered. With numsPerGroup 2 the cap is 10, so
        // diceCount 8 hides options four to six and leaves 8, 9 and 10. A diceCount at least five
        // below the cap keeps all six.
        if(diceCount==numsPerGroup*5){
            numSixRadio.setVisibility(View.GONE);
            numFiveRadio.setVisibility(View.GONE);
            numFourRadio.setVisibility(View.GONE);
            numThreeRadio.setVisibility(View.GONE);
            numTwoRadio.setVisibility(View.GONE);
        }
        else if(diceCount==numsPerGroup*5-1){
            numSixRadio.setVisibility(View.GONE);
            numFiveRadio.setVisibility(View.GONE);
            numFourRadio.setVisibility(View.GONE);
            numThreeRadio.setVisibility(View.GONE);
        }
        else  if(diceCount==numsPerGroup*5-2){
            numSixRadio.setVisibility(View.GONE);
            numFiveRadio.setVisibility(View.GONE);
            numFourRadio.setVisibility(View.GONE);
        }
        else  if(diceCount==numsPerGroup*5-3){
            numSixRadio.setVisibility(View.GONE);
            numFiveRadio.setVisibility(View.GONE);
        }
        else  if(diceCount==numsPerGroup*5-4){
            numSixRadio.setVisibility(View.GONE);
        }
        //控制骰子点数的单选按钮初始化
        catOneRadio=(RadioButton)rootView.findViewById(R.id.act_cattle_select_catone);
        catTwoRadio=(RadioButton)rootView.findViewById(R.id.act_cattle_select_cattwo);
        catThreeRadio=(RadioButton)rootView.findViewById(R.id.act_cattle_select_catthree);
        catFourRadio=(RadioButton)rootView.findViewById(R.id.act_cattle_select_catfour);
        catFiveRadio=(RadioButton)rootView.findViewById(R.id.act_cattle_select_catfive);
        catSixRadio=(RadioButton)rootView.findViewById(R.id.act_cattle_select_catsix);
        catOneRadio.setOnClickListener(this);
        catTwoRadio.setOnClickListener(this);
        catThreeRadio.setOnClickListener(this);
        catFourRadio.setOnClickListener(this);
        catFiveRadio.setOnClickListener(this);
        catSixRadio.setOnClickListener(this);
        // Seeded before selectCategory so that a face outside 1 to 6, which the switch ignores,
        // still leaves selectedCat equal to selectedNum.
        selectedCat =selectedNum;
        selectCategory(selectedNum);

        //追加数量初始化
        addNumsOneRadio=(RadioButton)rootView.findViewById(R.id.act_cattle_select_addnumsone);
        addNumsTwoRadio=(RadioButton)rootView.findViewById(R.id.act_cattle_select_addnumstwo);
        addNumsThreeRadio=(RadioButton)rootView.findViewById(R.id.act_cattle_select_addnumsthree);
        addNumsFourRadio=(RadioButton)rootView.findViewById(R.id.act_cattle_select_addnumsfour);
        addNumsOneRadio.setOnClickListener(this);
        addNumsTwoRadio.setOnClickListener(this);
        addNumsThreeRadio.setOnClickListener(this);
        addNumsFourRadio.setOnClickListener(this);
        //确认按钮初始化
        okImage=(ImageView)rootView.findViewById(R.id.act_cattle_select_haveok);
        // Clearing this flag lets views in the custom layout bring up the soft keyboard, which
        // AlertDialog otherwise blocks.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // Color 0 is fully transparent, so only the layout's own drawables show.
        rootView.setBackgroundColor(0);
        // show must come before setContentView, because AlertDialog installs its default content
        // when first shown and would replace a layout set earlier.
        dialog.show();
        dialog.getWindow().setContentView(rootView);
        okImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.act_cattle_select_numone){
            numText.setText(diceCount+"    个");
            // Back at the base count, the original face limits from selectedNum apply again.
            selectCategory(selectedNum);
        }
        else if(view.getId()==R.id.act_cattle_select_numtwo){
            numText.setText(diceCount+1+"    个");
            // Any higher count lifts the face limits and resets the face to 2.
            resetCategories();

        }
        else if(view.getId()==R.id.act_cattle_select_numthree){
            numText.setText(diceCount+2+"    个");
            resetCategories();

        }
        else if(view.getId()==R.id.act_cattle_select_numfour){
            numText.setText(diceCount+3+"    个");
            resetCategories();
        }
        else if(view.getId()==R.id.act_cattle_select_numfive){
            numText.setText(diceCount+4+"    个");
            resetCategories();
        }
        else if(view.getId()==R.id.act_cattle_select_numsix){
            numText.setText(diceCount+5+"    个");
            resetCategories();
        }
        else if(view.getId()==R.id.act_cattle_select_catone){
            selectedCat=1;
            new DiceFaceUtil().setDiceFace(selectedCat,diceImage);
        }
        else if(view.getId()==R.id.act_cattle_select_cattwo){
            selectedCat=2;
            new DiceFaceUtil().setDiceFace(selectedCat,diceImage);
        }
        else if(view.getId()==R.id.act_cattle_select_catthree){
            selectedCat =3;
            new DiceFaceUtil().setDiceFace(selectedCat,diceImage);
        }
        else if(view.getId()==R.id.act_cattle_select_catfour){
            selectedCat =4;
            new DiceFaceUtil().setDiceFace(selectedCat,diceImage);
        }
        else if(view.getId()==R.id.act_cattle_select_catfive){
            selectedCat=5;
            new DiceFaceUtil().setDiceFace(selectedCat,diceImage);
        }
        else if(view.getId()==R.id.act_cattle_select_catsix){
            selectedCat=6;
            new DiceFaceUtil().setDiceFace(selectedCat,diceImage);
        }
        // This chain is a new if, evaluated even after a count or face branch ran; those ids
        // simply match none of its cases.
        if(view.getId()==R.id.act_cattle_select_addnumsone){
            addNums =10;
        }
        else if(view.getId()==R.id.act_cattle_select_addnumstwo){
            addNums =20;
        }
        else if(view.getId()==R.id.act_cattle_select_addnumsthree){
            addNums =50;
        }
        else if(view.getId()==R.id.act_cattle_select_addnumsfour){
            addNums =100;
        }
        else if(view.getId()==R.id.act_cattle_select_haveok){
            // Reads the leading digit of the shown count, e.g. "7    个" gives 7; here the value is
            // only logged.
            String num=numText.getText().toString().substring(0,1);
            Log.e("=========all==",num+"====="+selectedNum+"======"+addNums);
            int count=Integer.valueOf(num);
            // OK neither sends nor dismisses; the listener decides what follows, such as calling
            // submit or dismiss.
            clickListener.onClick(view);
        }
    }
    /**
     * Checks the radio for face cat and disables every lower face, so the player cannot pick below
     * the opening face. Face 1 disables nothing, and face 2 disables face 1 only when flag is "0".
     * Values outside 1 to 6 change nothing.
     */
    private void selectCategory(int cat){
        switch(cat){
            case  1:
                catOneRadio.setChecked(true);
                selectedCat =1;
                new DiceFaceUtil().setDiceFace(selectedCat,diceImage);
                break;
            case 2:
                catTwoRadio.setChecked(true);
                selectedCat =2;
                if(flag.equals("0")){
                    catOneRadio.setEnabled(false);
                }
                new DiceFaceUtil().setDiceFace(selectedCat,diceImage);
                break;
            case 3:
                catThreeRadio.setChecked(true);
                catTwoRadio.setEnabled(false);
                catOneRadio.setEnabled(false);
                selectedCat =3;
                new DiceFaceUtil().setDiceFace(selectedCat,diceImage);
                break;
            case 4:
                catFourRadio.setChecked(true);
                catThreeRadio.setEnabled(false);
                catTwoRadio.setEnabled(false);
                catOneRadio.setEnabled(false);
                selectedCat =4;
                new DiceFaceUtil().setDiceFace(selectedCat,diceImage);
                break;
            case 5:
                catFiveRadio.setChecked(true);
                catFourRadio.setEnabled(false);
                catThreeRadio.setEnabled(false);
                catTwoRadio.setEnabled(false);
                catOneRadio.setEnabled(false);
                selectedCat =5;
                new DiceFaceUtil().setDiceFace(selectedCat,diceImage);
                break;
            case 6:
                catSixRadio.setChecked(true);
                catFiveRadio.setEnabled(false);
                catFourRadio.setEnabled(false);
                catThreeRadio.setEnabled(false);
                catTwoRadio.setEnabled(false);
                catOneRadio.setEnabled(false);
                selectedCat =6;
                new DiceFaceUtil().setDiceFace(selectedCat,diceImage);
                break;
        }
    }
    /**
     * Re-enables faces one to five (face six is never disabled) and checks face 2, updating
     * selectedCat and the dice image to match.
     */
    private void resetCategories(){
        catOneRadio.setEnabled(true);
        catFiveRadio.setEnabled(true);
        catFourRadio.setEnabled(true);
        catThreeRadio.setEnabled(true);
        catTwoRadio.setEnabled(true);
        catOneRadio.setEnabled(true);
        catTwoRadio.setChecked(true);
        selectedCat =2;
        new DiceFaceUtil().setDiceFace(selectedCat,diceImage);
    }
    /**
     * Sends the current choice only when a socket client exists; without one the dialog stays
     * open.
     */
    public void submit(){
        if(socketClient != null){
            // The count's digits are recovered from numText's length. "7    个" has 6 chars and
            // uses one digit; "12    个" has 7 chars and uses two. Any other length sends nothing
            // but still dismisses.
            if(numText.getText().toString().length()==6){
                JSONObject object = PacketBuilder.buildQuantityPacket(roomId,
                        Integer.valueOf(numText.getText().toString().substring(0,1)), selectedCat, addNums);
                PacketSender.send(socketClient, gameType, context, object);
            }
            else if (numText.getText().toString().length()==7) {
                JSONObject object = PacketBuilder.buildQuantityPacket(roomId,
                        Integer.valueOf(numText.getText().toString().substring(0,2)), selectedCat, addNums);
                PacketSender.send(socketClient, gameType, context, object);

            }
            dialog.dismiss();
        }
    }
    public  void dismiss(){
        dialog.dismiss();
    }
    public void show(){
        dialog.show();
    }
}
