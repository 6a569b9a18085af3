/*
 * Shows a help screen as a vertical list of eight fixed text lines, one row per string in strs.
 * onCreate hides the action bar, wires the back image to the normal back action and attaches
 * HelpAdapter, which reads strs directly by position.
 */
package com.belvoria.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.lib.utils.StatusBarUtil;
import com.belvoria.widget.SpaceItemDecoration;

public class CaiCaiHelp extends AppCompatActivity {

    /**
     * Single source of the list rows: getItemCount returns its length and onBindViewHolder indexes
     * it by position, so adding or removing a string changes the row count with no other edit.
     */
    private String[] strs = new String[]{
            "发起猜猜必须vip3以上用户，每天最多发起3次",
            "投注金额 1000-20000，1000、5000、10000、自定义",
            "猜猜每注最多投注20000金币",
            "用户发起猜猜需要缴纳50000保证金，正常正常结算后，保证金会如数退回",
            "如果当前押注没有中奖用户，用户押注原路退回",
            "发起的猜猜必须离押注截止时间大于5分钟，小于48小时",
            "等到押注结束时间过后，可发起开奖，第一次开奖后，1分钟内，可以修改开奖结果，第一次开奖后，进入10分钟的冻结期，用户对开奖结果有异议，可进行投诉。一旦投诉，该猜猜将会被永久冻结，等待客服在后台审核开奖，按照开奖结果，如果投诉属实，保证金不予退回，做警告处理，开错奖三次以上该游戏账号终身冻结",
            "10分钟内无人投诉，系统将按开奖结果结算，发放金币"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this);
        setContentView(R.layout.activity_cai_cai_help);
        // Requires a theme that provides a support action bar, because getSupportActionBar returns
        // null otherwise and this call would throw.
        getSupportActionBar().hide();
        ImageView help_back = (ImageView) findViewById(R.id.help_back);
        help_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Behaves like the system back key, which by default finishes this activity.
                CaiCaiHelp.this.onBackPressed();
            }
        });
        RecyclerView help_recy = (RecyclerView) findViewById(R.id.help_recy);
        LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        help_recy.addItemDecoration(new SpaceItemDecoration(10));
        help_recy.setLayoutManager(layoutmanager);
        help_recy.setAdapter(new HelpAdapter());

    }

    /**
     * Inner (non-static) class so it can read the activity's strs; it extends the raw Adapter
     * type, so binding has to cast the holder.
     */
    public class HelpAdapter extends RecyclerView.Adapter {


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent drops the item root's layout_* attributes, and
            // RecyclerView then gives the row its default layout params.
            View inflate = View.inflate(CaiCaiHelp.this, R.layout.caicai_help_item, null);
            HelpViewHolder helpViewHolder = new HelpViewHolder(inflate);
            return helpViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates HelpViewHolder and there
            // is a single view type.
            HelpViewHolder helpViewHolder = (HelpViewHolder) holder;
            helpViewHolder.mTv.setText(strs[position]);
        }

        @Override
        public int getItemCount() {
            return strs.length;
        }

        public class HelpViewHolder extends RecyclerView.ViewHolder {
            private final TextView mTv;

            public HelpViewHolder(View itemView) {
                super(itemView);
                mTv = (TextView) itemView.findViewById(R.id.help_item_tv);
            }
        }
    }
}
