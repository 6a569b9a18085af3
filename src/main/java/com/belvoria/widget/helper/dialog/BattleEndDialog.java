/*
 * Shows a full-screen end-of-battle result dialog as soon as it is built: it inflates the layout,
 * fills in names, counts and win/lose images from the constructor arguments, and asks the server
 * about the relationship between the current user and the opponent to choose the reward text. The
 * dialog and the save and share image views are static, so dismissDialog reaches only the most
 * recently created dialog. The dismiss listener clears them only if the dismissed dialog is still
 * the current one. Save and share listeners must be set before the user taps, because the click
 * handlers call them directly.
 */
package com.belvoria.widget.helper.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.PublicResult;
import com.belvoria.lib.utils.GameResourceUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;

public class BattleEndDialog {
	static ImageView saveImage;
	static ImageView	shardImage;
	private LinearLayout rootView;
	private LinearLayout backgroundLayout;
	TextView winPoint;
	TextView loserPoint;
	private saveFileOnClick saveListener;
	private sharFriendsOnClick shareListener;
	private static AlertDialog dialog;
	private Context context;
	String winName;
	String loserName;
	String winExp = "0";
	String loserExp = "0";
	String leftType;
	String rightType;
	String resultType;
	int leftCount;
	int rightCount;
	Long userId;
	String winScore;
	String loserScore;
	String winCoins;
	String loserCoins;
	private String accessToken;
	long leftUserId;
	long rightUserId;

	/**
	 * initView shows the dialog inside the constructor, so the listener setters are always called
	 * on a dialog that is already visible.
	 */
	public BattleEndDialog(Context context, String resultType,String winName, String loserName, String winExp, String loserExp, String leftType, String rightType, int leftCount, int rightCount,String winScore,String loserScore,String winCoins,String loserCoins,long leftUserId,long rightUserId){
		this.resultType = resultType;
		this.winName = winName;
		this.winCoins = winCoins;
		this.loserCoins = loserCoins;
		this.loserName = loserName;
		this.winExp = winExp;
		this.loserExp = loserExp;
		this.leftType = leftType;
		this.rightType = rightType;
		this.leftCount = leftCount;
		this.rightCount = rightCount;
		this.context = context;
		this.winScore = winScore;
		this.leftUserId = leftUserId;
		this.rightUserId = rightUserId;
		this.loserScore = loserScore;
		initView();
	}
	private void initView(){
		this.accessToken = SpUtil.getPreferences().getString("access_token_key", null);
		 rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_battle_game_end, null);
		 saveImage = (ImageView) rootView.findViewById(R.id.battle_save);
		 shardImage = (ImageView) rootView.findViewById(R.id.battle_shard);
		backgroundLayout = (LinearLayout) rootView.findViewById(R.id.mare_lin_bg);
		ImageView typeImage = (ImageView) rootView.findViewById(R.id.type_image);
		ImageView winImage = (ImageView) rootView.findViewById(R.id.win_image);
		ImageView loserImage = (ImageView) rootView.findViewById(R.id.loser_image);
		TextView loserNameTV = (TextView) rootView.findViewById(R.id.loser_name);
		 winPoint = (TextView) rootView.findViewById(R.id.win_point);
		TextView winNameTV = (TextView) rootView.findViewById(R.id.win_name);
		loserPoint = (TextView) rootView.findViewById(R.id.loser_point);
		TextView leftCountTV = (TextView) rootView.findViewById(R.id.left_count);
		TextView rightCountTV = (TextView) rootView.findViewById(R.id.right_count);
		GameResourceUtils.setLrsImageBackground(backgroundLayout, "littlegame_ready_bg", 151);
		
		// The larger count always goes into the left text view; e.g. leftCount 2 and rightCount 5
		// show 5 on the left and 2 on the right, and a tie shows leftCount on the left.
		if (leftCount > rightCount) {
			leftCountTV.setText(leftCount + "");
			rightCountTV.setText(rightCount + "");
		}else {
			leftCountTV.setText(rightCount + "");
			rightCountTV.setText(leftCount + "");
		}
		// Only the three listed strings are matched exactly; any other leftType falls to the last
		// branch and sets the red loser image.
		if (leftType.equals("leftwintmen")) {
			winImage.setImageResource(R.drawable.battle_win_redman);
		}else if (leftType.equals("leftwinwomen")) {
			winImage.setImageResource(R.drawable.battle_win_redwomen);
		}else if (leftType.equals("leflosertmen")){
			loserImage.setImageResource(R.drawable.battle_loser_redman);
		}else {
			loserImage.setImageResource(R.drawable.battle_loser_redwoman);
		}
		// The right side runs second, so if both sides aim at the same image view, the blue image
		// is the one that stays.
		if (rightType.equals("rightwinmen")) {
			winImage.setImageResource(R.drawable.battle_win_blueman);
		}else if (rightType.equals("rightwinwomen")) {
			winImage.setImageResource(R.drawable.battle_win_bluewomen);
		}else if (rightType.equals("rightlosermen")) {
			loserImage.setImageResource(R.drawable.battle_loser_blueman);
		}else {
			loserImage.setImageResource(R.drawable.battle_loser_bluewoman);
		}
		
		// Any resultType other than "win" shows the loser banner.
		if (resultType.equals("win")) {
			typeImage.setImageResource(R.drawable.battle_win_image);
			
		}else {
			typeImage.setImageResource(R.drawable.battle_loser_image);
		}
		// The handler reads saveListener at click time, so a listener set after construction is
		// the one called.
		saveImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				saveListener.onClick(v);
			}
		});
		shardImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				shareListener.onClick(v);
			}
		});
		winNameTV.setText(winName);
		loserNameTV.setText(loserName);
		
		//获取验证好友
		this.userId = UserUtils.getUserId();
		// The opponent is whichever side is not the current user; if getUserId returns null,
		// String.valueOf gives "null", which matches neither id, so leftUserId is checked.
		String checkRelationUserId = String.valueOf(leftUserId).equals(String.valueOf(userId)) ? String.valueOf(rightUserId) : String.valueOf(leftUserId);
		// The reply comes back asynchronously, so the point texts keep their layout values until
		// it arrives or for good if it fails.
		ApiRequests.getRelationship(accessToken, checkRelationUserId).execute(new RequestCallback() {

			@Override
			public void onRequestFailure(BaseResult result) {
				showError((PublicResult) result);
			}

			@Override
			public void onRequestSuccess(BaseResult result) {
				showResult((PublicResult) result);
			}

			public void showResult(PublicResult result) {
				// Only code 0 changes the texts; e.g. winExp "10" and winCoins "5" give
				// "+10经验、+5金币", and the loser line always shows a minus sign before its coins or
				// score.
				if (result.getCode() == 0) {
					if ("4".equals(result.getData())) {
						//显示金币
						winPoint.setText("+"+winExp+"经验、"+"+"+winCoins+"金币");
						loserPoint.setText("+"+loserExp+"经验、"+"-"+loserCoins+"金币");
					}else {
						//显示积分
						winPoint.setText("+"+winExp+"经验、"+"+"+winScore+"积分");
						loserPoint.setText("+"+loserExp+"经验、"+"-"+loserScore+"积分");
					}
				}
				
				
			}
		
			public void showError(PublicResult result) {
				// A failure is only logged, and the dialog stays open with the point texts
				// unchanged.
				Log.e("验证好友关系失败", result.getMessage());
			}
		
		});

		dialog = new AlertDialog.Builder(context).create();
		dialog.setCanceledOnTouchOutside(true);
		// Comparing with d keeps the dismissal of an older dialog from clearing the static fields
		// that a newer one now owns.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface d) {
				if (dialog == d) {
					dialog = null;
					saveImage = null;
					shardImage = null;
				}
			}
		});
		// show() comes first, and the window's size and content are set after it; setContentView
		// then replaces the content the AlertDialog installed when it was shown.
		dialog.show();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
		window.setContentView(rootView);
	}
	
	public void setSaveFileListener (saveFileOnClick listner){
		this.saveListener = listner;
	}
	public void setShareFriendsListener(sharFriendsOnClick listener){
		this.shareListener = listener;
	}
	public interface saveFileOnClick{
		void onClick(View v);
	}
	
	public interface sharFriendsOnClick{
		void onClick(View v);
	}
	/**
	 * Static, so any caller can close the latest dialog; dismissing it fires the listener above,
	 * which clears the static fields.
	 */
	public static void dismissDialog(){
		if (dialog != null) {
			dialog.dismiss();
		}
		
	}
	
	
}
