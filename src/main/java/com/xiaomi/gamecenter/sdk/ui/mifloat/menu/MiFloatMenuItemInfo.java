package com.xiaomi.gamecenter.sdk.ui.mifloat.menu;

/** An item of the game center's floating menu. */
public class MiFloatMenuItemInfo {
    private final String itemId;

    /**
     * The id is fixed at construction and has no setter.
     */
    public MiFloatMenuItemInfo(String itemId) {
        this.itemId = itemId;
    }

    public String getItemId() {
        return itemId;
    }
}
