/*
 * Contract of no-argument load and refresh calls for the home screen; HomeFragment and
 * HomeRefreshListener reach it by casting MainActivity's presenter.
 */
package home;

import mvp.BasePresenter;

public interface HomePresenter extends BasePresenter<HomeView> {
    void loadAds();

    void loadMenus();

    void loadSpeakerInfo();

    void loadAccountInfo();

    void refreshCollection();

    void loadCollectionInfo();

    void loadWelcome();

    void loadMessageCount();

    void loadDirectSchemas();

    void loadNotice();

    void loadMerchantInfo();
}
