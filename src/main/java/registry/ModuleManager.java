package registry;

/**
 * The module manager (see t7.ModuleManager).
 */
public class ModuleManager {
    public static t7.ModuleManager getInstance() {
        return t7.ModuleManager.getInstance();
    }
}
