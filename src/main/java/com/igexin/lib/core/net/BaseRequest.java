/*
 * Base for queued requests: content is encoded through StringCodec on construction, and recycle()
 * invalidates the future and clears every reference before the task's own recycling.
 */
package com.igexin.lib.core.net;

import com.igexin.lib.core.task.BaseTask;

public abstract class BaseRequest extends BaseTask {

  public RequestContext context;
  public String content;
  public RequestFuture future;
  
  public Object data;
  
  public BaseRequest(int type, String content, RequestFuture future) {
    super(type);
    // Null content is kept as null rather than encoded.
    if (content != null) {
      this.content = encode(content);
    }
    this.future = future;
  }
  
  public BaseRequest(String msg, RequestFuture future) {
    this(0, msg, future);
  }
  
  private String encode(String msg) {
    byte[] temp = StringCodec.getBytes(msg);
    return StringCodec.encode(temp);
  }

  @Override
  public void recycle() {
    if (future != null) {
      future.setValid(false);
    }
    
    future = null;
    context = null;
    data = null;
    content = null;
    
    super.recycle();
  }
}
