/*
 * Shows five card images and a result badge. The constructor inflates the layout and looks the
 * children up at once, so every method works right after construction. setpoker maps five card
 * numbers to drawables named poker_ plus the number, setpoker1 and setniuniu map a result label to
 * a badge image and show it, and Allgone hides the badge and puts a poker_0 image on every card.
 */
package com.belvoria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belvoria.R;
import com.belvoria.lib.utils.GameResourceUtils;

import java.util.List;

public class PokerView extends RelativeLayout {
    private ImageView poker1, poker2, poker3, poker4, poker5, poker_paiwei;
    private Context context;


    public PokerView(Context context) {
        this(context, null);
    }

    public PokerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PokerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        View.inflate(getContext(), R.layout.layout_poker, this);
        // Children are looked up right after inflation, so the fields are set before the
        // constructor returns.
        initViews();
    }

    private void initViews() {
        poker1 = (ImageView) this.findViewById(R.id.poker1);
        poker2 = (ImageView) this.findViewById(R.id.poker2);
        poker3 = (ImageView) this.findViewById(R.id.poker3);
        poker4 = (ImageView) this.findViewById(R.id.poker4);
        poker5 = (ImageView) this.findViewById(R.id.poker5);
        poker_paiwei = (ImageView) this.findViewById(R.id.poker_paiwei);
        // The badge is given the poker_niu1 image up front; its visibility is left to the layout
        // until setniuniu or Allgone changes it.
        GameResourceUtils.setLrsImage(poker_paiwei, "poker_niu1", 147);
    }

    /**
     * Resets the table: the badge is hidden and each card shows the poker_0 drawable, set as a
     * resource rather than through GameResourceUtils.
     */
    public void Allgone() {
        poker_paiwei.setVisibility(GONE);
        poker1.setImageResource(R.drawable.poker_0);
        poker2.setImageResource(R.drawable.poker_0);
        poker3.setImageResource(R.drawable.poker_0);
        poker4.setImageResource(R.drawable.poker_0);
        poker5.setImageResource(R.drawable.poker_0);
    }

    /**
     * 设置扑克牌
     */
    public void setpoker(List<Integer> pokerlists) {
        // The list needs at least five entries, else get throws IndexOutOfBoundsException; only
        // the first five are read and any extra are ignored.
        int card_one = pokerlists.get(0);
        int card_two = pokerlists.get(1);
        int card_three = pokerlists.get(2);
        int card_four = pokerlists.get(3);
        int card_five = pokerlists.get(4);
        // Each number becomes a resource name by plain concatenation, e.g. 12 gives poker_12,
        // looked up through GameResourceUtils.getLrsDrawable.
        poker1.setImageDrawable(GameResourceUtils.getLrsDrawable("poker_" + card_one, 147));
        poker2.setImageDrawable(GameResourceUtils.getLrsDrawable("poker_" + card_two, 147));
        poker3.setImageDrawable(GameResourceUtils.getLrsDrawable("poker_" + card_three, 147));
        poker4.setImageDrawable(GameResourceUtils.getLrsDrawable("poker_" + card_four, 147));
        poker5.setImageDrawable(GameResourceUtils.getLrsDrawable("poker_" + card_five, 147));
    }

    /**
     * 设置牛牛
     */
    public void setpoker1(String pokerResult) {
        setniuniu(poker_paiwei, pokerResult);
    }

    /**
     * 扑克牌赋值
     */
    public void setniuniu(ImageView imageView, String card_id) {
        // The image is made visible before matching, so a label outside the list below leaves it
        // shown with its previous picture.
        imageView.setVisibility(VISIBLE);
        // card_id must not be null, since equals is called on it; matching is exact, e.g. 牛3
        // selects poker_niu3.
        if (card_id.equals("没牛")) {
            GameResourceUtils.setLrsImage(imageView, "poker_meiniu", 147);
        } else if (card_id.equals("牛1")) {
            GameResourceUtils.setLrsImage(imageView, "poker_niu1", 147);
        } else if (card_id.equals("牛2")) {
            GameResourceUtils.setLrsImage(imageView, "poker_niu2", 147);
        } else if (card_id.equals("牛3")) {
            GameResourceUtils.setLrsImage(imageView, "poker_niu3", 147);
        } else if (card_id.equals("牛4")) {
            GameResourceUtils.setLrsImage(imageView, "poker_niu4", 147);
        } else if (card_id.equals("牛5")) {
            GameResourceUtils.setLrsImage(imageView, "poker_niu5", 147);
        } else if (card_id.equals("牛6")) {
            GameResourceUtils.setLrsImage(imageView, "poker_niu6", 147);
        } else if (card_id.equals("牛7")) {
            GameResourceUtils.setLrsImage(imageView, "poker_niu7", 147);
        } else if (card_id.equals("牛8")) {
            GameResourceUtils.setLrsImage(imageView, "poker_niu8", 147);
        } else if (card_id.equals("牛9")) {
            GameResourceUtils.setLrsImage(imageView, "poker_niu9", 147);
        } else if (card_id.equals("牛牛")) {
            GameResourceUtils.setLrsImage(imageView, "poker_niuniu", 147);
        } else if (card_id.equals("四花")) {
            GameResourceUtils.setLrsImage(imageView, "poker_sihua", 147);
        } else if (card_id.equals("五花")) {
            GameResourceUtils.setLrsImage(imageView, "poker_wuhua", 147);
        } else if (card_id.equals("五小")) {
            GameResourceUtils.setLrsImage(imageView, "poker_wuxiao", 147);
        } else if (card_id.equals("炸弹")) {
            GameResourceUtils.setLrsImage(imageView, "poker_zhadan", 147);
        }
    }


}
