/*
 * Immutable event; both fields are final, so it cannot change after posting.
 */
package com.quavafen.stepaward.business.event;

import com.quavafen.stepaward.business.net.bean.account.WithdrawConfig;

/** Posted on EventBus when the guide withdraw's state is known, with the config it came from. */
public class WithdrawStateEvent {
    public final int state;
    public final WithdrawConfig config;

    /**
     * Leaves config null, so subscribers must check for it.
     */
    public WithdrawStateEvent(int state) {
        this(state, null);
    }

    public WithdrawStateEvent(int state, WithdrawConfig config) {
        this.state = state;
        this.config = config;
    }
}
