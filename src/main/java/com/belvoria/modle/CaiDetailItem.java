package com.belvoria.modle;

import com.belvoria.lib.model.CaiDetail;

/**
 * One answer of a guess as the detail list shows it: the answer, the user's stake on it, whether
 * it is picked and the drawn answer's id.
 */
public class CaiDetailItem {

    private CaiDetail.CaiDetailData.Guess.GuessItem itemsBean;
    private int myCount;
    private boolean checked;
    private String drawId;

    public CaiDetail.CaiDetailData.Guess.GuessItem getItemsBean() {
        return itemsBean;
    }

    public void setItemsBean(CaiDetail.CaiDetailData.Guess.GuessItem itemsBean) {
        this.itemsBean = itemsBean;
    }

    public int getMyCount() {
        return myCount;
    }

    public void setMyCount(int myCount) {
        this.myCount = myCount;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getDrawId() {
        return drawId;
    }

    public void setDrawId(String drawId) {
        this.drawId = drawId;
    }
}
