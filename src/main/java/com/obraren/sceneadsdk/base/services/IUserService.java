package com.obraren.sceneadsdk.base.services;

import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

/**
 * The user module: the user's coins.
 */
public interface IUserService {

    /** Asks the server for the user's first JDD coin reward, once per user. */
    void addJddFirstCoin(SceneAdPath path);
}
