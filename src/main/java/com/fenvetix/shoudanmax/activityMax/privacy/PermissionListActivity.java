/*
 * Lists five fixed permission groups (location, camera, storage, Bluetooth and SMS) in a vertical
 * RecyclerView backed by PermissionAdapter. onCreate binds the views, builds the list once and
 * attaches the adapter. onResume then asks the adapter to rebind every row each time the screen
 * comes back to the foreground.
 */
package com.fenvetix.shoudanmax.activityMax.privacy;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.adapter.PermissionAdapter;
import com.common.ui.activity.AppBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class PermissionListActivity extends AppBaseActivity {

    private TextView messageView;
    private RecyclerView permissionList;
    private PermissionAdapter adapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_list);
        initView();
        // Must follow initView, since initList uses the RecyclerView that initView looks up.
        initList();
        navigationBar.setTitle("隐私");
        navigationBar.setBackText("返回");
        setNavigationBarWhiteTheme();
    }

    private void initView() {
        messageView = (TextView) findViewById(R.id.tv_permission_msg);
        permissionList = (RecyclerView) findViewById(R.id.rv_permission_list);
    }

    private void initList() {
        permissionList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PermissionAdapter(context, buildPermissions());
        permissionList.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is not null here, because onCreate runs initList before the first onResume.
        adapter.notifyDataSetChanged();
    }

    /**
     * Entries appear in the order they are added, and each starts with its granted flag set to
     * false.
     */
    private List<Permission> buildPermissions() {
        //构造权限列表
        List<Permission> permissionList = new ArrayList<>();
        List<String> names1 = new ArrayList<>();
        names1.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        names1.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissionList.add(new Permission("允许考拉超收访问位置信息权限",
                "方便填写商铺地址，保证账户交易安全", false, names1, "位置信息",
                "https://help.example/qxgl/qx_wz.html"));

        List<String> names2 = new ArrayList<>();
        names2.add(Manifest.permission.CAMERA);
        permissionList.add(new Permission("允许考拉超收访问相机权限",
                "方便开通商户时拍摄证件", false, names2, "相机",
                "https://help.example/qxgl/qx_xj.html"));

        List<String> names3 = new ArrayList<>();
        names3.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        // One storage entry covers both the read and the write permission.
        names3.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionList.add(new Permission("允许考拉超收访问相册权限",
                "方便您照片和视频的上传", false, names3, "相册/存储",
                "https://help.example/qxgl/qx_xc.html"));

        // The Bluetooth entry carries an empty list of permission names.
        ArrayList<String> names4 = new ArrayList<>();
        permissionList.add(new Permission("允许考拉超收访问蓝牙权限",
                "方便交易时连接设备", false, names4, "蓝牙",
                "https://help.example/qxgl/qx_ly.html"));

        List<String> names5 = new ArrayList<>();
        names5.add(Manifest.permission.READ_SMS);
        permissionList.add(new Permission("允许考拉超收访问短信权限",
                "可直接输入验证码", false, names5, "短信",
                "https://help.example/qxgl/qx_dx.html"));

        // The local permissionList shadows the RecyclerView field of the same name. A new list is
        // built and returned on each call.
        return permissionList;
    }

}
