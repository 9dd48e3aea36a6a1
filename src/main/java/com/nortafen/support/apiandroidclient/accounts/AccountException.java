package com.nortafen.support.apiandroidclient.accounts;

/**
 * No signed-in account where one is needed.
 */
public class AccountException extends RuntimeException {

    /**
     * Unchecked, so callers need not declare it. RegistrationService catches it explicitly.
     */
    public AccountException(String message) {
        super(message);
    }
}
