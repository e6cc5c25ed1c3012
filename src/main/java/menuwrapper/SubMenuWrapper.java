/*
 * Presents a support-library sub-menu as the framework SubMenu type by passing each call straight
 * to it. The header and icon setters return this wrapper, so chained calls keep going through it;
 * every other method returns what the wrapped menu returns. No menu state lives here: size,
 * findItem and the rest read the wrapped menu each time.
 */
package menuwrapper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import androidx.core.internal.view.SupportSubMenu;

/**
 * A framework SubMenu over a support sub-menu: every call goes to the wrapped menu.
 */
public class SubMenuWrapper implements SubMenu {
    public final Context context;
    /**
     * Every call is delegated to this menu.
     */
    public final SupportSubMenu subMenu;

    public SubMenuWrapper(Context context, SupportSubMenu subMenu) {
        this.context = context;
        this.subMenu = subMenu;
    }

    /**
     * Returns this wrapper rather than the wrapped menu's own return value, to keep fluent chains
     * on the framework type.
     */
    @Override public SubMenu setHeaderTitle(int titleRes) { subMenu.setHeaderTitle(titleRes); return this; }
    @Override public SubMenu setHeaderTitle(CharSequence title) { subMenu.setHeaderTitle(title); return this; }
    @Override public SubMenu setHeaderIcon(int iconRes) { subMenu.setHeaderIcon(iconRes); return this; }
    @Override public SubMenu setHeaderIcon(Drawable icon) { subMenu.setHeaderIcon(icon); return this; }
    @Override public SubMenu setHeaderView(View view) { subMenu.setHeaderView(view); return this; }
    @Override public void clearHeader() { subMenu.clearHeader(); }
    @Override public SubMenu setIcon(int iconRes) { subMenu.setIcon(iconRes); return this; }
    @Override public SubMenu setIcon(Drawable icon) { subMenu.setIcon(icon); return this; }
    /**
     * The menu item that opens this sub-menu, as the wrapped menu reports it.
     */
    @Override public MenuItem getItem() { return subMenu.getItem(); }

    /**
     * The returned MenuItem belongs to the wrapped menu, so changes made through it show in this
     * wrapper too.
     */
    @Override public MenuItem add(CharSequence title) { return subMenu.add(title); }
    @Override public MenuItem add(int titleRes) { return subMenu.add(titleRes); }
    @Override public MenuItem add(int groupId, int itemId, int order, CharSequence title) { return subMenu.add(groupId, itemId, order, title); }
    @Override public MenuItem add(int groupId, int itemId, int order, int titleRes) { return subMenu.add(groupId, itemId, order, titleRes); }
    /**
     * The nested sub-menu is the wrapped menu's own object and is not put inside another
     * SubMenuWrapper.
     */
    @Override public SubMenu addSubMenu(CharSequence title) { return subMenu.addSubMenu(title); }
    @Override public SubMenu addSubMenu(int titleRes) { return subMenu.addSubMenu(titleRes); }
    @Override public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) { return subMenu.addSubMenu(groupId, itemId, order, title); }
    @Override public SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) { return subMenu.addSubMenu(groupId, itemId, order, titleRes); }
    /**
     * Returns the number of items the wrapped menu added; when outSpecificItems is given, the
     * wrapped menu fills it.
     */
    @Override public int addIntentOptions(int groupId, int itemId, int order, ComponentName caller, Intent[] specifics, Intent intent, int flags, MenuItem[] outSpecificItems) {
        return subMenu.addIntentOptions(groupId, itemId, order, caller, specifics, intent, flags, outSpecificItems);
    }
    /**
     * Removals act on the wrapped menu directly, so size and findItem reflect them at once.
     */
    @Override public void removeItem(int id) { subMenu.removeItem(id); }
    @Override public void removeGroup(int groupId) { subMenu.removeGroup(groupId); }
    @Override public void clear() { subMenu.clear(); }
    @Override public void setGroupCheckable(int group, boolean checkable, boolean exclusive) { subMenu.setGroupCheckable(group, checkable, exclusive); }
    @Override public void setGroupVisible(int group, boolean visible) { subMenu.setGroupVisible(group, visible); }
    @Override public void setGroupEnabled(int group, boolean enabled) { subMenu.setGroupEnabled(group, enabled); }
    @Override public boolean hasVisibleItems() { return subMenu.hasVisibleItems(); }
    @Override public MenuItem findItem(int id) { return subMenu.findItem(id); }
    @Override public int size() { return subMenu.size(); }
    @Override public MenuItem getItem(int index) { return subMenu.getItem(index); }
    @Override public void close() { subMenu.close(); }
    /**
     * Returns whether the wrapped menu handled the shortcut.
     */
    @Override public boolean performShortcut(int keyCode, KeyEvent event, int flags) { return subMenu.performShortcut(keyCode, event, flags); }
    @Override public boolean isShortcutKey(int keyCode, KeyEvent event) { return subMenu.isShortcutKey(keyCode, event); }
    /**
     * Runs the item with this id as if it were chosen; the result says whether one was found.
     */
    @Override public boolean performIdentifierAction(int id, int flags) { return subMenu.performIdentifierAction(id, flags); }
    @Override public void setQwertyMode(boolean isQwerty) { subMenu.setQwertyMode(isQwerty); }
}
