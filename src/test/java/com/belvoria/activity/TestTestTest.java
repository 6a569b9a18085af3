package com.belvoria.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;

import com.belvoria.JobTest;
import com.belvoria.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The pay-type screen: one page each for Alipay and WeChat, switched by the radio buttons. */
public class TestTestTest extends JobTest {

    @Test
    public void theWechatButtonShowsTheWechatPage() throws Exception {
        TestTest screen = Robolectric.buildActivity(TestTest.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.view_pa);
        assertEquals(2, pager.getAdapter().getCount());
        screen.findViewById(R.id.wechat_radio).performClick();
        assertEquals(TestTest.WECHAT, pager.getCurrentItem());
    }
}
