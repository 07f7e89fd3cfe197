/*
 * Popup contract the wrapper uses to check, show and dismiss menus.
 */
package app.menu;

import widget.ListViewHolder;

public interface MenuItemPopup {
    boolean isShowing();

    void dismiss();

    void show();

    ListViewHolder getListView();
}
