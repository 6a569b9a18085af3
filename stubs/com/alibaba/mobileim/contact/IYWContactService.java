/* Stand-in for the Alibaba OpenIM (mobileim) SDK, which no registry serves: an in-process IM. */
package com.alibaba.mobileim.contact;

public class IYWContactService {
    private IYWContactHeadClickListener headClickListener;

    public void setContactHeadClickListener(IYWContactHeadClickListener listener) {
        headClickListener = listener;
    }

    public IYWContactHeadClickListener getContactHeadClickListener() {
        return headClickListener;
    }

    /** No profile server: the contact shows its user id as its name. */
    public IYWContact getContactProfileInfo(String userId, String appKey) {
        return contact(userId);
    }

    public static IYWContact contact(final String userId) {
        return new IYWContact() {
            @Override
            public String getUserId() {
                return userId;
            }

            @Override
            public String getShowName() {
                return userId;
            }
        };
    }
}
