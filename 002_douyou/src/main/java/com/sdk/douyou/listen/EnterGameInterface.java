package com.sdk.douyou.listen;

/**
 * Told when a user has signed in and may enter the game.
 */
public interface EnterGameInterface {
    /**
     * Gets the member id as an int, plus the token string.
     */
    void enter(int members_id, String token);
}
