/*
 * Builds a comment followed by its replies, each appended as "//@nickname" plus the reply content,
 * and shows the result in a TextView. A second pass walks the replies in the same order and marks
 * each "//@nickname" range with a coloured ClickSpan carrying that reply's user id.
 */
package com.belvoria.widget.comment.spannable_string;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.lib.model.CommentListResult;

import java.util.ArrayList;
import java.util.List;

public class ReplyCommentSpan{

    private Context mContext;
    private List<String> mNickNames;
    private String content;

    private SpannableStringBuilder stringBuilder;

    private int commentNickNameColor;

    public ReplyCommentSpan(Context context){
        mNickNames = new ArrayList<>();
        mContext = context;
        commentNickNameColor = context.getResources().getColor(R.color.topic_pink_color);
    }

    public void processUserMessage(String commentDesc, TextView descTv, List<CommentListResult.Data.Replys> replysList){

        content = commentDesc;
        // nick names are indexed in step with replysList, so start fresh each call
        mNickNames.clear();

        for (int i = 0; i < replysList.size(); i++) {

            String nickName = "//@" + replysList.get(i).getNickname();

            mNickNames.add(nickName);
            content += nickName + replysList.get(i).getContent();
        }


        stringBuilder = new SpannableStringBuilder(content);

        for (int j = 0; j < replysList.size(); j++) {

            // commentDesc serves as a running offset: for "Hi" with a reply by Al saying "ok", the
            // first span covers 2 to 7 ("//@Al"), then the offset grows to 2+5+2=9 for the next
            // reply.
            stringBuilder.setSpan(new ClickSpan(mContext, commentNickNameColor, replysList.get(j).getUserId()), commentDesc.length(), commentDesc.length() + mNickNames.get(j).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            commentDesc += mNickNames.get(j) + replysList.get(j).getContent();
        }

        descTv.setText(stringBuilder);
    }
}
