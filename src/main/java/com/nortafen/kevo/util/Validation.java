package com.nortafen.kevo.util;

import android.util.Patterns;

/**
 * Checks of what the user types into forms.
 */
public class Validation {

    /**
     * True when the text has the form of an e-mail address; an empty text is not one.
     */
    public static boolean validateEmailAddress(String emailAddress) {
        // matches() needs the whole text to fit, so surrounding spaces fail. A null address throws
        // instead of returning false.
        return Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches();
    }
}
