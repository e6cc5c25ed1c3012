/*
 * Lists the permissions the app explains to the user, each as a row with a title and a description
 * that opens a help web page in DorneLixActivity when tapped. onCreate builds a fixed list of five
 * Permission entries in display order and hands it to PermissionAdapter, which inflates one row
 * per entry and binds its texts and tap handler. Each entry carries the Android manifest
 * permissions it covers, but nothing here requests or checks them.
 */
package com.fenvetix.shoudanmax.ui.about;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.activityMax.privacy.Permission;
import com.fenvetix.shoudanmax.dorledex.DorneLixActivity;

import java.util.ArrayList;
import java.util.List;

public class PermissionListActivity extends AppBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_permission_list);
        navigationBar.setTitle("权限管理");
        navigationBar.setBackText("返回");
        initNavigationBar();

        RecyclerView recyclerView = findViewById(R.id.list_main);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Entries are added in the order they appear on screen: location, camera, storage,
        // Bluetooth, notifications.
        ArrayList<Permission> array = new ArrayList<>();
        // Location covers both coarse and fine access, and storage below covers both read and
        // write, so one row stands for two manifest permissions.
        ArrayList<String> locationPermission = new ArrayList<>();
        locationPermission.add(ACCESS_COARSE_LOCATION);
        locationPermission.add(ACCESS_FINE_LOCATION);
        array.add(new Permission("允许考拉超收访问位置信息权限","方便填写商铺地址，保证账户交易安全",false,locationPermission,"位置信息","https://download.paydesk.example/skbmax/help/qxgl/qx_wz.html"));
        ArrayList<String> cameraPermission = new ArrayList<>();
        cameraPermission.add(CAMERA);
        array.add(new Permission("允许考拉超收访问相机权限","方便开通商户时拍摄证件",false,cameraPermission,"相机","https://download.paydesk.example/skbmax/help/qxgl/qx_xj.html"));
        ArrayList<String> storagePermission = new ArrayList<>();
        storagePermission.add(READ_EXTERNAL_STORAGE);
        storagePermission.add(WRITE_EXTERNAL_STORAGE);
        array.add(new Permission("允许考拉超收访问相册权限","方便您照片和视频的上传",false,storagePermission,"相册/存储","https://download.paydesk.example/skbmax/help/qxgl/qx_xc.html"));
        // The Bluetooth and notification entries get empty permission lists, so any code reading
        // them finds no manifest permission to act on for those rows.
        ArrayList<String> bluetoothPermission = new ArrayList<>();
        array.add(new Permission("允许考拉超收访问蓝牙权限","方便交易时连接设备",false,bluetoothPermission,"蓝牙","https://download.paydesk.example/skbmax/help/qxgl/qx_ly.html"));
        ArrayList<String> notificationPermission = new ArrayList<>();
        array.add(new Permission("允许考拉超收访问通知权限","可接收推送通知",false,notificationPermission,"通知","https://download.paydesk.example/skbmax/help/qxgl/qx_xx.html"));
        // The adapter keeps a reference to this same list, so later changes to it are not shown
        // until the adapter is notified.
        recyclerView.setAdapter(new PermissionAdapter(array));
    }
    /**
     * Binds each Permission to a row showing its name and description. Tapping a row opens
     * DorneLixActivity with the entry's url and webTitle as the "url" and "title" extras.
     */
    public static class PermissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<Permission> permissions;
        public PermissionAdapter(List<Permission> permissions){
            this.permissions = permissions;
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PermissionViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_permission_list, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The context is taken from the row's own view, so the help page is started from
            // whatever hosts the list.
            Context context = holder.itemView.getContext();
            final Permission permission = permissions.get(position);
            // This cast holds because onCreateViewHolder only ever creates PermissionViewHolder
            // instances.
            PermissionViewHolder viewHolder = (PermissionViewHolder) holder;
            viewHolder.nameView.setText(permission.getTitle());
            viewHolder.descriptionView.setText(permission.getDescription());
            // A new listener is set on every bind because holders are recycled. Keeping the old
            // one would open the help page of whichever entry the row showed before.
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, DorneLixActivity.class)
                    .putExtra("url",permission.getClickUrl())
                    .putExtra("title",permission.getWebTitle()));
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows instead of throwing.
            return permissions == null? 0:permissions.size();
        }

        /**
         * Looks up the row's views once per inflated row, so binding does not repeat the lookups.
         */
        public static class PermissionViewHolder extends RecyclerView.ViewHolder{

            public TextView nameView;
            public TextView descriptionView;
            public LinearLayout itemLayout;
            public PermissionViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.name_view);
                descriptionView = itemView.findViewById(R.id.description_view);
                TextView nextView = itemView.findViewById(R.id.next_view);
                ImageView headerView = itemView.findViewById(R.id.header_view);
                itemLayout = itemView.findViewById(R.id.item_layout);
            }
        }
    }
}
