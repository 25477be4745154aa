package com.obtatec.account.service;

/**
 * Held by AccountService; it has no work of its own.
 */
public class AccountServiceHelper {
}
