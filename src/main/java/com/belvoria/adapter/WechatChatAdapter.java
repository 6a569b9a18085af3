/*
 * Feeds a list view with chat rows built from MessageUtils objects. setData stores the message
 * list and triggers a refresh, and getCount reports its size. For each position, getView asks
 * createViewByMessage for a layout chosen by message type and the isme flag. It then fills a
 * ViewHolder with that layout's views and binds the message's date, avatar and type-specific
 * content. The type-and-side checks in createViewByMessage, the holder lookup and the binding
 * block must stay in step, because each stage only handles the pairs the other stages handle.
 */
package com.belvoria.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.lib.javabean.MessageUtils;
import com.belvoria.lib.widget.emoji.EmoticonLoader;
import com.belvoria.widget.zoomview.BubbleImageView;

import java.util.List;

/**
 * Suppresses lint's API-level warnings for the whole class.
 */
@SuppressLint("NewApi")
public class WechatChatAdapter extends BaseAdapter{
	/**
	 * Null until setData is called; getCount then reports zero, so the list view never asks
	 * getView for a row.
	 */
	private List<MessageUtils> mMessage = null;
	private LayoutInflater inflater;
	/**
	 * Kept for EmoticonLoader, which takes a Context when it builds emoji text into a message
	 * view.
	 */
	private Context mContext;

	public WechatChatAdapter(Context context) {
		// The inflater is created once from the context and reused for every row.
		inflater = LayoutInflater.from(context);
		mContext = context;
	}
	/**
	 * Keeps the given list reference and notifies the list view, so it queries getCount and
	 * getView again; passing null empties the list.
	 */
	public void setData(List<MessageUtils> message) {
		this.mMessage = message;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return null == mMessage ? 0 : mMessage.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the message at that position, so callers that need the
		// message must index the list themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}
	
	
	
	// Message types: 0 text, 1 picture, 2 voice, 3 transfer, 4 red packet, 5 received transfer, 6 tip
	private View createViewByMessage(MessageUtils mwm, int position) {
		// Stays null when the type is outside 0 to 6, and that null is what getView receives.
		View view = null;

		if (mwm.getMessageType() == 0 && mwm.getIsme())
		{// right
			// The null root inflates the row detached; the list view attaches it after getView
			// returns it.
			view = inflater.inflate(R.layout.adapter_wechat_right_txt, null);
		}
		else if (mwm.getMessageType() == 0 && !mwm.getIsme())
		{// left
			view = inflater.inflate(R.layout.adapter_wechat_left_txt, null);
		}
		else if (mwm.getMessageType() == 1 && mwm.getIsme())
		{
			view = inflater.inflate(R.layout.adapter_wechat_right_pic, null);
		}
		else if (mwm.getMessageType() == 1 && !mwm.getIsme())
		{
			view = inflater.inflate(R.layout.adapter_wechat_left_pic, null);
		}else if (mwm.getMessageType() == 4 && mwm.getIsme())
		{
			view = inflater.inflate(R.layout.adapter_wechat_right_hob, null);
		}
		else if (mwm.getMessageType() == 4 && !mwm.getIsme())
		{
			view = inflater.inflate(R.layout.adapter_wechat_left_hob, null);
		}else if (mwm.getMessageType() == 2 && mwm.getIsme())
		{
			view = inflater.inflate(R.layout.adapter_wechat_right_vic, null);
		}
		else if (mwm.getMessageType() == 2 && !mwm.getIsme())
		{
			view = inflater.inflate(R.layout.adapter_wechat_left_vic, null);
		}
		else if (mwm.getMessageType() == 3 && mwm.getIsme())
		{
			view = inflater.inflate(R.layout.adapter_wechat_right_zhz, null);
		}
		else if (mwm.getMessageType() == 3 && !mwm.getIsme())
		{
			view = inflater.inflate(R.layout.adapter_wechat_left_zhz, null);
		}else if (mwm.getMessageType() == 5 && mwm.getIsme())
		{
			view = inflater.inflate(R.layout.adapter_wechat_right_shouzh, null);
		}
		else if (mwm.getMessageType() == 5 && !mwm.getIsme())
		{
			view = inflater.inflate(R.layout.adapter_wechat_left_shouzh, null);
		}else if (mwm.getMessageType() == 6)
		{
			view = inflater.inflate(R.layout.adapter_wechat_hob, null);
		}
		return view;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		// Fetched once and used both to choose the layout and to bind it; the list view passes
		// positions from 0 to getCount() minus one.
		MessageUtils comMsg = mMessage.get(position);
		// Layouts differ per message type, so a fresh view is always inflated
		if (true) {
			// A new holder for each row; only the fields for this row's layout are assigned below,
			// and the rest stay null.
			holder = new ViewHolder();
			
				convertView = createViewByMessage(comMsg, position);
			// Each branch looks up ids that exist only in the layout inflated for the same type
			// and side, so a mismatched pairing would get null back from findViewById.
			if (comMsg.getMessageType() == 0 && comMsg.getIsme()) {
				holder.mWechatTime = (TextView) convertView.findViewById(R.id.right_chat_time_txt);
				holder.mWechatMessage = (TextView) convertView.findViewById(R.id.right_chat_msg_txt);
				holder.mRightHeadImg=(ImageView) convertView.findViewById(R.id.right_chat_head_txt);
			}
			else if (comMsg.getMessageType() == 0 && !comMsg.getIsme()) {
				holder.mWechatTime = (TextView) convertView.findViewById(R.id.left_chat_time_txt);
				holder.mWechatMessage = (TextView) convertView.findViewById(R.id.left_chat_msg_txt);
				holder.mLeftHeadImg=(ImageView) convertView.findViewById(R.id.left_chat_head_txt);
			}else if (comMsg.getMessageType() == 1 && comMsg.getIsme()) {
				holder.mWechatTime = (TextView) convertView.findViewById(R.id.right_chat_time_pic);
				holder.picMessage = (BubbleImageView) convertView.findViewById(R.id.right_chat_msg_pic);
				holder.mRightHeadImg=(ImageView) convertView.findViewById(R.id.right_chat_head_pic);
			}
			else if (comMsg.getMessageType() == 1 && !comMsg.getIsme()) {
				holder.mWechatTime = (TextView) convertView.findViewById(R.id.left_chat_time_pic);
				holder.picMessage = (BubbleImageView) convertView.findViewById(R.id.left_chat_msg_pic);
				holder.mLeftHeadImg=(ImageView) convertView.findViewById(R.id.left_chat_head_pic);
			}else if (comMsg.getMessageType() == 4 && comMsg.getIsme()) {
				holder.mWechatTime = (TextView) convertView.findViewById(R.id.right_chat_time_hob);
				holder.mRightHeadImg=(ImageView) convertView.findViewById(R.id.right_chat_head_hob);
				holder.rightHobInfo=(TextView) convertView.findViewById(R.id.right_hob_info);
				holder.rightHobLabel=(TextView) convertView.findViewById(R.id.right_hob_label);
			}
			else if (comMsg.getMessageType() == 4 && !comMsg.getIsme()) {
				holder.mWechatTime = (TextView) convertView.findViewById(R.id.left_chat_time_hob);
				holder.mLeftHeadImg=(ImageView) convertView.findViewById(R.id.left_chat_head_hob);
				holder.leftHobInfo=(TextView) convertView.findViewById(R.id.left_hob_info);
				holder.leftHobLabel=(TextView) convertView.findViewById(R.id.left_hob_label);
			}else if (comMsg.getMessageType() == 2 && comMsg.getIsme()) {
				holder.mWechatTime = (TextView) convertView.findViewById(R.id.right_chat_time_vic);
				holder.mVicMessage = (TextView) convertView.findViewById(R.id.right_chat_msg_vic);
				holder.mRightHeadImg=(ImageView) convertView.findViewById(R.id.right_chat_head_vic);
				holder.mVicSec=(TextView) convertView.findViewById(R.id.right_chat_sec_vic);
			}
			else if (comMsg.getMessageType() == 2 && !comMsg.getIsme()) {
				holder.mWechatTime = (TextView) convertView.findViewById(R.id.left_chat_time_vic);
				holder.mVicMessage = (TextView) convertView.findViewById(R.id.left_chat_msg_vic);
				holder.mLeftHeadImg=(ImageView) convertView.findViewById(R.id.left_chat_head_vic);
				holder.mVicSec=(TextView) convertView.findViewById(R.id.left_chat_sec_vic);
			}else if (comMsg.getMessageType() == 3 && comMsg.getIsme()) {
				holder.mWechatTime = (TextView) convertView.findViewById(R.id.right_chat_time_zhz);
				holder.mRightZhzInfo=(TextView) convertView.findViewById(R.id.right_zhz_info);
				holder.mRightZhzMoney=(TextView) convertView.findViewById(R.id.right_zhz_money);
				holder.mRightHeadImg=(ImageView) convertView.findViewById(R.id.right_chat_head_zhz);
			}
			else if (comMsg.getMessageType() == 3 && !comMsg.getIsme()) {
				holder.mWechatTime = (TextView) convertView.findViewById(R.id.left_chat_time_zhz);
				holder.mLeftZhzInfo=(TextView) convertView.findViewById(R.id.left_zhz_info);
				holder.mLeftZhzMoney=(TextView) convertView.findViewById(R.id.left_zhz_money);
				holder.mLeftHeadImg=(ImageView) convertView.findViewById(R.id.left_chat_head_zhz);
			}
			else if (comMsg.getMessageType() == 5 && comMsg.getIsme()) {
				holder.mWechatTime = (TextView) convertView.findViewById(R.id.right_chat_time_shz);
				holder.mRightHeadImg=(ImageView) convertView.findViewById(R.id.right_chat_head_shz);
				holder.rightShzJinE=(TextView) convertView.findViewById(R.id.right_shz_money);
			}
			else if (comMsg.getMessageType() == 5 && !comMsg.getIsme()) {
				holder.mWechatTime = (TextView) convertView.findViewById(R.id.left_chat_time_shz);
				holder.mLeftHeadImg=(ImageView) convertView.findViewById(R.id.left_chat_head_shz);
				holder.leftShzJine=(TextView) convertView.findViewById(R.id.left_shz_money);
			}else if(comMsg.getMessageType()==6){
				holder.mWechatTime = (TextView) convertView.findViewById(R.id.wechat_hob_time);
				holder.wechatHobText=(TextView) convertView.findViewById(R.id.wechat_hob_text);
			}
			// The holder is stored as the view's tag, the slot that the other branch reads back.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();	
		}
		
		
		
		// Binding repeats the type-and-side order of the lookup above, so each branch touches only
		// the holder fields that the lookup set for that layout.
		if (comMsg.getMessageType()==0&&comMsg.getIsme()) {
			// A null date hides the time label with GONE, which also removes the space it would
			// take; any non-null string, even an empty one, is shown.
			if (comMsg.getDate() != null) {
				holder.mWechatTime.setVisibility(View.VISIBLE);
				holder.mWechatTime.setText(comMsg.getDate());
				
			} else {
				holder.mWechatTime.setVisibility(View.GONE);
			}
			// Emoji spans are applied over the whole text, from 0 to its length. The builder is
			// passed to EmoticonLoader together with the target TextView.
			String  mString=comMsg.getMessageTxt();
			SpannableStringBuilder mBuilder=new SpannableStringBuilder(mString);
			EmoticonLoader.loadEmoticon(mContext,holder.mWechatMessage,mBuilder,0,mString.length(), 0, R.array.array_expression, false);
			holder.mRightHeadImg.setImageBitmap(comMsg.getHeadImg());
		}
		else if (comMsg.getMessageType()==0&&!comMsg.getIsme()) {
			if (comMsg.getDate() != null) {
				holder.mWechatTime.setVisibility(View.VISIBLE);
				holder.mWechatTime.setText(comMsg.getDate());
				
			} else {
				holder.mWechatTime.setVisibility(View.GONE);
			}
			String  mString=comMsg.getMessageTxt();
			SpannableStringBuilder mBuilder=new SpannableStringBuilder(mString);
			// Same emoji handling as the sent text row, written into the left layout's message
			// view.
			EmoticonLoader.loadEmoticon(mContext,holder.mWechatMessage,mBuilder,0,mString.length(), 0, R.array.array_expression, false);
			holder.mLeftHeadImg.setImageBitmap(comMsg.getHeadImg());
		}else if (comMsg.getMessageType() ==1&&comMsg.getIsme()) {
			if (comMsg.getDate() != null) {
				holder.mWechatTime.setVisibility(View.VISIBLE);
				holder.mWechatTime.setText(comMsg.getDate());
				
			} else {
				holder.mWechatTime.setVisibility(View.GONE);
			}
			// The picture goes into a BubbleImageView, while the avatar goes into a plain
			// ImageView on the sender's side.
			holder.picMessage.setImageBitmap(comMsg.getMessagePic());
			holder.mRightHeadImg.setImageBitmap(comMsg.getHeadImg());
		}
		else if (comMsg.getMessageType()==1&&!comMsg.getIsme()) {
			if (comMsg.getDate() != null) {
				holder.mWechatTime.setVisibility(View.VISIBLE);
				holder.mWechatTime.setText(comMsg.getDate());
			} else {
				holder.mWechatTime.setVisibility(View.GONE);
			}
			holder.picMessage.setImageBitmap(comMsg.getMessagePic());
			holder.mLeftHeadImg.setImageBitmap(comMsg.getHeadImg());
		}else if (comMsg.getMessageType() ==4&&comMsg.getIsme()) {
			if (comMsg.getDate() != null) {
				holder.mWechatTime.setVisibility(View.VISIBLE);
				holder.mWechatTime.setText(comMsg.getDate());
			} else {
				holder.mWechatTime.setVisibility(View.GONE);
			}
			holder.mRightHeadImg.setImageBitmap(comMsg.getHeadImg());
			// For type 4 rows, the message text goes to the info view and getMessageHob to the
			// label view.
			holder.rightHobInfo.setText(comMsg.getMessageTxt());
			holder.rightHobLabel.setText(comMsg.getMessageHob());
		}
		else if (comMsg.getMessageType()==4&&!comMsg.getIsme()) {
			if (comMsg.getDate() != null) {
				holder.mWechatTime.setVisibility(View.VISIBLE);
				holder.mWechatTime.setText(comMsg.getDate());
			} else {
				holder.mWechatTime.setVisibility(View.GONE);
			}
			
			holder.mLeftHeadImg.setImageBitmap(comMsg.getHeadImg());
			holder.leftHobInfo.setText(comMsg.getMessageTxt());
			holder.leftHobLabel.setText(comMsg.getMessageHob());
		}else if (comMsg.getMessageType() ==2&&comMsg.getIsme()) {
			if (comMsg.getDate() != null) {
				holder.mWechatTime.setVisibility(View.VISIBLE);
				holder.mWechatTime.setText(comMsg.getDate());
				
			} else {
				holder.mWechatTime.setVisibility(View.GONE);
			}
			holder.mRightHeadImg.setImageBitmap(comMsg.getHeadImg());
			// The duration becomes an int, and values of 60 and above are capped at 60 for both
			// the bubble width and the label.
			int vicsec=Integer.valueOf(comMsg.getMessageVic());
			String vicString="";
			// Adds one space for every 1.5 units of the capped duration, rounded up, so the bubble
			// widens with length. For example, 10 runs i through 0, 1.5, 3, 4.5, 6, 7.5 and 9,
			// giving 7 spaces, and 60 or more gives 40 spaces. Zero or less gives an empty string.
			for (float i = 0; i < ((vicsec<60)?vicsec:60); i=(float) (i+1.5)) {
				vicString+=" ";
			}
			holder.mVicMessage.setText(vicString);
			// The label is the capped number followed by two apostrophes, so 75 shows as 60 ''.
			holder.mVicSec.setText(((vicsec<60)?vicsec:60)+" ''");
		}
		else if (comMsg.getMessageType()==2&&!comMsg.getIsme()) {
			if (comMsg.getDate() != null) {
				holder.mWechatTime.setVisibility(View.VISIBLE);
				holder.mWechatTime.setText(comMsg.getDate());
			} else {
				holder.mWechatTime.setVisibility(View.GONE);
			}
			holder.mLeftHeadImg.setImageBitmap(comMsg.getHeadImg());
			// Same duration parsing, width padding and cap as the sent voice row above.
			int vicsec=Integer.valueOf(comMsg.getMessageVic());
			String vicString="";
			for (float i = 0; i < ((vicsec<60)?vicsec:60); i=(float) (i+1.5)) {
				vicString+=" ";
			}
			holder.mVicMessage.setText(vicString);
			holder.mVicSec.setText(((vicsec<60)?vicsec:60)+" ''");
		}
		else if (comMsg.getMessageType()==3&&comMsg.getIsme()) {
			if (comMsg.getDate() != null) {
				holder.mWechatTime.setVisibility(View.VISIBLE);
				holder.mWechatTime.setText(comMsg.getDate());
				
			} else {
				holder.mWechatTime.setVisibility(View.GONE);
			}
			holder.mRightHeadImg.setImageBitmap(comMsg.getHeadImg());
			holder.mRightZhzInfo.setText(comMsg.getMessageTxt());
			// Transfer amounts get the yen sign and a space in front, so a value of 88.00 shows as
			// ¥ 88.00.
			holder.mRightZhzMoney.setText("¥ "+comMsg.getMessageZhzJinE());
		}
		else if (comMsg.getMessageType()==3&&!comMsg.getIsme()) {
			if (comMsg.getDate() != null) {
				holder.mWechatTime.setVisibility(View.VISIBLE);
				holder.mWechatTime.setText(comMsg.getDate());
			} else {
				holder.mWechatTime.setVisibility(View.GONE);
			}
			holder.mLeftHeadImg.setImageBitmap(comMsg.getHeadImg());
			holder.mLeftZhzInfo.setText(comMsg.getMessageTxt());
			holder.mLeftZhzMoney.setText("¥ "+comMsg.getMessageZhzJinE());
		}else if (comMsg.getMessageType() ==5&&comMsg.getIsme()) {
			if (comMsg.getDate() != null) {
				holder.mWechatTime.setVisibility(View.VISIBLE);
				holder.mWechatTime.setText(comMsg.getDate());
				
			} else {
				holder.mWechatTime.setVisibility(View.GONE);
			}
			holder.mRightHeadImg.setImageBitmap(comMsg.getHeadImg());
			// Received-transfer rows use the same getMessageZhzJinE value but put no space after
			// the sign, so 88.00 shows as ¥88.00.
			holder.rightShzJinE.setText("¥"+comMsg.getMessageZhzJinE());
		}
		else if (comMsg.getMessageType()==5&&!comMsg.getIsme()) {
			if (comMsg.getDate() != null) {
				holder.mWechatTime.setVisibility(View.VISIBLE);
				holder.mWechatTime.setText(comMsg.getDate());
			} else {
				holder.mWechatTime.setVisibility(View.GONE);
			}
			
			holder.mLeftHeadImg.setImageBitmap(comMsg.getHeadImg());
			holder.leftShzJine.setText("¥"+comMsg.getMessageZhzJinE());
		}
		else if (comMsg.getMessageType()==6) {
			if (comMsg.getDate() != null) {
				holder.mWechatTime.setVisibility(View.VISIBLE);
				holder.mWechatTime.setText(comMsg.getDate());
			} else {
				holder.mWechatTime.setVisibility(View.GONE);
			}
			// Tip rows bind only the time and the message text; their holder has no avatar field
			// set.
			holder.wechatHobText.setText(comMsg.getMessageTxt());
		}
		return convertView;
	}
    /**
     * Holds the union of views across all row layouts, and each instance fills only the subset for
     * one layout. Time, text, picture and voice views are shared by both sides. Avatars and the
     * type 3, 4 and 5 views have separate left and right fields.
     */
    class ViewHolder {
		public TextView mWechatTime;
		public ImageView mLeftHeadImg;
		public TextView mWechatMessage;
		public BubbleImageView picMessage;
		public ImageView mRightHeadImg;
		public TextView leftHobLabel;
		public TextView rightHobLabel;
		public TextView leftHobInfo;
		public TextView rightHobInfo;
		public TextView mVicMessage;
		public TextView mVicSec;
		public TextView mRightZhzInfo;
		public TextView mRightZhzMoney;
		public TextView mLeftZhzInfo;
		public TextView mLeftZhzMoney;
		public TextView rightShzJinE;
		public TextView leftShzJine;
		public TextView wechatHobText;
    }
}
