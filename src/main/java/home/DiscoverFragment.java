/*
 * Shows the business menus in one grid, fed by the latest sticky DrectBusBean event. menuList is
 * the adapter's own item list, so refilling it and notifying the adapter redraws the grid. The
 * subscription lives from onCreateView to onDestroyView. A tap on the header opens the full
 * business menu page.
 */
package home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.common.ui.bean.AppMenuBean;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.bean.advertise.DrectBusBean;
import com.module.base.config.NativeType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.navigation.NativeNavigator;
import app.ui.adapter.AppMenuGridAdapter;
import mvp.BaseFragment;

/**
 * 业务: every business menu from the server (cashier, rights, convenience, points) in one grid.
 */
public class DiscoverFragment extends BaseFragment {
    public View rootView;
    public GridView menuGrid;
    public AppMenuGridAdapter menuAdapter;
    /**
     * Shared by reference with menuAdapter.items, so changes made here reach the grid only after
     * notifyDataSetChanged.
     */
    public List<AppMenuBean> menuList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_discover, container, false);
        menuGrid = rootView.findViewById(R.id.grid);
        menuAdapter = new AppMenuGridAdapter(getActivity());
        menuAdapter.items = menuList;
        menuGrid.setAdapter(menuAdapter);
        rootView.findViewById(R.id.tv_all_business).setOnClickListener(this);
        // Registered only after the adapter is built, because a sticky event that was already
        // posted is delivered during this call and fills menuAdapter at once.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewClick(View v) {
        if (v.getId() == R.id.tv_all_business) {
            NativeNavigator.getInstance().openNativeType(getActivity(), NativeType.ALLBUSINESSMENUE);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateDrectBusView(DrectBusBean busBean) {
        // The list is rebuilt from scratch in the order ALL_SY, ALL_RIGHT, ALL_CONVENIENT, ALL_JF.
        // For example, 3 + null + 2 + 1 menus give 6 cells.
        menuList.clear();
        addAll(busBean.getALL_SY());
        addAll(busBean.getALL_RIGHT());
        addAll(busBean.getALL_CONVENIENT());
        addAll(busBean.getALL_JF());
        menuAdapter.notifyDataSetChanged();
    }

    public final void addAll(List<AppMenuBean> menus) {
        if (menus != null) {
            menuList.addAll(menus);
        }
    }
}
