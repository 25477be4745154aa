/*
 * Holds the address of the common problems help page.
 */
package com.obtatec.wallet.config;

public final class HelpConfig {
    public static final String COMMON_PROBLEM_URL = "https://wallet.obtatec.invalid/help/common_problem.html";

    private HelpConfig() {
    }
}
