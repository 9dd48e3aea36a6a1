/*
 * Empty package-private base class extended by the state machine implementations.
 */
package com.nortafen.sdk.support.statemachine;

class BaseStateMachine {

    BaseStateMachine() {
    }
}
