/*
 * Keeps the latest shopping-cart item count in a process-wide singleton and announces each change
 * with a local broadcast. updateItemCount stores the count and sends an intent built by
 * createItemCountIntent. Receivers use isItemCountBroadcast to filter by action and
 * getItemCountFrom to read the count back out of the intent.
 */
package com.garrolor.helper.cart;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.garrolor.app.MyApp;
import com.garrolor.util2.ViewUtils;

/**
 * 保存购物车商品数量，并通过本地广播通知
 */
public class CartBadgeManager {

    private static CartBadgeManager instance;

    /**
     * Last value passed to updateItemCount; 0 until the first update.
     */
    private int itemCount;

    private CartBadgeManager() {
    }

    public static CartBadgeManager getInstance() {
        if (instance == null) {
            synchronized (CartBadgeManager.class) {
                if (instance == null) {
                    instance = new CartBadgeManager();
                }
            }
        }

        return instance;
    }

    public void updateItemCount(int itemCount) {
        ViewUtils.log("获取到购物车item数量: " + itemCount);
        this.itemCount = itemCount;
        LocalBroadcastManager.getInstance(MyApp.getAppContext()).sendBroadcast(createItemCountIntent(itemCount));
    }

    public boolean isItemCountBroadcast(Intent intent) {
        if (intent == null) {
            return false;
        }
        String intentAction = intent.getAction();
        if (intentAction == null) {
            return false;
        }
        // Comparing on the action string keeps foreign intents from being read as counts.
        return intentAction.equals("shopping_cart_item_count_broadcast");
    }

    public int getItemCount() {
        return itemCount;
    }

    public int getItemCountFrom(Intent intent) {
        // Gives -1 for an intent with another action, and also for a matching intent whose extras
        // lack item_count.
        return isItemCountBroadcast(intent) ? intent.getExtras().getInt("item_count", -1) : -1;
    }

    public Intent createItemCountIntent(int value) {
        Bundle extras = new Bundle();
        extras.putInt("item_count", value);
        Intent intent = new Intent();
        intent.setAction("shopping_cart_item_count_broadcast");
        intent.putExtras(extras);
        return intent;
    }
}
