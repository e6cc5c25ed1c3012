/*
 * Wraps support-library menu items and submenus in framework MenuItem and SubMenu adapters,
 * building each adapter once and reusing it. Two lazily created SimpleArrayMap caches, one for
 * items and one for submenus, map each support object to its adapter. Repeated lookups for the
 * same source object therefore return the same wrapper instance. Objects that are not support
 * types pass through untouched and are never cached. Subclasses must supply getRequest and
 * createCall.
 */
package app.menu;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.collection.SimpleArrayMap;
import androidx.core.internal.view.SupportMenuItem;
import androidx.core.internal.view.SupportSubMenu;

import app.api.ApiRequest;

import java.util.Map;

import menuwrapper.SubMenuWrapper;

import retrofit2.Call;

public abstract class BaseMenuWrapper {
    /**
     * Subclasses supply the ApiRequest that createCall turns into a Retrofit Call.
     */
    public abstract ApiRequest getRequest();

    public abstract Call createCall(ApiRequest request);

    /**
     * Held as Object; the Context constructor stores a Context here, and it is cast back to
     * Context whenever a wrapper is built.
     */
    public Object context;

    public BaseMenuWrapper(Context context) {
        this.context = context;
    }

    /**
     * Both caches stay null until the first support-type lookup of their kind, so a menu with only
     * framework items allocates nothing.
     */
    public Object menuItemCache;
    public Object subMenuCache;

    /**
     * Only SupportMenuItem instances are wrapped. Any other item is returned as is.
     */
    public MenuItem getMenuItemWrapper(final MenuItem object) {
        // Only SupportMenuItem inputs reach the cache; the map key is the incoming object itself.
        if (object instanceof SupportMenuItem) {
            final SupportMenuItem supportMenuItem = (SupportMenuItem) object;
            if (menuItemCache == null) {
                menuItemCache = new SimpleArrayMap<>();
            }
            // A cache hit returns the wrapper built on an earlier call, so callers comparing
            // wrappers by identity see the same object for the same item.
            MenuItem menuItem = (MenuItem) ((SimpleArrayMap) menuItemCache).get(object);
            if (menuItem == null) {
                menuItem = new MenuItemWrapperICS((Context) context, supportMenuItem);
                ((SimpleArrayMap) menuItemCache).put(supportMenuItem, menuItem);
            }
            return menuItem;
        }
        return object;
    }

    /**
     * Works like getMenuItemWrapper but for submenus: SupportSubMenu inputs get a cached
     * SubMenuWrapper, and any other SubMenu is returned unchanged.
     */
    public SubMenu getSubMenuWrapper(final SubMenu subMenu) {
        if (subMenu instanceof SupportSubMenu) {
            final SupportSubMenu supportSubMenu = (SupportSubMenu) subMenu;
            if (subMenuCache == null) {
                subMenuCache = new SimpleArrayMap();
            }
            SubMenu subMenu2 = (SubMenu) ((SimpleArrayMap) subMenuCache).get(supportSubMenu);
            if (subMenu2 == null) {
                subMenu2 = new SubMenuWrapper((Context) context, supportSubMenu);
                ((SimpleArrayMap) subMenuCache).put(supportSubMenu, subMenu2);
            }
            return subMenu2;
        } else {
            return subMenu;
        }
    }

    /**
     * Takes both caches as given rather than creating them lazily, and stores the name in the
     * context field.
     */
    public BaseMenuWrapper(String name, Map menuItems, Map subMenus) {
        this.context = name;
        this.menuItemCache = menuItems;
        this.subMenuCache = subMenus;
    }
}
