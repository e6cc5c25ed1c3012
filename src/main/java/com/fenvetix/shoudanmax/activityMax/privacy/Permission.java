/*
 * Serializable description of one permission group in the privacy list. It holds a title and
 * description, a granted flag, the Android permission names it covers, and the title and address
 * of a page to open on click. All values are set once in the constructor, and four of them have
 * getters.
 */
package com.fenvetix.shoudanmax.activityMax.privacy;

import java.io.Serializable;
import java.util.List;

public class Permission implements Serializable {


    private static final long serialVersionUID = 1L;

    private String title;//标题
    private String description;//描述
    private boolean granted;//授权状态
    private List<String> permissionNames;//权限列表
    private String webTitle;//网页显示标题
    private String clickUrl;//点击后的跳转地址

    public Permission(String title, String description, boolean granted, List<String> permissionNames,
                      String webTitle, String clickUrl) {
        this.title = title;
        this.description = description;
        this.granted = granted;
        // The list is kept by reference, not copied.
        this.permissionNames = permissionNames;
        this.webTitle = webTitle;
        this.clickUrl = clickUrl;
    }

    public String getWebTitle() {
        return webTitle;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

}
