/*
 * Carries one fixed text, set in the constructor and read back through getMessage; the event holds
 * no other state.
 */
package com.telnotix.date.event;

/**
 * Posted on the EventBus when the user's data has changed; the message says what happened.
 */
public class UserInfoRefreshEvent {

    private final String message;

    public UserInfoRefreshEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
