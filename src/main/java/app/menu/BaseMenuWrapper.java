package app.menu;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.collection.g_2;

import api.ApiRequest;

import java.util.Map;

import menusupport.ExtendedMenuItem;
import menusupport.ExtendedSubMenu;

import menuwrapper.MenuItemWrapper;
import menuwrapper.SubMenuWrapper;

import retrofit2.Call;

/**
 * Subclasses supply the request and turn it into a Retrofit call; the menu-wrapping helpers below
 * do not use either.
 */
public abstract class BaseMenuWrapper {
    public abstract ApiRequest getRequest();

    public abstract Call createCall(ApiRequest request);

    public Object context;

    public BaseMenuWrapper(Context context) {
        this.context = context;
    }

    public Object menuItemCache;
    public Object subMenuCache;

    /**
     * Only ExtendedMenuItem instances are wrapped. Any other item is returned as is.
     */
    public MenuItem getMenuItemWrapper(final MenuItem object) {
        if (object instanceof ExtendedMenuItem) {
            final ExtendedMenuItem supportMenuItem = (ExtendedMenuItem) object;
            // The cache is created lazily, so it stays null until the first extended item arrives.
            if (menuItemCache == null) {
                menuItemCache = new g_2<>();
            }
            MenuItem menuItem = (MenuItem) ((g_2) menuItemCache).get(object);
            // Each wrapper is stored under its support item, so repeated calls for the same item
            // return the same wrapper instead of building a new one.
            if (menuItem == null) {
                menuItem = new MenuItemWrapper((Context) context, supportMenuItem);
                ((g_2) menuItemCache).put(supportMenuItem, menuItem);
            }
            return menuItem;
        }
        return object;
    }

    public SubMenu getSubMenuWrapper(final SubMenu subMenu) {
        // This works the same way as getMenuItemWrapper, but uses its own cache so sub-menus and
        // items never share entries.
        if (subMenu instanceof ExtendedSubMenu) {
            final ExtendedSubMenu supportSubMenu = (ExtendedSubMenu) subMenu;
            if (subMenuCache == null) {
                subMenuCache = new g_2();
            }
            SubMenu subMenu2 = (SubMenu) ((g_2) subMenuCache).get(supportSubMenu);
            if (subMenu2 == null) {
                subMenu2 = new SubMenuWrapper((Context) context, supportSubMenu);
                ((g_2) subMenuCache).put(supportSubMenu, subMenu2);
            }
            return subMenu2;
        } else {
            return subMenu;
        }
    }

    public BaseMenuWrapper(String name, Map menuItems, Map subMenus) {
        this.context = name;
        this.menuItemCache = menuItems;
        this.subMenuCache = subMenus;
    }
}
