package push;

import com.common.ui.bean.AppMenuBean;
import com.fenvetix.shoudanmax.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Home-page menu configuration: the built-in default menus, and the shared list that server
 * menus are merged into by index.
 */
public class AdConfigManager {
    public static AdConfigManager instance;

    /** The home menus shown once the server's menus have been merged in; starts as the defaults. */
    public List<AppMenuBean> menus = new ArrayList<>();

    public AdConfigManager() {
        loadDefaultMenus(menus);
    }

    public static AdConfigManager getInstance() {
        if (instance == null) {
            instance = new AdConfigManager();
        }
        return instance;
    }

    /**
     * Replaces the list's content with the default home menus, numbered 1 to 8 by idx.
     */
    public void loadDefaultMenus(List<AppMenuBean> list) {
        list.clear();
        list.add(new AppMenuBean("收款记录", "lklmpos://action=native?launch=SwipeRecord", "drawable://" + R.drawable.icon_sy_skjl, "1"));
        list.add(new AppMenuBean("到账记录", "lklmpos://action=native?launch=ReceiptRecord", "drawable://" + R.drawable.lkl_cli_icon_sy_dzjl_nor, "2"));
        list.add(new AppMenuBean("刷够返", "lklmpos://action=native?launch=ReturnDeposit", "drawable://" + R.drawable.icon_sy_sgf_nor, "3"));
        list.add(new AppMenuBean("产品说明", "lklmpos://action=native?launch=ProductDescription", "drawable://" + R.drawable.icon_sy_cpsm_nor, "4"));
        list.add(new AppMenuBean("消息中心", "lklmpos://action=native?launch=MessageCenter", "drawable://" + R.drawable.icon_sy_xxzx_nor, "5"));
        list.add(new AppMenuBean("帮助", "lklmpos://action=native?launch=Help", "drawable://" + R.drawable.icon_sy_bz_nor, "6"));
        list.add(new AppMenuBean("在线客服", "lklmpos://action=native?launch=Kefu", "drawable://" + R.drawable.lkl_cli_icon_kefu, "7"));
        list.add(new AppMenuBean("全部", "lklmpos://action=native?launch=AllBusinessMenue", "drawable://" + R.drawable.lkl_cli_icon_quanbu, "8"));
    }
}
