/*
 * Callback that receives the list of contacts once a contact selection finishes.
 */
package com.belvoria.ali;

import com.alibaba.mobileim.contact.IYWContact;

import java.util.List;

public interface ISelectContactListener {
	public void onSelectCompleted(List<IYWContact> list);
}
