/*
 * Carries only an int type code, whose values are chosen by the code that posts it.
 */
package com.quavafen.stepaward.business.event;

/** Posted on EventBus when the account changes (signed out, ...). */
public class AccountEvent {
    public final int type;

    public AccountEvent(int type) {
        this.type = type;
    }
}
