/*
 * Base fragment for the send-eKey screens. It finds the object that supplies the eKey being built
 * when the fragment attaches. Subclasses read the eKey through ekeyProvider once onAttach has run.
 */
package com.nortafen.kevo.sendekey;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.nortafen.kevo.fragments.ResultFragment;
import com.nortafen.sdk.residential.legacy.model.Ekey;

public class AbstractSendEkeyFragment extends ResultFragment {

    /**
     * Null until onAttach runs, so subclasses must not use it before the fragment is attached.
     */
    protected EkeyProvider ekeyProvider;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Fragment targetFragment = getTargetFragment();

        try {
            //The target fragment provides the ekey if set, otherwise the host context does.
            if (targetFragment != null) {
                ekeyProvider = (EkeyProvider) targetFragment;
            } else {
                ekeyProvider = (EkeyProvider) context;
            }
        } catch (ClassCastException e) {
            // The error message names whichever object failed the cast, either the target
            // fragment's class or the host context.
            String className;
            if(targetFragment == null) {
                className = context.toString();
            }else {
                className = targetFragment.getClass().getSimpleName();
            }
            // The new exception replaces the original one without chaining it as the cause.
            throw new ClassCastException(className + " must implement EkeyProvider");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Implemented by the host activity or a target fragment, which returns the eKey that all pages
     * share.
     */
    public interface EkeyProvider {
        Ekey getEkeyParcelable();
    }
}
