/*
 * Turns emoticon text inside a SpannableStringBuilder into inline images, optionally adds
 * clickable coloured link ranges, and then puts the result on a TextView. Each public method
 * checks its arguments and reads the emoticon strings from a string-array resource. It builds one
 * alternation pattern from them through buildEmoticonPattern and, for each match, sets an
 * ImageSpan decoded from the drawable "face_" plus that string's array index. Matching runs on a
 * String copy of start..end, so match offsets are shifted by start when spans are set on the
 * builder. The link variants wrap click listeners in the nested span classes and set
 * LinkMovementMethod so taps reach them.
 */
package com.belvoria.widget.helper;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.belvoria.activity.ArticlesActivity;
import com.belvoria.activity.TopicArticleActivity;
import com.belvoria.activity.UserZoneActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every method is static and keeps no state between calls; each call changes the caller's builder
 * in place and replaces the view's text.
 */
public class EmoticonSpanHelper {

	/**
	 * 在 start 到 end 的范围内把表情文字替换为表情图片
	 * @param faces 表情文字数组
	 */
	public static void loadEmoticon(final Context context,
			TextView tv, SpannableStringBuilder sb, int start, int end, int color,
			int faces, boolean united) {
		// Rejects a null builder or view and a negative or reversed range; an end past the
		// builder's length is not checked here and fails later in subSequence.
		if (sb == null || start < 0 || start > end || tv == null) {
			throw new IllegalArgumentException("loadEmoticon Arguments error!");
		}
		
		// faces is the resource id of a string array, not a count; the position of each string in
		// that array picks its drawable.
		String[] emoticons = context.getResources().getStringArray(faces);
		// Matcher offsets are relative to this copy; e.g. with start = 10, a match at 3..5 in
		// content becomes the span 13..15 in the builder.
		String content = sb.subSequence(start, end).toString();
		// 获得表情对应的Pattern
		Pattern pattern = buildEmoticonPattern(emoticons);
		Matcher matcher = pattern.matcher(content);
		// 查找所有表情
		while (matcher.find()) {
			// The pattern has one group for all alternatives, so the matched text is compared with
			// each entry to recover its index i; if the same string appears twice in the array,
			// break keeps the first index.
			for(int i = 0; i < emoticons.length; i++) {
				if (matcher.group().equals(emoticons[i])) {
					Resources res = context.getResources();
					// For the third array entry (i = 2) this looks up the drawable named face_2 in
					// the app's own package.
					Bitmap bmp = BitmapFactory.decodeResource(res,
							res.getIdentifier("face_" + i, "drawable", context.getPackageName())); // 表情图片id
					// Asking for a thumbnail at the bitmap's own width and height gives a bitmap
					// of the same size, so no scaling happens here.
					bmp = ThumbnailUtils.extractThumbnail(bmp, bmp.getWidth(), bmp.getHeight());
								
					// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the emoticon
					// outside the image span.
					sb.setSpan(new ImageSpan(context, bmp), start + matcher.start(),
							start + matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					break;
				}
			}
		}
		
		// BufferType.SPANNABLE makes the view keep the text as a Spannable with its spans.
		tv.setText(sb, BufferType.SPANNABLE);
	}
	
	
	/**
	 * 在 start 到 end 的范围内替换表情，并设置末尾六个字符的文章列表链接与话题链接
	 * @param color 话题链接文字颜色
	 * @param faces 表情文字数组
	 * @param linkStart 可点击链接的起始位置
	 * @param linkLength	链接文字的长度
	 */
	public static void loadEmoticonWithTwoLinks(final Context context,
			TextView tv, SpannableStringBuilder sb, int start, int end, int color,
			int faces, boolean united, int linkStart, int linkLength, 
			final String articlesId, final String classId, final String className) {
		if (sb == null || start < 0 || start > end || tv == null) {
			throw new IllegalArgumentException("loadEmoticon Arguments error!");
		}
		
		String[] emoticons = context.getResources().getStringArray(faces);
		String content = sb.subSequence(start, end).toString();
		// 获得表情对应的Pattern
		Pattern pattern = buildEmoticonPattern(emoticons);
		Matcher matcher = pattern.matcher(content);
		// 查找所有表情
		while (matcher.find()) {
			for(int i = 0; i < emoticons.length; i++) {
				if (matcher.group().equals(emoticons[i])) {
					Resources res = context.getResources();
					Bitmap bmp = BitmapFactory.decodeResource(res,
							res.getIdentifier("face_" + i, "drawable", context.getPackageName())); // 表情图片id
					bmp = ThumbnailUtils.extractThumbnail(bmp, bmp.getWidth(), bmp.getHeight());
								
					sb.setSpan(new ImageSpan(context, bmp), start + matcher.start(),
							start + matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					break;
				}
			}
		}
			if (linkLength >= 0) {
				// Opens the article list, sending articlesId under the "class_id" extra.
				OnClickListener listener = new OnClickListener() {
					@Override
					public void onClick(View v) {
						// 跳转到文章列表
						Intent intent = new Intent(context, ArticlesActivity.class);
						intent.putExtra("class_id", articlesId);
						context.startActivity(intent);				
					}
				};
				
				// Opens the topic article page with classId and className; it is bound to the
				// topic range through ClassClickSpan below.
				OnClickListener classListener = new OnClickListener() {

					@Override
					public void onClick(View v) {
						// 跳转到话题文章页
						Intent intent = new Intent(context, TopicArticleActivity.class);
						intent.putExtra("class_id", classId);
						intent.putExtra("class_name", className);
						context.startActivity(intent);
					}
				};
				
				// 处理末尾六个字符的文章列表链接
				sb.setSpan(new ForegroundColorSpan(0xff4990e2), sb.length() - 6, sb.length(), 
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);	
				// The six characters are counted from the end of the whole builder, not from end;
				// e.g. a length of 40 gives the range 34..40, and a builder shorter than six
				// characters makes setSpan throw.
				sb.setSpan(new ListenerClickSpan(listener), sb.length() - 6, sb.length(), 
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				// 处理话题链接
				sb.setSpan(new ForegroundColorSpan(color), linkStart, linkStart + linkLength, 
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);		
				// linkStart is an absolute builder offset and is not shifted by start, unlike the
				// emoticon spans.
				sb.setSpan(new ClassClickSpan(classListener), linkStart, linkStart + linkLength, 
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

		tv.setText(sb, BufferType.SPANNABLE);
		tv.setHighlightColor(Color.TRANSPARENT);	// 设置高亮为透明，否则链接点击时有个字体背景色的改变
		// LinkMovementMethod routes touches on the text to ClickableSpan.onClick; without it the
		// spans would be drawn but taps would be ignored.
		tv.setMovementMethod(LinkMovementMethod.getInstance());
	}

	
	/**
	 *  话题链接 / 用户链接
	 * @param color 链接文字颜色
	 * @param faces 表情文字数组
	 * @param linkStart 可点击链接的起始位置
	 * @param linkLength	链接文字的长度
	 * @param type 0 为话题，1 为用户
	 */
	public static void loadEmoticonWithTopicLink(final Context context,
			TextView tv, final SpannableStringBuilder sb, int start, int end, int color,
			int faces, boolean united, int linkStart, int linkLength, final int id, final int type, final String className) {
		if (sb == null || start < 0 || start > end || tv == null) {
			throw new IllegalArgumentException("loadEmoticon Arguments error!");
		}
		
		String[] emoticons = context.getResources().getStringArray(faces);
		String content = sb.subSequence(start, end).toString();
		// 获得表情对应的Pattern
		Pattern pattern = buildEmoticonPattern(emoticons);
		Matcher matcher = pattern.matcher(content);
		// 查找所有表情
		while (matcher.find()) {
			for(int i = 0; i < emoticons.length; i++) {
				if (matcher.group().equals(emoticons[i])) {
					Resources res = context.getResources();
					Bitmap bmp = BitmapFactory.decodeResource(res,
							res.getIdentifier("face_" + i, "drawable", context.getPackageName())); // 表情图片id
					bmp = ThumbnailUtils.extractThumbnail(bmp, bmp.getWidth(), bmp.getHeight());
								
					sb.setSpan(new ImageSpan(context, bmp), start + matcher.start(),
							start + matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					break;
				}
			}
		}
		// Only a strictly positive length adds the link here, while loadEmoticonWithTwoLinks also
		// enters its block when the length is zero.
		if (linkLength > 0) {	
			OnClickListener listener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					// type picks the target when the link is tapped: 0 opens the topic page with
					// id and className, and 1 opens the user zone with id only.
					Intent intent = null;
					if (type == 0) {	//话题
						// 跳转到话题文章页
						intent = new Intent(context, TopicArticleActivity.class);
						// id is sent as a String under "class_id", the same key and type used by
						// the other link listeners.
						intent.putExtra("class_id", String.valueOf(id));
						intent.putExtra("class_name", className);
					} else if (type == 1) {		// 用户
						// 跳转到用户专区
						intent = new Intent(context, UserZoneActivity.class);
						intent.putExtra("class_id", String.valueOf(id));
					}
					
					context.startActivity(intent);				
				}
			};
			
			sb.setSpan(new ForegroundColorSpan(color), linkStart, linkStart + linkLength, 
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);		
			sb.setSpan(new ListenerClickSpan(listener), linkStart, linkStart + linkLength, 
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		tv.setText(sb, BufferType.SPANNABLE);
		tv.setHighlightColor(Color.TRANSPARENT);	// 设置高亮为透明，否则链接点击时有个字体背景色的改变
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		
		// Logs the line count right after setText; before the view has a layout, getLineCount
		// reports 0.
		Log.e("=====line=2=====", "=====line==回帖======" + tv.getLineCount());
	}

	/**
	 *  只做用户链接
	 * @param faces 表情文字数组
	 * @param linkEnd 用户链接的截止位置
	 */
	public static void loadEmoticonWithUserLink(final Context context,
			TextView tv, SpannableStringBuilder sb, int start, int end, int color,
			int faces, boolean united, int linkEnd, final int userId) {
		if (sb == null || start < 0 || start > end || tv == null) {
			throw new IllegalArgumentException("loadEmoticon Arguments error!");
		}
		// Here the link spans go on before the emoticon images, and the link always covers
		// 0..linkEnd of the builder whatever start is.
		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳转到用户专区
				Intent intent = new Intent(context, UserZoneActivity.class);
				intent.putExtra("class_id", String.valueOf(userId));
				context.startActivity(intent);				
			}
		};
		
		// linkEnd is an absolute offset and must not exceed the builder's length, or setSpan
		// throws.
		sb.setSpan(new ForegroundColorSpan(0xff4990e2), 0, linkEnd,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);	

		sb.setSpan(new ListenerClickSpan(listener), 0, linkEnd,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	
		
		String[] emoticons = context.getResources().getStringArray(faces);
		String content = sb.subSequence(start, end).toString();
		// 获得表情对应的Pattern
		Pattern pattern = buildEmoticonPattern(emoticons);
		Matcher matcher = pattern.matcher(content);
		// 查找所有表情
		while (matcher.find()) {
			for(int i = 0; i < emoticons.length; i++) {
				if (matcher.group().equals(emoticons[i])) {
					Resources res = context.getResources();
					Bitmap bmp = BitmapFactory.decodeResource(res,
							res.getIdentifier("face_" + i, "drawable", context.getPackageName())); // 表情图片id
					bmp = ThumbnailUtils.extractThumbnail(bmp, bmp.getWidth(), bmp.getHeight());
								
					sb.setSpan(new ImageSpan(context, bmp), start + matcher.start(),
							start + matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					break;
				}
			}
		}
	
		// Highlight and movement method are set before setText here; the other link variants set
		// them after.
		tv.setHighlightColor(Color.TRANSPARENT);	// 设置高亮为透明，否则链接点击时有个字体背景色的改变
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		tv.setText(sb, BufferType.SPANNABLE);
	}
	/**
	 * 建立表情的Pattern
	 * @param defaultEmots 表情文字数组
	 * @return 匹配任一表情的Pattern
	 */
	private static Pattern buildEmoticonPattern(String[] defaultEmots) {
		// 生成表情Pattern
		StringBuilder sb = new StringBuilder(defaultEmots.length * 3);
		// Builds "(a|b|...)" with every entry passed through Pattern.quote so regex characters
		// match literally; e.g. ["[smile]", ":)"] gives "(\Q[smile]\E|\Q:)\E)". Alternatives are
		// tried in array order, so an entry that is a prefix of a later one wins wherever both
		// could match.
		sb.append('(');
		for (String key : defaultEmots) {
			sb.append(Pattern.quote(key)).append('|');
		}
		// Overwrites the trailing '|' left by the loop with the closing parenthesis.
		sb.replace(sb.length() - 1, sb.length(), ")");
		return Pattern.compile(sb.toString());
	}
	
	/**
	 * Forwards span clicks to a View.OnClickListener; the empty updateDrawState skips
	 * ClickableSpan's default underline and link colour, so the ForegroundColorSpan set on the
	 * same range sets the look.
	 */
	static class ListenerClickSpan extends ClickableSpan implements OnClickListener {
		private final View.OnClickListener listener;

		public ListenerClickSpan(View.OnClickListener listener) {
			this.listener = listener;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
		}

		@Override
		public void onClick(View widget) {
			listener.onClick(widget);
		}
	}

	/**
	 * Same forwarding and plain drawing as ListenerClickSpan; in this class it is used only for
	 * the topic range in loadEmoticonWithTwoLinks.
	 */
	static class ClassClickSpan extends ClickableSpan implements OnClickListener {
		private final View.OnClickListener listener;

		public ClassClickSpan(View.OnClickListener listener) {
			this.listener = listener;
		}
		
		@Override
		public void updateDrawState(TextPaint ds) {
		}

		@Override
		public void onClick(View widget) {
			listener.onClick(widget);
		}
	}
}
