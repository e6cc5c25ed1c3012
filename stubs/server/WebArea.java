/*
 * Stand-in for the web pages the app's web views open (agreements, help and permission pages, product pages, the
 * register agreement and the check-code page): each is served as a plain html page with its title, under the path
 * the app names (the app points their hosts at this server, as it does for its base URLs).
 */
package server;

import java.util.HashMap;
import java.util.Map;

final class WebArea implements StubServer.Area {
    /** Page path -> title. */
    private final Map<String, String> pages = new HashMap<>();

    WebArea(StubServer server) {
        String[][] titles = {
                {"/skbmax/PrivacyAgreement/PrivacyAgreement.html", "隐私政策"},
                {"/skbmax/agreement/ClientServiceAgreement.html", "客户服务协议"},
                {"/skbmax/agreement/BusinessCooperationAgreement.html", "考拉超收业务合作协议"},
                {"/skbmax/agreement/NaturalDayAdvanceRepaymentAgreement.html", "自然日提前划款服务协议"},
                {"/skbmax/agreement/BindCardAgreement.html", "绑卡协议"},
                {"/skbmax/help/Sweepcoderules.html", "扫码收款规则"},
                {"/skbmax/help/GpsPermission.html", "位置信息授权说明"},
                {"/help/index.html", "帮助"},
                {"/h5/templates/product_intro.html", "产品说明"},
                {"/h5/templates/product_intro2.html", "产品说明"},
                {"/h5/templates/hzuo.html", "业务合作"},
                {"/skbmax/help/qxgl/qx_wz.html", "位置信息"},
                {"/skbmax/help/qxgl/qx_xj.html", "相机"},
                {"/skbmax/help/qxgl/qx_xc.html", "相册/存储"},
                {"/skbmax/help/qxgl/qx_ly.html", "蓝牙"},
                {"/skbmax/help/qxgl/qx_xx.html", "通知"},
                {"/mpos_klcs/agreement/REGISTER.html", "用户注册协议"},
                {"/mpos_klcs/checkcode/index.html", "图形验证"},
        };
        for (String[] p : titles) pages.put(p[0], p[1]);
    }

    @Override
    public StubServer.Reply route(StubServer.Req r) {
        return null;
    }

    @Override
    public String page(String path) {
        String title = pages.get(path);
        if (title == null) return null;
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + path + "</p></body></html>";
    }
}
