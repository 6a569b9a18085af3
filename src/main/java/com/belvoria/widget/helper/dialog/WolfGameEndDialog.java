/*
 * Shows a full-screen end-of-game result popup: reward text, win rate and its change, result
 * images, and horizontal lists of players grouped as wolves, gods and villagers. The constructor
 * stores its inputs, then creates and shows the dialog, which inflates rootView. It then merges
 * player lists and binds views; that order is needed because initViews looks views up in rootView,
 * and setupRecyclers reads allPlayers. resultType, one of the four codes declared below, picks the
 * images and the sign and colour of the rate change. A gameType of 137 shows gods and villagers
 * together in one list and hides the villager list.
 */
package com.belvoria.widget.helper.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.adapter.Game_Wolf_End_Adapter;
import com.belvoria.lib.model.PlayerInfo;
import com.belvoria.lib.utils.GameResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class WolfGameEndDialog {
    private AlertDialog dialog;
    private Context context;

    private List<PlayerInfo> wolfList;
    private List<PlayerInfo> villagerList;
    private List<PlayerInfo> godList;
    /**
     * Set only when gameType is 137, and otherwise left null and not read.
     */
    private List<PlayerInfo> allPlayers;

    private int coins;
    private int experience;
    private String winRate;
    private String rateChange;
    private int resultType;
    private int gameType;

    private long roomId;
    private String extraInfo;


    //狼的綜合狀況，胜利或失败，好人同理
    private int wolfWinResult = 0;
    /**
     * resultType is compared against these four codes. Any other value leaves the rate-change text
     * and the result images as the layout has them.
     */
    private int wolfLoseResult = 1;
    private int goodWinResult = 2;
    private int goodLoseResult = 3;

    private ImageView wolfWinTopImage;
    private ImageView goldImage;
    private TextView rateText;
    private TextView rateChangeText;
    private ImageView wolfStatusImage;
    private ImageView goodStatusImage;
    private TextView winCoinText;
    private RecyclerView wolfRecycler;
    private RecyclerView godRecycler;
    private RecyclerView villagerRecycler;

    private Button confirmButton;

    private LinearLayout rootView;

    public WolfGameEndDialog(Context context, List<PlayerInfo> wolfList, List<PlayerInfo> godList, List<PlayerInfo> villagerList, int coins, int experience, String winRate, String rateChange, int resultType, int gameType,long roomId,String extraInfo) {
        this.wolfList = wolfList;
        this.villagerList = villagerList;
        this.godList = godList;
        this.coins = coins;
        this.experience = experience;
        this.winRate = winRate;
        this.rateChange = rateChange;
        this.gameType = gameType;
        this.resultType = resultType;
        this.context = context;
        this.roomId = roomId;
        this.extraInfo = extraInfo;

        // Must come first: it inflates rootView, which every findViewById in initViews depends on.
        createDialog();
        mergeAllPlayers();
        initViews();
    }
    private void mergeAllPlayers(){
        // God players come first, then villagers. A null godList or villagerList here throws a
        // NullPointerException from addAll.
        if(gameType == 137){
            allPlayers = new ArrayList<>();
            allPlayers.addAll(godList);
            allPlayers.addAll(villagerList);
        }
    }
    private void initViews(){
        wolfWinTopImage = (ImageView) rootView.findViewById(R.id.wolf_people_win_top);
        goldImage = (ImageView) rootView.findViewById(R.id.end_gold_img);
        rateText = (TextView) rootView.findViewById(R.id.end_rate_tv);
        rateChangeText = (TextView) rootView.findViewById(R.id.end_change_rate);
        wolfStatusImage = (ImageView) rootView.findViewById(R.id.end_wolf_zy);
        wolfRecycler = (RecyclerView) rootView.findViewById(R.id.end_wolf_recy);
        goodStatusImage = (ImageView) rootView.findViewById(R.id.end_good_zy);
        godRecycler = (RecyclerView) rootView.findViewById(R.id.end_shen_recy);
        villagerRecycler = (RecyclerView) rootView.findViewById(R.id.end_cunmin_recy);
        winCoinText = (TextView) rootView.findViewById(R.id.end_win_coin_point);
        confirmButton = (Button) rootView.findViewById(R.id.end_button);

        // With gameType 137 the villager list is hidden, because the god list shows the merged
        // players; setupRecyclers then gives it no adapter.
        if (gameType == 137){
            villagerRecycler.setVisibility(View.GONE);
        }else {
            villagerRecycler.setVisibility(View.VISIBLE);
        }



        // For experience 20 and coins 50 this reads "恭喜你获得 20经验 50金币".
        winCoinText.setText("恭喜你获得 " + experience + "经验 " + coins + "金币");
        rateText.setText("胜率：" + winRate);

        // rateChange is passed without a sign, and the sign comes from the result: "2%" shows as
        // "(+2%)" on a win and "(-2%)" on a loss, each with its own colour.
        if (resultType == wolfWinResult || resultType == goodWinResult) {
            rateChangeText.setTextColor(context.getResources().getColor(R.color.gamefragment_goroom_coloe));
            rateChangeText.setText("(+" + rateChange + ")");
        } else if (resultType == wolfLoseResult || resultType == goodLoseResult) {
            rateChangeText.setTextColor(context.getResources().getColor(R.color.pressed_gray));
            rateChangeText.setText("(-" + rateChange + ")");
        }


        applyResultStyle();
        setupRecyclers();


        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }


    /**
     * All three lists scroll horizontally. The wolf adapter gets 100, and every other adapter gets
     * 101, along with the same result type, room id and extra info.
     */
    private void setupRecyclers(){
        LinearLayoutManager wolfLayoutManager = new LinearLayoutManager(context);
        wolfLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager godLayoutManager = new LinearLayoutManager(context);
        godLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager villagerLayoutManager = new LinearLayoutManager(context);
        villagerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        wolfRecycler.setLayoutManager(wolfLayoutManager);
        godRecycler.setLayoutManager(godLayoutManager);
        villagerRecycler.setLayoutManager(villagerLayoutManager);

        Game_Wolf_End_Adapter wolfAdapter = new Game_Wolf_End_Adapter(context, wolfList,resultType,100,roomId,extraInfo);
        wolfRecycler.setAdapter(wolfAdapter);

        // Uses allPlayers, which mergeAllPlayers has filled for this same gameType check, so the
        // constructor must call it before initViews.
        if (gameType == 137){
            Game_Wolf_End_Adapter allAdapter = new Game_Wolf_End_Adapter(context, allPlayers,resultType,101,roomId,extraInfo);
            godRecycler.setAdapter(allAdapter);
            Log.e("TAG", "setRecyclerView: ====000");
        }else{
            Game_Wolf_End_Adapter godAdapter = new Game_Wolf_End_Adapter(context, godList,resultType,101,roomId,extraInfo);
            godRecycler.setAdapter(godAdapter);
            Game_Wolf_End_Adapter villagerAdapter = new Game_Wolf_End_Adapter(context, villagerList,resultType,101,roomId,extraInfo);
            villagerRecycler.setAdapter(villagerAdapter);Log.e("TAG", "setRecyclerView: ====111");
        }

    }
    /**
     * The wolf and good status images always show opposite outcomes. The gold image follows
     * whether the result is a win (codes 0 and 2) or a loss (codes 1 and 3).
     */
    private void applyResultStyle() {
        if (resultType == wolfWinResult) {
            GameResourceUtils.setLrsImage(wolfWinTopImage,"LRS_wolf_win",150);
            wolfStatusImage.setImageResource(R.drawable.end_wolf_zy_win);
            goodStatusImage.setImageResource(R.drawable.end_good_zy_lose);
            goldImage.setImageResource(R.drawable.win_gold);
        } else if (resultType == wolfLoseResult) {
            GameResourceUtils.setLrsImage(wolfWinTopImage,"LRS_wolf_lose",150);
            wolfStatusImage.setImageResource(R.drawable.end_wolf_zy_lose);
            goodStatusImage.setImageResource(R.drawable.end_good_zy_win);
            goldImage.setImageResource(R.drawable.lose_gold);
        } else if (resultType == goodWinResult) {
            GameResourceUtils.setLrsImage(wolfWinTopImage,"LRS_good_win",150);
            wolfStatusImage.setImageResource(R.drawable.end_wolf_zy_lose);
            goodStatusImage.setImageResource(R.drawable.end_good_zy_win);
            goldImage.setImageResource(R.drawable.win_gold);
        } else if (resultType == goodLoseResult) {
            GameResourceUtils.setLrsImage(wolfWinTopImage,"LRS_good_lose",150);
            wolfStatusImage.setImageResource(R.drawable.end_wolf_zy_win);
            goodStatusImage.setImageResource(R.drawable.end_good_zy_lose);
            goldImage.setImageResource(R.drawable.lose_gold);
        }
    }


    /**
     * Runs before any view lookup and shows the dialog right away; the rest of the construction
     * fills views that are already on screen.
     */
    private void createDialog() {
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_wolf_game_end, null);

        dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(true);
        // show() comes before the window changes, so the size and content set below apply to the
        // window as shown.
        dialog.show();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Both dimensions are set to MATCH_PARENT, so the dialog window fills the screen instead
        // of using the default dialog width.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setContentView(rootView);
    }
}
