package com.belvoria.sdk.net;

import com.belvoria.sdk.request.BaseResult;

/**
 * A parsed answer handed to a ResponseCallback; the envelope fields come from BaseResult.
 */
public class Response extends BaseResult {
}
