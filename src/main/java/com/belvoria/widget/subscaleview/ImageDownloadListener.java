/*
 * Callback contract that receives integer progress updates through its single method.
 */
package com.belvoria.widget.subscaleview;

public interface ImageDownloadListener {
   void onUpdate(int progress);
}
