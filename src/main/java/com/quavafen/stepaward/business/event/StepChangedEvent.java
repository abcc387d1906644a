/*
 * Immutable carrier of one step count for EventBus subscribers.
 */
package com.quavafen.stepaward.business.event;

/**
 * EventBus event: today's step count changed.
 */
public class StepChangedEvent {
    public final int stepNum;

    public StepChangedEvent(int stepNum) {
        this.stepNum = stepNum;
    }
}
