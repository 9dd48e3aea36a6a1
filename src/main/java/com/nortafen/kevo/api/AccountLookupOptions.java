package com.nortafen.kevo.api;

/**
 * Options for looking up the signed-in account's stores; none are set, so the stores of the
 * signed-in account are used.
 */
public class AccountLookupOptions {
}
