/*
 * Icon and type are fixed at creation, while the title can be changed afterwards, so a menu row's
 * label can be updated in place.
 */
package com.beltato.android.assistant.content.main.menu;

/**
 * 抽屉菜单的一行：图标、标题、类型
 */
class NavigationMenuItem {

    private int iconResId;
    private String title;
    private MenuType type;

    NavigationMenuItem(int iconResId, String title, MenuType type) {
        this.iconResId = iconResId;
        this.title = title;
        this.type = type;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public MenuType getType() {
        return type;
    }
}
