/*
 * Lets the lock list ask its host to show a progress dialog for a message id and to hide it again.
 */
package com.nortafen.kevo.locklist;

public interface LockListFragmentDelegate {

	void showProgressDialog(int messageId);

	void hideProgressDialog();
}
