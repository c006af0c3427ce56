package com.taldalia.sdk.platform;

/**
 * Called by TaldaLiaPlatform.exitSDK when the channel leaves the exit to the game.
 */
public interface TaldaLiaExitListener {

    void onGameExit();
}
