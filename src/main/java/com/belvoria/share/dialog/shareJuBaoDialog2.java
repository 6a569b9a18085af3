/*
 * Shows a full-width popup at the bottom of the screen that either deletes an article or comment,
 * or reports a user or an article, for friend-feed articles. The constructor uses flag to pick the
 * delete row (119) or the report row. onClick branches on the clicked view's id and on category: 5
 * reports the user, 6 opens a four-reason picker, and 3 or 4 deletes. The picker,
 * setMySelectedView and the commit methods share mViewList, mStringList and selectedNum, so the
 * picker must be built before submit. Every request is a GET with the stored token, and a JSON
 * reply with code 0 counts as success; deletes then notify OndeleteListener.
 */
package com.belvoria.share.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.utils.UserInfoUrlUtil;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.belvoria.R;
import com.belvoria.lib.config.AppConfig;
import com.belvoria.lib.dialog.MyDialog;
import com.belvoria.lib.model.ArticlesResult;
import com.belvoria.lib.model.FriendArticlesResult;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.widget.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章举报 / 删除
 * 区分文章还是评论
 * 对话框
 */
public class shareJuBaoDialog2 extends BaseDialog implements View.OnClickListener {

    /**
     * setVisibleView compares flag against this value to show the delete row instead of the report
     * row.
     */
    private int DELETE_ARTICAL = 119;
    private int JUBAO_ARTICAL = 110;
    private final LinearLayout mJubaoLL;
    private final LinearLayout mDeleteLL;
    private final LinearLayout mCancleLL;
    private String userID = null;
    /**
     * onClick also reads 5 (report the user) and 6 (open the reason picker); other values make the
     * report row do nothing.
     */
    private int category; // category =  3   删除文章     category = 4  删除评论
    private String url = null;
    private Context context; // 上下文

    /**
     * Shared index into mStringList and mViewList; 0 matches the row that is preselected when the
     * picker opens.
     */
    private int selectedNum = 0; //选中的举报的内容
    /**
     * Entry i is the check view for reason text i in mStringList; both lists are filled in the
     * same order.
     */
    private List<View> mViewList = new ArrayList<View>();
    private List<String> mStringList = new ArrayList<String>();
    private LinearLayout mLl1;
    private LinearLayout mLl2;
    private LinearLayout mLl3;
    private LinearLayout mLl4;

    private Button mQuxiaoBT;
    private Button mConfirmBT; // 确认提交按钮

    /**
     * Null until jubaoArtical creates it; the cancel branch checks for this.
     */
    private Dialog mAlertDialog_jubao; // 举报 对话框
    /**
     * Confirmation dialog built after each successful report.
     */
    private Dialog mAlertDialog_jubao1;
    private TextView mJubaoConfirm;

    /**
     * Taken from shared preferences once at construction and added to every request URL.
     */
    private String mToken;
    private ArticlesResult.Data.Article article;
    /**
     * 119 shows the delete row; 120 makes submit report the article from the first constructor.
     */
    private int flag;
    private View mView1;
    private View mView2;
    private View mView3;
    private View mView4;

    /**
     * Constructor for a caller holding one ArticlesResult article; delete falls back to this
     * article when articles is null.
     */
    public shareJuBaoDialog2(Context context, ArticlesResult.Data.Article article, int flag, int category) {
        super(context, R.layout.jubao_popupwindow);
        // Sets the bottom placement and size at construction time.
        setDialogAttributes(context);
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        this.category = category;
        this.context = context;
        this.article = article;
        this.flag = flag;
        this.userID = userID;
        mJubaoLL = (LinearLayout) findViewById(R.id.popup_jubao);
        mDeleteLL = (LinearLayout) findViewById(R.id.popup_delete_artical);
        mCancleLL = (LinearLayout) findViewById(R.id.popup_cancle);

        mJubaoLL.setOnClickListener(this);
        mDeleteLL.setOnClickListener(this);
        mCancleLL.setOnClickListener(this);
        // Leaves exactly one of the report and delete rows visible.
        setVisibleView(flag);
    }

    /**
     * Friend-feed article, set only by the second constructor; when it is present, deletes and the
     * non-120 report use it.
     */
    private FriendArticlesResult.Article articles;

    /**
     * Constructor for friend-feed data; userID is what a category 5 report sends.
     */
    public shareJuBaoDialog2(Context context, FriendArticlesResult.Article articles, String userID, int flag, int category) {
        super(context, R.layout.jubao_popupwindow);
        // 设置 对话框的展示属性，如宽度，位置等
        setDialogAttributes(context);
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        this.category = category;
        this.context = context;
        this.articles = articles;
        this.flag = flag;
        this.userID = userID;
        mJubaoLL = (LinearLayout) findViewById(R.id.popup_jubao);
        mDeleteLL = (LinearLayout) findViewById(R.id.popup_delete_artical);
        mCancleLL = (LinearLayout) findViewById(R.id.popup_cancle);

        mJubaoLL.setOnClickListener(this);
        mDeleteLL.setOnClickListener(this);
        mCancleLL.setOnClickListener(this);
        setVisibleView(flag);
    }


    /**
     * 设置显示
     */
    private void setVisibleView(int deleteFlag) {
        // Example: flag 119 shows only delete, while 110 or 120 shows only report.
        if (deleteFlag == DELETE_ARTICAL) {
            mJubaoLL.setVisibility(View.GONE);
            mDeleteLL.setVisibility(View.VISIBLE);
        } else {
            mJubaoLL.setVisibility(View.VISIBLE);
            mDeleteLL.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popup_jubao:
                if (category == 5) {
                    // User report: type 2, empty content, and the user id as aid. The popup is
                    // dismissed after the request starts, since the callback does not use the
                    // popup.
                    jubaoUser_Artical(userID, "", 2); // 举报用户 type = 2
                    dismiss();
                } else if (category == 6) {
                    // The popup closes before the separate reason-picker dialog opens.
                    dismiss();
                    jubaoArtical(); // 举报文章 category = 6
                }
                break;
            case R.id.popup_cancle:
                dismiss();
                break;
            case R.id.popup_delete_artical: // category =  3   删除文章     category = 4  删除评论
                dismiss();
                if (category == 3) {
                    // Uses articles if present and otherwise article, so either constructor can
                    // delete an article. Example: id 42 gives "/group/article/del?id=42&token=" +
                    // token.
                    url = AppConfig.getBaseUrl() + "/group/article/del?id=" + (articles != null ? articles.getId() : article.getId()) + "&token=" + mToken;
                } else if (category == 4) {
                    // A comment delete takes its id from getTopic of whichever article object is
                    // present, with the same fallback order.
                    url = AppConfig.getBaseUrl() + "/group/comment/del?id=" + (articles != null ? articles.getTopic() : article.getTopic()) + "&token=" + mToken;
                }
                deleteArtical_Comment(url);
                break;
            // Rows map to positions 0 to 3, matching the order of the reason texts.
            case R.id.guanggaoLL:
                setMySelectedView(0);
                break;
            case R.id.seqingLL:
                setMySelectedView(1);
                break;
            case R.id.kanguoLL:
                setMySelectedView(2);
                break;
            case R.id.otherLL:
                setMySelectedView(3);
                break;
            // Cancel closes only the picker; the chosen reason index is kept.
            case R.id.jubao_quxiao:
                if (mAlertDialog_jubao != null) {
                    mAlertDialog_jubao.dismiss();
                }
                break;
            case R.id.jubao_tijiao:
                // With flag 120, submit uses article; otherwise it uses articles.
                if (flag == 120) {
                    commitJubaoContentTwo();
                } else {
                    commitJubaoContent();
                }

                break;
        }
    }

    /**
     * 提交举报内容
     */

    private void commitJubaoContent() {
        // The reason text at selectedNum becomes content; type 1 means an article report.
        String content = mStringList.get(selectedNum);
        mAlertDialog_jubao.dismiss();
        // String.valueOf turns the friend article's id into text for the tipoff URL.
        jubaoUser_Artical(String.valueOf(articles.getId()), content, 1);
    }

    private void commitJubaoContentTwo() {
        String content = mStringList.get(selectedNum);
        mAlertDialog_jubao.dismiss();
        jubaoUser_Artical(article.getId(), content, 1);
    }

    /**
     * Marks only the row at position as selected and stores position in selectedNum. An
     * out-of-range position clears all rows and leaves selectedNum unchanged.
     */
    public void setMySelectedView(int position) {
        for (int i = 0; i < mViewList.size(); i++) {
            if (i == position) {
                mViewList.get(position).setSelected(true);
                selectedNum = position;
            } else {
                mViewList.get(i).setSelected(false);
            }
        }
    }

    /**
     * 举报 推文
     */

    private void jubaoArtical() {
        // Inflated without a parent and shown as the content of a new dialog.
        LinearLayout jubaoArtical = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.jubao_artical, null);
        mAlertDialog_jubao = new MyDialog(context, 0, 0, jubaoArtical, R.style.mydialog);
        mAlertDialog_jubao.show();
        mAlertDialog_jubao.getWindow().setContentView(jubaoArtical);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets this window interact with the soft keyboard.
        mAlertDialog_jubao.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Outside touches are ignored; the picker closes through cancel, submit or back.
        mAlertDialog_jubao.setCanceledOnTouchOutside(false);
        // Appended in the same order as the rows. Every call appends another four, but indexes 0
        // to 3 still return these texts.
        mStringList.add("垃圾广告");
        mStringList.add("淫秽色情");
        mStringList.add("内容重复");
        mStringList.add("不喜欢该话题");

        mLl1 = (LinearLayout) jubaoArtical.findViewById(R.id.guanggaoLL);
        mLl2 = (LinearLayout) jubaoArtical.findViewById(R.id.seqingLL);
        mLl3 = (LinearLayout) jubaoArtical.findViewById(R.id.kanguoLL);
        mLl4 = (LinearLayout) jubaoArtical.findViewById(R.id.otherLL);

        mView1 = jubaoArtical.findViewById(R.id.jubao_ok1);
        mView2 = jubaoArtical.findViewById(R.id.jubao_ok2);
        mView3 = jubaoArtical.findViewById(R.id.jubao_ok3);
        mView4 = jubaoArtical.findViewById(R.id.jubao_ok4);

        mViewList.add(mView1);
        mViewList.add(mView2);
        mViewList.add(mView3);
        mViewList.add(mView4);

        mQuxiaoBT = (Button) jubaoArtical.findViewById(R.id.jubao_quxiao);
        mConfirmBT = (Button) jubaoArtical.findViewById(R.id.jubao_tijiao);

        // The first row starts checked, matching selectedNum's starting value of 0.
        mView1.setSelected(true);
        // All of these views dispatch through this class's onClick by their id.
        mQuxiaoBT.setOnClickListener(this);
        mConfirmBT.setOnClickListener(this);
        mLl1.setOnClickListener(this);
        mLl2.setOnClickListener(this);
        mLl3.setOnClickListener(this);
        mLl4.setOnClickListener(this);
    }

    /**
     * Builds the tipoff URL from aid, content and type, then sends it. aid is an article id for
     * type 1 and a user id for type 2.
     */
    private void jubaoUser_Artical(String aid, String content, int type) {
        String Url = AppConfig.getBaseUrl() + "/group/article/tipoff?aid=" + aid + "&content=" + content + "&type=" + type;
        // The URL is logged before the token is added, so the token is not written to the log.
        Log.e("jubao======", Url);
        Url += "&token=" + mToken;
        // The ver parameter is added by OkHttpUtils alongside the query already in the URL.
        OkHttpUtils.get(Url)
                .params("ver", UserInfoUrlUtil.ver)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject object = new JSONObject(s);
                            int code = object.getInt("code");
                            if (code == 0) {
                                LinearLayout jubaoSuccess = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_jubao_user, null);
                                mAlertDialog_jubao1 = new MyDialog(context, 0, 0, jubaoSuccess, R.style.mydialog);
                                mAlertDialog_jubao1.show();
                                mAlertDialog_jubao1.getWindow().setContentView(jubaoSuccess);
                                mAlertDialog_jubao1.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                                mJubaoConfirm = (TextView) jubaoSuccess.findViewById(R.id.jubao_user_confirm);
                                mJubaoConfirm.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mAlertDialog_jubao1.dismiss();
                                    }
                                });
                            } else {
                                PromptUtils.showToast("举报失败", Toast.LENGTH_SHORT);
                            }

                        } catch (JSONException e) {
                            PromptUtils.showToast("举报失败", Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception ex) {
                        PromptUtils.showToast("举报失败", Toast.LENGTH_SHORT);
                    }
                });
    }


    /**
     * Optional; without it a delete still shows its result toast.
     */
    private shareJuBaoDialog2.OndeleteListener mOnDeleteListener;

    /**
     * Code 0 calls the listener with category 3 or 4, then shows success. Code 2 shows a generic
     * failure. Other codes show the server's msg text, and parse errors show the generic failure.
     */
    private void deleteArtical_Comment(String url) {
        OkHttpUtils.get(url)
                .params("ver", UserInfoUrlUtil.ver)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject object = new JSONObject(s);
                            int code = object.getInt("code");
                            if (code == 0) {
                                if (mOnDeleteListener != null) {
                                    if (category == 3) {
                                        mOnDeleteListener.ondelete_artical_commend(3); // 3 = 删除文章
                                    } else if (category == 4) {
                                        mOnDeleteListener.ondelete_artical_commend(4); // 4 = 删除评论
                                    }
                                }
                                PromptUtils.showToast("删除成功", Toast.LENGTH_SHORT);
                            } else if (code == 2) {
                                PromptUtils.showToast("删除失败", Toast.LENGTH_SHORT);
                            } else {
                                // A missing msg field throws JSONException, which falls into the
                                // generic failure toast.
                                PromptUtils.showToast(object.getString("msg"), Toast.LENGTH_SHORT);
                            }


                        } catch (JSONException e) {
                            PromptUtils.showToast("删除失败", Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception ex) {
                        PromptUtils.showToast("删除失败", Toast.LENGTH_SHORT);
                    }
                });
    }


    /**
     * 设置 对话框的展示属性，如宽度，位置等
     */
    private void setDialogAttributes(Context context) {
        final Window window = getWindow();

        // MATCH_PARENT width, WRAP_CONTENT height and bottom gravity make the dialog a full-width
        // sheet at the bottom of the screen.
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setGravity(Gravity.BOTTOM);// 设置展示在底部
        // The changed params only apply once they are written back with setAttributes.
        window.setAttributes(lp);
    }

    /**
     * 删除文章成功后回调接口
     * 3 = 删除文章
     * 4 = 删除评论
     */
    public interface OndeleteListener {
        /**
         * Receives 3 after an article delete and 4 after a comment delete.
         */
        void ondelete_artical_commend(int category);
    }

    /**
     * 设置删除成功回调
     */
    public void setOnDeleteListener(shareJuBaoDialog2.OndeleteListener listener) {
        // Replaces any previous listener; null turns the notification off.
        this.mOnDeleteListener = listener;
    }


}
