/*
 * Wraps either an action menu item view (kind 0) or an owner whose presenter holds an overflow
 * popup (kind 1), and answers popup, invoke and stop-forwarding requests for it. The kind field,
 * set by whichever constructor runs, selects the branch in each override and decides how the
 * stored view is cast.
 */
package app.menu;

import android.view.View;

import androidx.appcompat.view.menu.ActionMenuItemView;

import widget.ActionMenuItemOwner;
import widget.ActionMenuPresenter;
import widget.MenuItemHolder;
import widget.MenuItemViewBase;

public final class ActionMenuItemWrapper extends MenuItemViewBase {
    /**
     * Set to 0 by the item-view constructor and 1 by the owner constructor, and every switch below
     * branches on it.
     */
    public final int kind;
    public final View view;

    public ActionMenuItemWrapper(ActionMenuItemView actionMenuItemView) {
        super(actionMenuItemView);
        this.kind = 0;
        this.view = actionMenuItemView;
    }

    @Override
    public final MenuItemPopup getPopup() {
        int currentKind = this.kind;
        Object obj = this.view;
        switch (currentKind) {
            case 0:
                ActionMenuItemView actionMenuItemView = (ActionMenuItemView) obj;
                // Without a popup source or a button popup controller, the result stays null.
                PopupSource popupSource = actionMenuItemView.E;
                ItemPopup buttonPopup = null;
                if (popupSource != null) {
                    PopupController controller = ((MenuItemHolder) popupSource).presenter.buttonPopup;
                    if (controller != null) {
                        buttonPopup = controller.getMenuPopup();
                    }
                }
                return buttonPopup;
            default:
                ActionMenuItemOwner actionMenuItemOwner = (ActionMenuItemOwner) obj;
                PopupController overflowController = actionMenuItemOwner.presenter.overflowPopup;
                return overflowController == null ? null : overflowController.getMenuPopup();
        }
    }

    @Override
    public final boolean invokeItem() {
        int currentKind = this.kind;
        Object obj = this.view;
        switch (currentKind) {
            case 0:
                ActionMenuItemView actionMenuItemView = (ActionMenuItemView) obj;
                MenuItemInvoker invoker = actionMenuItemView.C;
                // Returns true only when the invoker accepts the item and the popup it opened is
                // now showing. A missing invoker gives false.
                boolean invoked = invoker != null && invoker.invoke(actionMenuItemView.z);
                if (invoked) {
                    MenuItemPopup popup = getPopup();
                    if (popup != null && popup.isShowing()) {
                        return true;
                    }
                }
                return false;
            default:
                ((ActionMenuItemOwner) obj).presenter.showOverflowMenu();
                return true;
        }
    }

    @Override
    public boolean stopForwarding() {
        switch (this.kind) {
            case 1:
                ActionMenuPresenter actionMenuPresenter = ((ActionMenuItemOwner) this.view).presenter;
                // While a show is still pending, forwarding goes on. Otherwise the overflow menu
                // is hidden and forwarding stops.
                if (actionMenuPresenter.pendingShow != null) {
                    return false;
                }
                actionMenuPresenter.hideOverflowMenu();
                return true;
            default:
                return super.stopForwarding();
        }
    }

    public ActionMenuItemWrapper(ActionMenuItemOwner actionMenuItemOwner, ActionMenuItemOwner actionMenuItemOwner2) {
        // The second owner goes to the base class, while the first is kept as the view whose
        // presenter the overrides use.
        super(actionMenuItemOwner2);
        this.kind = 1;
        this.view = actionMenuItemOwner;
    }
}
