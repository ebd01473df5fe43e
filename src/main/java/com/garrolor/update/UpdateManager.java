/*
 * Bundles an app update check, run through the bound update service, with a bubble list fetch for
 * one host context. Call release when done: it unbinds the service and cancels any pending bubble
 * request.
 */
package com.garrolor.update;

import android.content.Context;

import com.garrolor.update.bubble.BubblesLoader;
import com.garrolor.update.service.UpdateServiceClient;

public class UpdateManager {
  private final UpdateServiceClient serviceClient;
  private final BubblesLoader bubblesLoader;

  public UpdateManager(Context host) {
    // With a null callback the client skips its loading and message hooks and only shows the
    // update dialog.
    serviceClient = new UpdateServiceClient(host, null);
    bubblesLoader = new BubblesLoader(host);
  }

  public void checkUpdate() {
    // 检查app更新
    serviceClient.requestUpdate();
  }

  public void loadBubbles(BubblesLoader.BubblesLoadListener l) {
    // 加载气泡
    bubblesLoader.refresh(l);
  }

  public void release() {
    serviceClient.unbind();
    bubblesLoader.cancelRequest();
  }
}
