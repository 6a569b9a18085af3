package com.belvoria.lib.model;

import com.belvoria.sdk.request.BaseResult;

/**
 * Answer of the add-contact request; only the code and message are read.
 */
public class AddContactResult extends BaseResult {
}
