package ad;

/**
 * An ad or menu entry that can be opened: its target URL and the title of the page it opens.
 */
public interface AdInfo {
    String getAdUrl();

    String getWebTitle();
}
