/*
 * Lock setup activity that takes all its behaviour from BaseLockSetupActivity.
 */
package com.nortafen.kevo.locksetup;

public class LockSetupActivity extends BaseLockSetupActivity {
}
