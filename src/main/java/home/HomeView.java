/*
 * Empty home view contract that adds nothing to MvpView.
 */
package home;

import mvp.MvpView;

public interface HomeView extends MvpView {


}
