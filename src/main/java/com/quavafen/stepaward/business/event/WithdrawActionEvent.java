/*
 * Immutable event holding one int action code chosen by the poster.
 */
package com.quavafen.stepaward.business.event;

/** Posted on EventBus when the user asks to earn coins for a withdraw. */
public class WithdrawActionEvent {
    public final int action;

    public WithdrawActionEvent(int action) {
        this.action = action;
    }
}
