/*
 * Base for add-on UIs attached to a PIN screen, named by class in the fragment's "ui" argument as
 * a ';'-separated list. addPinUI appends a class name, and create turns the list into one PinUi or
 * a PinUiGroup, reusing matching instances from the previous UI. removeDeadPinUIs prunes add-ons
 * that called setDead, and a host keeps the returned reference and reassigns it after every
 * callback.
 */
package pinpad;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;

import objects.Reflection;

import app.ui.AppCallbacks;

public abstract class PinUi {
    private boolean mDead = false;

    /**
     * Reuses the instance in existing whose class name equals uid, searching inside a group if
     * needed. Otherwise it builds one through Reflection.newInstance, so uid must name a class
     * that call can construct.
     */
    public static PinUi resolveUi(String uid, PinUi existing) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        PinUi ui = null;
        if (existing != null) {
            if (existing instanceof PinUiGroup) {
                ArrayList<PinUi> uis = ((PinUiGroup) existing).uis;
                for (PinUi item : uis) {
                    if (uid.equals(item.getClass().getName())) {
                        ui = item;
                        break;
                    }
                }
            } else if (uid.equals(existing.getClass().getName())) {
                ui = existing;
            }
        }
        if (ui == null) {
            ui = (PinUi) Reflection.newInstance(uid);
        }
        return ui;
    }

    public static void addPinUI(Fragment frag, Class<? extends PinUi> uiClass) {
        String str = (String) AppCallbacks.getArgumentOr(frag, "ui", null);
        // An empty or missing list becomes just this name; otherwise the name is appended, so "A"
        // becomes "A;B".
        AppCallbacks.putArguments(frag, "ui", TextUtils.isEmpty(str) ?
                uiClass.getName() :
                new StringBuilder(str).append(';').append(uiClass.getName()).toString());
    }

    public static PinUi create(Fragment frag, PinUi existing) {
        try {

            String[] uids;
            {
                String str = (String) AppCallbacks.getArgumentOr(frag, "ui", null);
                if (TextUtils.isEmpty(str)) {
                    return null;
                }
                uids = str.split(";");
            }

            PinUi ui;
            // A single name yields that UI itself, while two or more are wrapped in a new group
            // even when existing was already a group.
            if (uids.length == 1) {
                ui = resolveUi(uids[0], existing);
            } else {
                PinUiGroup uiGroup = new PinUiGroup();
                for (String uid : uids) {
                    PinUi item = resolveUi(uid, existing);
                    uiGroup.uis.add(item);
                }
                ui = uiGroup;
            }

            return ui;
        } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException | InstantiationException e) {
        }
        // Any reflection failure discards every add-on, because create then returns null.
        return null;
    }

    public static PinUi removeDeadPinUIs(PinUi t) {
        if (t == null) {
            return null;
        }

        if (t instanceof PinUiGroup) {
            ArrayList<PinUi> uis = ((PinUiGroup) t).uis;

            for (Iterator<PinUi> it = uis.iterator(); it.hasNext(); ) {
                PinUi ui = it.next();
                if (ui.isDead()) {
                    it.remove();
                }
            }

            // An empty group becomes null and a group of one is unwrapped to its member, so
            // callers may get a different object back.
            if (uis.isEmpty()) {
                return null;
            } else if (uis.size() == 1) {
                return uis.get(0);
            }
        } else if (t.isDead()) {
            return null;
        }

        return t;
    }

    public static void onRecoveryPasswordConfirmed(Fragment f) {
        String childTag = f.getTag();
        Fragment parent = null;

        // Finds the fragment right below this one on the back stack
        if (childTag != null) {
            FragmentManager manager = f.requireActivity().getSupportFragmentManager();
            for (int i = manager.getBackStackEntryCount() - 1; i >= 0; --i) {
                if (childTag.equals(manager.getBackStackEntryAt(i).getName())) {
                    // Back stack entry names are looked up as fragment tags, so the entry below
                    // this screen's entry gives the fragment beneath. If this screen's entry is
                    // the lowest, parent stays null.
                    if (--i >= 0) {
                        parent = manager.findFragmentByTag(manager.getBackStackEntryAt(i).getName());
                    }
                    break;
                }
            }
        }

        if (parent instanceof PinUiHost) {
            PinUi ui = ((PinUiHost) parent).getPinUi();
            if (ui != null) {
                ui.onRecoveryPasswordConfirmed();
            }
        }
    }

    /**
     * The default does nothing; add-ons override it to react when a recovery password is confirmed
     * on a screen above.
     */
    public void onRecoveryPasswordConfirmed() {
    }

    /**
     * Marks this add-on for removal at the host's next removeDeadPinUIs call.
     */
    public void setDead() {
        mDead = true;
    }

    public boolean isDead() {
        return mDead;
    }

    public abstract void onMatch();

    public abstract void onMismatch();

    public abstract void onViewCreated(Fragment frag, View view);

    public void onDestroyView() {
    }

    public void onDestroy() {
    }
}
