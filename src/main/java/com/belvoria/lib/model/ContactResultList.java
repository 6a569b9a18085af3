package com.belvoria.lib.model;

/**
 * Contact heads of one label.
 */
public class ContactResultList extends BaseListResult<ContactResultList.Data> {

    public static class Data extends ContactItem {
    }
}
