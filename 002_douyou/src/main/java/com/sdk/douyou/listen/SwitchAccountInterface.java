package com.sdk.douyou.listen;

/**
 * Told when the user logs out or switches account, so the game returns to its home screen.
 */
public interface SwitchAccountInterface {
    /**
     * Carries no account data; the game goes back to its home screen.
     */
    void home();
}
