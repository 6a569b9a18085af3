/*
 * Lets the user report an article by picking one of six reasons or typing a custom one, then sends
 * the report with a GET request. onCreate reads the stored token and the article id extra.
 * initView binds six clickable rows to six indicator views and six reason labels, kept at matching
 * indices in mViewList and mStringList. onClick sends each row to setMySelectedView, which keeps
 * selectedNum and the indicators in step and opens the text box only for the last row. The submit
 * button runs comitJuBaoStr, which picks the text and hands it to sendContent, whose callback
 * shows the server's result in a toast.
 */
package com.belvoria.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.hyphenate.easeui.utils.UserInfoUrlUtil;
import com.lzy.okhttputils.OkHttpUtils;
import com.belvoria.R;
import com.belvoria.lib.config.AppConfig;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class JuBaoActivity extends AppCompatActivity implements View.OnClickListener{

    private LinearLayout mLl1,mLl2,mLl3,mLl4,mLl5,mLl6,mContentLL;
    private ImageView mCommitIV;
    private View mView1,mView2,mView3,mView4,mView5,mView6;
    private LinearLayout mBaceLL;
    private EditText mCommitEdit;
    /**
     * Indicator views by reason index 0 to 5, in the same order as mStringList and as the rows
     * handled in onClick.
     */
    private List<View> mViewList = new ArrayList<>();
    /**
     * Reason labels used as report text; index 5 is never sent, because comitJuBaoStr uses the
     * typed text for that index instead.
     */
    private List<String> mStringList = new ArrayList<>();
    /**
     * Index of the chosen reason; it starts at 0 to match mView1 being preselected in initView.
     */
    private int  selectedNum = 0;
    private String mToken;//token
    private String mArticalId;//文章id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//沉浸式状态栏
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_ju_bao);
        // May be null when no token is stored; sendContent appends it to the URL as it is.
        mToken = SpUtil.getPreferences().getString("access_token_key",null);

        // When this extra is missing, comitJuBaoStr drops the submission without showing any
        // message.
        mArticalId = getIntent().getStringExtra("articalId");

        initView();
    }

    private void initView() {
        mContentLL = (LinearLayout) findViewById(R.id.other_LL);
        mBaceLL = (LinearLayout) findViewById(R.id.jubao_gaoback);
        mCommitEdit = (EditText) findViewById(R.id.jubao_edit);
        mCommitIV = (ImageView) findViewById(R.id.jubao_commit);
        mLl1 = (LinearLayout) findViewById(R.id.guanggaoLL);
        mLl2 = (LinearLayout) findViewById(R.id.seqingLL);
        mLl3 = (LinearLayout) findViewById(R.id.shanqingLL);
        mLl4 = (LinearLayout) findViewById(R.id.kanguoLL);
        mLl5 = (LinearLayout) findViewById(R.id.chaoxiLL);
        mLl6 = (LinearLayout) findViewById(R.id.otherLL);

        mView1 = (View) findViewById(R.id.jubao_ok1);
        // Preselects the first reason so the screen matches the initial selectedNum of 0.
        mView1.setSelected(true);
        mView2 = (View) findViewById(R.id.jubao_ok2);
        mView3 = (View) findViewById(R.id.jubao_ok3);
        mView4 = (View) findViewById(R.id.jubao_ok4);
        mView5 = (View) findViewById(R.id.jubao_ok5);
        mView6 = (View) findViewById(R.id.jubao_ok6);

        mViewList.add(mView1);
        mViewList.add(mView2);
        mViewList.add(mView3);
        mViewList.add(mView4);
        mViewList.add(mView5);
        mViewList.add(mView6);

        mStringList.add("垃圾广告");
        mStringList.add("淫秽色情");
        mStringList.add("煽情骗顶");
        mStringList.add("以前看过");
        mStringList.add("抄袭我的内容");
        mStringList.add("其他");


        mLl1.setOnClickListener(this);
        mLl2.setOnClickListener(this);
        mLl3.setOnClickListener(this);
        mLl4.setOnClickListener(this);
        mLl5.setOnClickListener(this);
        mLl6.setOnClickListener(this);
        mCommitIV.setOnClickListener(this);
        mBaceLL.setOnClickListener(this);


        // The text box starts disabled; setMySelectedView enables it only when index 5 is picked.
        mCommitEdit.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.jubao_gaoback:
                JuBaoActivity.this.onBackPressed();
                break;
            case R.id.guanggaoLL:
                //垃圾广告
                setMySelectedView(0);
                break;
            case R.id.seqingLL:
                //淫秽色情
                setMySelectedView(1);
                break;
            case R.id.shanqingLL:
                //煽情骗顶
                setMySelectedView(2);
                break;
            case R.id.kanguoLL:
                //已经看过
                setMySelectedView(3);
                break;
            case R.id.chaoxiLL:
                //抄袭我的内容
                setMySelectedView(4);
                break;
            case R.id.otherLL:
                //其他
                setMySelectedView(5);
                break;
            case R.id.jubao_commit:
                //提交
                comitJuBaoStr();
                break;
        }
    }

    /**
     * Chooses the report text: for index 5 the typed text, which must be non-empty (text made only
     * of spaces passes the length check), otherwise the preset label, e.g. selectedNum 1 sends
     * mStringList.get(1).
     */
    private void comitJuBaoStr() {
        String reportText = new String();
        if (selectedNum == 5) {
            reportText = mCommitEdit.getText().toString();
            if (reportText.length()==0){
                PromptUtils.showToast("提交内容不能为空",Toast.LENGTH_SHORT);
                return;
            }
        } else {
            reportText = mStringList.get(selectedNum);
        }
        if (mArticalId!=null){
            sendContent(reportText);
        }
    }

    /**
     * The query string is built by hand, so only the report text is URL-encoded; the article id
     * and token are appended raw.
     */
    private void sendContent(String reportText) {
        // 举报内容作为查询参数，需要编码
        String encodedContent;
        try {
            encodedContent = URLEncoder.encode(reportText, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Falls back to the raw text; every Java platform must support UTF-8, so this branch
            // is not expected to run.
            encodedContent = reportText;
        }
        // For example, a typed text of "a b" is encoded and sent as content=a+b.
        String reportUrl = AppConfig.getBaseUrl()+"/group/article/tipoff?aid="+mArticalId+"&content="+encodedContent+"&token="+mToken;
        // 日志中不输出 token
        Log.e("jubao======",reportUrl.substring(0, reportUrl.lastIndexOf("&token=")));


        // The ver parameter is added through the library rather than through the hand-built URL
        // string.
        OkHttpUtils.get(reportUrl).params("ver", UserInfoUrlUtil.ver, new boolean[0]).execute(new com.lzy.okhttputils.callback.StringCallback() {

            @Override public void onSuccess(String s, Call call, Response response) {
                try {
                    // A missing or non-numeric code makes getInt throw; the catch then shows the
                    // same failure toast as a non-zero code.
                    JSONObject object = new JSONObject(s);
                    int  code = object.getInt("code");
                    if (code == 0){
                        PromptUtils.showToast("提交成功",Toast.LENGTH_SHORT);
                    }else {
                        PromptUtils.showToast("提交失败",Toast.LENGTH_SHORT);
                    }
                }catch (JSONException e){
                    PromptUtils.showToast("提交失败",Toast.LENGTH_SHORT);
                }
            }

            // Network or HTTP failures show the same message as a report the server rejected.
            @Override public void onError(Call call, Response response, Exception e) {
                PromptUtils.showToast("提交失败",Toast.LENGTH_SHORT);
            }
        });

    }

    /**
     * Index 5 shows and enables the custom text area; any other index hides and disables it, and
     * whatever was typed stays in the box.
     */
    public void setMySelectedView(int num){
        if (num == 5) {
            mContentLL.setVisibility(View.VISIBLE);
            mCommitEdit.setEnabled(true);
        } else {
            mContentLL.setVisibility(View.GONE);
            mCommitEdit.setEnabled(false);
        }


        // Only the matching index is selected and recorded, so a num outside 0 to 5 deselects
        // every indicator and leaves selectedNum as it was.
        for (int i = 0 ; i < mViewList.size() ; i++) {
            if (i == num) {
                mViewList.get(num).setSelected(true);
                selectedNum = num;
            } else {
                mViewList.get(i).setSelected(false);
            }
        }
    }

}
