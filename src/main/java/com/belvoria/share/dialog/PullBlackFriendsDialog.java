/*
 * Shows a bottom-docked action sheet for a group post or comment with report, delete and cancel
 * rows, plus copy-id and block rows in the second layout. The first constructor holds a single
 * Article, and the second holds a QuanZiArticlesResult.Data with a user id and a switch for the
 * block row. The flag chooses between the report and delete rows, and the category chooses which
 * report form opens or which delete endpoint is called. The sheet, both report forms and their
 * buttons route clicks to one onClick, which records the chosen reason index and sends GET
 * requests whose JSON code decides the toast, dialog or callback that follows.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.utils.UserInfoUrlUtil;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.belvoria.R;
import com.belvoria.lib.config.AppConfig;
import com.belvoria.lib.dialog.MyDialog;
import com.belvoria.lib.model.ArticlesResult;
import com.belvoria.lib.model.QuanZiArticlesResult;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.widget.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PullBlackFriendsDialog extends BaseDialog implements View.OnClickListener {
    private Context context;
    private final LinearLayout mJubaoLL;
    private final LinearLayout mDeleteLL;
    private final LinearLayout mCancleLL;
    private LinearLayout mcopy;
    private RelativeLayout popup_pull_black;

    private QuanZiArticlesResult.Data articles;
    private ArticlesResult.Data.Article article;
    private LinearLayout mLl1, mLl2, mLl3, mLl4;
    private Button mQuxiaoBT, mConfirmBT;
    private LinearLayout mLl12, mLl22, mLl32, mLl42, mLl52;
    private Button mQuxiaoBT2, mConfirmBT2;
    private View mView1, mView2, mView3, mView4, mView12, mView22, mView32, mView42, mView52;
    /**
     * A flag equal to DELETE_ARTICAL shows only the delete row; any other flag value shows only
     * the report row.
     */
    private int DELETE_ARTICAL = 119, JUBAO_ARTICAL = 110;
    private String userID = null, mToken, url = null;
    /**
     * flag also chooses which stored item a first-form report refers to (120 uses article), and
     * category picks the report form (5 or 6) and the delete endpoint (3 or 4).
     */
    private int flag, category;
    private OndeleteListener mOnDeleteListener;
    /**
     * Indices into mStringList and mStringList2; they start at 0 to match the first row, which
     * each form marks selected when it opens.
     */
    private int selectedNum = 0, selectedNum2 = 0;
    /**
     * Each view list runs parallel to the label list below it: the view at index i marks the row
     * whose reason text sits at index i.
     */
    private List<View> mViewList = new ArrayList<>(), mViewList2 = new ArrayList<>();
    private List<String> mStringList = new ArrayList<>(), mStringList2 = new ArrayList<>();
    /**
     * jubao and jubao2 hold the four-reason and five-reason report forms; jubao1 holds the
     * confirmation shown after a report succeeds.
     */
    private Dialog mAlertDialog_jubao, mAlertDialog_jubao1, mAlertDialog_jubao2;
    private TextView mJubaoConfirm;
    private TextView tv_id;
    private boolean pullBalckFriend;
    private PullBlackFriendsDialog.CheckButtonOnclick buttonListener;
    private PullBlackFriendsDialog.CheckButtonOnclick2 buttonListener2;

    /**
     * Builds the short sheet from jubao_popupwindow for a single article; tv_id, the copy row and
     * the block row are not looked up here, so setName and the two button listeners only apply
     * with the other constructor.
     */
    public PullBlackFriendsDialog(Context context, ArticlesResult.Data.Article article, int flag, int category) {
        super(context, R.layout.jubao_popupwindow);
        setDialogAttributes(context);
        // The access token is read once at construction and appended to every request URL this
        // dialog builds.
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
        setVisibleView(flag);
    }


    public PullBlackFriendsDialog(Context context, QuanZiArticlesResult.Data articles, String userID, int flag, int category, boolean isPullBalck) {
        super(context, R.layout.pull_black_people_dialog);
        setDialogAttributes(context);
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        this.category = category;
        this.context = context;
        this.articles = articles;
        this.flag = flag;
        this.userID = userID;
        this.pullBalckFriend=isPullBalck;
        mJubaoLL = (LinearLayout) findViewById(R.id.popup_jubao);
        mDeleteLL = (LinearLayout) findViewById(R.id.popup_delete_artical);
        mCancleLL = (LinearLayout) findViewById(R.id.popup_cancle);
        mcopy=(LinearLayout) findViewById(R.id.rel_copy_id);
        tv_id=(TextView) findViewById(R.id.tv_id);
        popup_pull_black=(RelativeLayout) findViewById(R.id.popup_pull_black);

        mJubaoLL.setOnClickListener(this);
        mDeleteLL.setOnClickListener(this);
        mCancleLL.setOnClickListener(this);
        mcopy.setOnClickListener(this);
        popup_pull_black.setOnClickListener(this);

        // The block row is shown only when the caller asked for it; while hidden its click branch
        // cannot be reached.
        if(pullBalckFriend){
            Log.e("==========","=========true====");
            popup_pull_black.setVisibility(View.VISIBLE);
        }else{
            Log.e("==========","=========false====");
            popup_pull_black.setVisibility(View.GONE);
        }
        setVisibleView(flag);
    }


    /**
     * Shows the given text prefixed with ID:, and is only usable after the second constructor,
     * since the first never assigns tv_id.
     */
    public void setName(String name){
        tv_id.setText("ID:"+name);
    }
    private void setVisibleView(int flag) {
        if (flag == DELETE_ARTICAL) {
            mJubaoLL.setVisibility(View.GONE);
            mDeleteLL.setVisibility(View.VISIBLE);
        } else {
            mJubaoLL.setVisibility(View.VISIBLE);
            mDeleteLL.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The sheet's rows, both report forms and their buttons all use this object as listener,
        // so every click is dispatched here by view id.
        switch (v.getId()) {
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
            case R.id.popup_cancle:
                dismiss();
                break;
            case R.id.jubao_quxiao:
                if (mAlertDialog_jubao != null)
                    mAlertDialog_jubao.dismiss();
            case R.id.jubao_quxiao2:
                if (mAlertDialog_jubao2 != null)
                    mAlertDialog_jubao2.dismiss();
                break;
            case R.id.jubao_tijiao:
                // flag 120 reports the single article held by the first constructor; any other
                // flag reports the id taken from articles.
                if (flag == 120)
                    commitJubaoContentTwo();
                else
                    commitJubaoContent();
                break;
            case R.id.guanggaoLL2:
                setMySelectedView2(0);
                break;
            case R.id.seqingLL2:
                setMySelectedView2(1);
                break;
            case R.id.kanguoLL2:
                setMySelectedView2(2);
                break;
            case R.id.otherLL1:
                setMySelectedView2(3);
                break;
            case R.id.otherLL2:
                setMySelectedView2(4);
                break;
            case R.id.jubao_tijiao2:
                // The second form reports the user id under aid with type 2, using the label at
                // selectedNum2.
                mAlertDialog_jubao2.dismiss();
                String type2 = mStringList2.get(selectedNum2);
                jubaoUser_Artical(userID, type2, 2);
                break;
            case R.id.popup_jubao: {
                // Category 5 opens the five-reason form and category 6 the four-reason form; for
                // any other category the click neither opens a form nor closes the sheet.
                if (category == 5) {
                    jubaoArtical2();
                    dismiss();
                } else if (category == 6) {
                    dismiss();
                    jubaoArtical();
                }

            }
            break;
            case R.id.popup_delete_artical: {
                dismiss();
                // Category 3 deletes the post by its id and category 4 deletes the comment given
                // by getMyCid; the category is read again in the response to tell the listener
                // which one was removed.
                if (category == 3)
                    url = AppConfig.getBaseUrl() + "/group/article/del?id=" + articles.getId() + "&token=" + mToken;
                else if (category == 4)
                    url = AppConfig.getBaseUrl() + "/group/comment/del?id=" + articles.getMyCid() + "&token=" + mToken;

                deleteArtical_Comment(url);
            }
            break;
            case R.id.popup_pull_black:{
                // Delegated without a null check, so setButtonOnClick must be called before this
                // row can be clicked; the copy row below likewise needs setButtonOnClick2.
                this.buttonListener.onClick(v);
            }
            break;
            case  R.id.rel_copy_id:{
                this.buttonListener2.onClick(v);
            }
            break;
        }
    }

    public interface CheckButtonOnclick {
        void onClick(View v);
    }
    public interface CheckButtonOnclick2 {
        void onClick(View v);
    }

    public void setButtonOnClick(CheckButtonOnclick listerer) {
        this.buttonListener = listerer;
    }
    public void setButtonOnClick2(CheckButtonOnclick2 listerer) {
        this.buttonListener2 = listerer;
    }

    public void finish() {
        dismiss();
    }

    /**
     * Closes the first form and sends the label at selectedNum for the id from articles with type
     * 1; it relies on jubaoArtical having filled mStringList and created mAlertDialog_jubao.
     */
    private void commitJubaoContent() {

        String type = mStringList.get(selectedNum);
        mAlertDialog_jubao.dismiss();
        jubaoUser_Artical(articles.getId(), type, 1);
    }

    private void commitJubaoContentTwo() {

        String type = mStringList.get(selectedNum);
        mAlertDialog_jubao.dismiss();
        jubaoUser_Artical(article.getId(), type, 1);
    }

    /**
     * Selects exactly one mark: index num is set selected and stored in selectedNum, and every
     * other index is cleared. For num 2 on the four-row form, the third mark lights up and the
     * third label is what a submit sends; a num outside the list clears all marks and leaves
     * selectedNum unchanged.
     */
    public void setMySelectedView(int num) {
        for (int i = 0; i < mViewList.size(); i++) {
            if (i == num) {
                mViewList.get(num).setSelected(true);
                selectedNum = num;
            } else {
                mViewList.get(i).setSelected(false);
            }
        }
    }

    public void setMySelectedView2(int num) {
        for (int i = 0; i < mViewList2.size(); i++) {
            if (i == num) {
                mViewList2.get(num).setSelected(true);
                selectedNum2 = num;
            } else {
                mViewList2.get(i).setSelected(false);
            }
        }
    }

    /**
     * Opens the four-reason report form: the dialog is shown before its content view is set, the
     * input-method flag is cleared on its window, and outside touches do not close it. Labels and
     * mark views are added in row order, so the indices 0 to 3 that onClick passes for the rows
     * line up with both lists.
     */
    private void jubaoArtical() {
        LinearLayout reportLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.jubao_artical, null);
        mAlertDialog_jubao = new MyDialog(context, 0, 0, reportLayout, R.style.mydialog);
        mAlertDialog_jubao.show();
        mAlertDialog_jubao.getWindow().setContentView(reportLayout);
        mAlertDialog_jubao.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mAlertDialog_jubao.setCanceledOnTouchOutside(false);

        mStringList.add("垃圾广告");
        mStringList.add("淫秽色情");
        mStringList.add("内容重复");
        mStringList.add("不喜欢该话题");

        mLl1 = (LinearLayout) reportLayout.findViewById(R.id.guanggaoLL);
        mLl2 = (LinearLayout) reportLayout.findViewById(R.id.seqingLL);
        mLl3 = (LinearLayout) reportLayout.findViewById(R.id.kanguoLL);
        mLl4 = (LinearLayout) reportLayout.findViewById(R.id.otherLL);
        mView1 = reportLayout.findViewById(R.id.jubao_ok1);
        mView2 = reportLayout.findViewById(R.id.jubao_ok2);
        mView3 = reportLayout.findViewById(R.id.jubao_ok3);
        mView4 = reportLayout.findViewById(R.id.jubao_ok4);

        mViewList.add(mView1);
        mViewList.add(mView2);
        mViewList.add(mView3);
        mViewList.add(mView4);

        mQuxiaoBT = (Button) reportLayout.findViewById(R.id.jubao_quxiao);
        mConfirmBT = (Button) reportLayout.findViewById(R.id.jubao_tijiao);

        // Pre-selecting the first mark matches selectedNum starting at 0.
        mView1.setSelected(true);
        mQuxiaoBT.setOnClickListener(this);
        mConfirmBT.setOnClickListener(this);
        mLl1.setOnClickListener(this);
        mLl2.setOnClickListener(this);
        mLl3.setOnClickListener(this);
        mLl4.setOnClickListener(this);
    }

    /**
     * Works like jubaoArtical but builds the five-reason form, whose rows map to indices 0 to 4 of
     * mStringList2 and mViewList2 through setMySelectedView2.
     */
    private void jubaoArtical2() {
        LinearLayout reportLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.jubao_artical2, null);
        mAlertDialog_jubao2 = new MyDialog(context, 0, 0, reportLayout, R.style.mydialog);
        mAlertDialog_jubao2.show();
        mAlertDialog_jubao2.getWindow().setContentView(reportLayout);
        mAlertDialog_jubao2.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mAlertDialog_jubao2.setCanceledOnTouchOutside(false);

        mStringList2.add("广告");
        mStringList2.add("低俗色情");
        mStringList2.add("恶意骚扰");
        mStringList2.add("攻击引战");
        mStringList2.add("其他");

        mLl12 = (LinearLayout) reportLayout.findViewById(R.id.guanggaoLL2);
        mLl22 = (LinearLayout) reportLayout.findViewById(R.id.seqingLL2);
        mLl32 = (LinearLayout) reportLayout.findViewById(R.id.kanguoLL2);
        mLl42 = (LinearLayout) reportLayout.findViewById(R.id.otherLL1);
        mLl52 = (LinearLayout) reportLayout.findViewById(R.id.otherLL2);
        mView12 = reportLayout.findViewById(R.id.jubao_ok12);
        mView22 = reportLayout.findViewById(R.id.jubao_ok22);
        mView32 = reportLayout.findViewById(R.id.jubao_ok32);
        mView42 = reportLayout.findViewById(R.id.jubao_ok42);
        mView52 = reportLayout.findViewById(R.id.jubao_ok52);
        mViewList2.add(mView12);
        mViewList2.add(mView22);
        mViewList2.add(mView32);
        mViewList2.add(mView42);
        mViewList2.add(mView52);

        mQuxiaoBT2 = (Button) reportLayout.findViewById(R.id.jubao_quxiao2);
        mConfirmBT2 = (Button) reportLayout.findViewById(R.id.jubao_tijiao2);

        mView12.setSelected(true);
        mQuxiaoBT2.setOnClickListener(this);
        mConfirmBT2.setOnClickListener(this);
        mLl12.setOnClickListener(this);
        mLl22.setOnClickListener(this);
        mLl32.setOnClickListener(this);
        mLl42.setOnClickListener(this);
        mLl52.setOnClickListener(this);
    }

    /**
     * Sends aid, the reason text and type (1 for item reports, 2 for user reports) as a GET to the
     * tipoff endpoint, with a ver parameter added. A response whose code is 0 opens a confirmation
     * dialog that closes on its confirm button; any other code, unparseable JSON or a network
     * error shows the same failure toast.
     */
    private void jubaoUser_Artical(String aid, String text, int type) {
        // the token is appended after logging so it never reaches the log
        String query = AppConfig.getBaseUrl() + "/group/article/tipoff?aid=" + aid + "&content=" + text + "&type=" + type;
        String url = query + "&token=" + mToken;
        Log.e("jubao======", query);
        // For example, aid 42 with the third label of the first form yields ?aid=42&content=
        // followed by that label, then &type=1&token= and the stored token, with ver attached as a
        // request parameter.
        OkHttpUtils.get(url).params("ver", UserInfoUrlUtil.ver)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject object = new JSONObject(s);
                            int code = object.getInt("code");
                            if (code == 0) {
                                LinearLayout reportLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_jubao_user, null);
                                mAlertDialog_jubao1 = new MyDialog(context, 0, 0, reportLayout, R.style.mydialog);
                                mAlertDialog_jubao1.show();
                                mAlertDialog_jubao1.getWindow().setContentView(reportLayout);
                                mAlertDialog_jubao1.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                                mJubaoConfirm = (TextView) reportLayout.findViewById(R.id.jubao_user_confirm);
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
                    public void onError(Call call, Response response, Exception e) {
                        PromptUtils.showToast("举报失败", Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * Calls the prepared delete URL and reads the JSON code: 0 notifies the listener, if one is
     * set, with category 3 or 4 and shows a success toast; 2 shows a fixed failure toast; any
     * other code shows the server's msg text. If msg is absent, getString throws and the catch
     * shows the fixed failure toast instead.
     */
    private void deleteArtical_Comment(String url) {
        OkHttpUtils.get(url).params("ver", UserInfoUrlUtil.ver)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject object = new JSONObject(s);
                            int code = object.getInt("code");
                            if (code == 0) {
                                if (mOnDeleteListener != null) {
                                    if (category == 3)
                                        mOnDeleteListener.ondelete_artical_commend(3);
                                    else if (category == 4) {
                                        mOnDeleteListener.ondelete_artical_commend(4);
                                    }
                                }
                                PromptUtils.showToast("删除成功", Toast.LENGTH_SHORT);
                            } else if (code == 2) {
                                PromptUtils.showToast("删除失败", Toast.LENGTH_SHORT);
                            } else {
                                PromptUtils.showToast(object.getString("msg"), Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            PromptUtils.showToast("删除失败", Toast.LENGTH_SHORT);
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        PromptUtils.showToast("删除失败", Toast.LENGTH_SHORT);
                    }
                });

    }

    /**
     * Makes the sheet span the full width, size its height to the content and dock at the bottom;
     * the modified parameters only apply once passed back through setAttributes.
     */
    private void setDialogAttributes(Context context) {
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setGravity(Gravity.BOTTOM);
        win.setAttributes(lp);
    }

    public void setOnDeleteListener(OndeleteListener listener) {
        this.mOnDeleteListener = listener;
    }

    /**
     * Receives 3 when a post was deleted and 4 when a comment was deleted.
     */
    public interface OndeleteListener {
        void ondelete_artical_commend(int category);
    }
}
