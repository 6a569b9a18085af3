/*
 * Holds one system message as three mutable strings (title, content and date), set through the
 * constructor or the setters with no checks or conversions.
 */
package com.belvoria.sdk.usersystem;

public class SystemMessageBean {
    private String system_message_item_title;
    private String system_message_item_content;

    public String getSystem_message_item_title() {
        return system_message_item_title;
    }

    public void setSystem_message_item_title(String system_message_item_title) {
        this.system_message_item_title = system_message_item_title;
    }

    public String getSystem_message_item_content() {
        return system_message_item_content;
    }

    public void setSystem_message_item_content(String system_message_item_content) {
        this.system_message_item_content = system_message_item_content;
    }

    public String getSystem_message_item_date() {
        return system_message_item_date;
    }

    public void setSystem_message_item_date(String system_message_item_date) {
        this.system_message_item_date = system_message_item_date;
    }

    private String system_message_item_date;

    /**
     * The arguments run title, content, date. Because all three are strings, a call with them in
     * the wrong order compiles and stores the values in the wrong fields.
     */
    public SystemMessageBean(String system_message_item_title, String system_message_item_content, String system_message_item_date) {
        this.system_message_item_title = system_message_item_title;
        this.system_message_item_content = system_message_item_content;
        this.system_message_item_date = system_message_item_date;
    }

    /**
     * All three fields stay null until they are set.
     */
    public SystemMessageBean() {
    }
}
