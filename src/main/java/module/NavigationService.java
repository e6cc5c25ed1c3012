package module;

/**
 * The host's navigation (see navigation.NavigationService).
 */
public interface NavigationService extends navigation.NavigationService {
}
