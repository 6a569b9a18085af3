/*
 * Holds one promotion notice as plain mutable fields: title, date, content and link as strings,
 * plus an int image value. It can be filled through the full constructor, or through the no-arg
 * constructor and then the setters. Nothing is validated or parsed, so the date stays whatever
 * text was supplied.
 */
package com.belvoria.sdk.usersystem;

public class PromotionNoticeBean {
    private String promotion_notice_item_url;//链接

    public String getPromotion_notice_item_url() {
        return promotion_notice_item_url;
    }

    public void setPromotion_notice_item_url(String promotion_notice_item_url) {
        this.promotion_notice_item_url = promotion_notice_item_url;
    }
    private String promotion_notice_item_title;
    private String promotion_notice_item_date;

    public String getPromotion_notice_item_title() {
        return promotion_notice_item_title;
    }

    public void setPromotion_notice_item_title(String promotion_notice_item_title) {
        this.promotion_notice_item_title = promotion_notice_item_title;
    }

    public String getPromotion_notice_item_date() {
        return promotion_notice_item_date;
    }

    public void setPromotion_notice_item_date(String promotion_notice_item_date) {
        this.promotion_notice_item_date = promotion_notice_item_date;
    }

    public int getPromotion_notice_item_image() {
        return promotion_notice_item_image;
    }

    public void setPromotion_notice_item_image(int promotion_notice_item_image) {
        this.promotion_notice_item_image = promotion_notice_item_image;
    }

    public String getPromotion_notice_item_content() {
        return promotion_notice_item_content;
    }

    public void setPromotion_notice_item_content(String promotion_notice_item_content) {
        this.promotion_notice_item_content = promotion_notice_item_content;
    }

    /**
     * Image is an int rather than a string, so an instance where it was never set reports 0
     * instead of null.
     */
    private int promotion_notice_item_image;
    private String promotion_notice_item_content;

    /**
     * The argument order differs from the field declaration order: title, date, image, content,
     * and then url last. A call that swaps the string arguments still compiles.
     */
    public PromotionNoticeBean(String promotion_notice_item_title, String promotion_notice_item_date, int promotion_notice_item_image, String promotion_notice_item_content,String promotion_notice_item_url) {
        this.promotion_notice_item_title = promotion_notice_item_title;
        this.promotion_notice_item_date = promotion_notice_item_date;
        this.promotion_notice_item_image = promotion_notice_item_image;
        this.promotion_notice_item_content = promotion_notice_item_content;
        this.promotion_notice_item_url = promotion_notice_item_url;
    }

    /**
     * Leaves every string field null and the image 0 until the setters run.
     */
    public PromotionNoticeBean() {
    }
}
