package com.belvoria.sdk.usersystem;

import com.belvoria.sdk.request.BaseResult;

/**
 * The server's answer to a third-party authorization.
 */
public class UserResult extends BaseResult {
}
