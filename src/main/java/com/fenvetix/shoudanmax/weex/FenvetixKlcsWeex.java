package com.fenvetix.shoudanmax.weex;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.fenvetix.appcomponent.lakalaweex.activity.WxPageActivity;
import com.fenvetix.appcomponent.lakalaweex.adapter.ImageAdapter;
import com.fenvetix.appcomponent.lakalaweex.util.AssetsUtil;
import com.fenvetix.appcomponent.lakalaweex.util.Digest;
import com.fenvetix.appcomponent.lakalaweex.util.SPUtils;
import com.fenvetix.appcomponent.lakalaweex.component.CusWXWeb;
import com.fenvetix.shoudanmax.weex.module.KLCSNativeCallBackModule;
import com.fenvetix.shoudanmax.weex.module.KLCSNativeEventModule;
import com.fenvetix.shoudanmax.weex.module.KLCSNativeToolModule;
import com.fenvetix.shoudanmax.weex.module.KLCSRequestConfigModule;

import java.io.File;

import net.lingala.zip4j.core.ZipFile;

import org.apache.weex.WXSDKEngine;
import org.apache.weex.common.WXException;

import bitmap.BitmapMerger;

public class FenvetixKlcsWeex {
    public static FenvetixKlcsWeex instance;
    //超收业务类型
    public enum KlcsBusinessType{
        TRANSACTION_RECORDS("/business/transactionRecords/transactionRecords.js"),       //交易记录
        COLLECTION_LIST("/business/transactionRecords/collectionRecord.js"),             //代收列表
        ACCOUNT_RECORD("/business/transactionRecords/accountRecord.js"),                 //到账记录
        MENMBER_BENEFITS("/business/menmberBenefits/menmberBenefits.js"),                //会员福利
        MENMBER_BENEFITS_DETAIL("/business/menmberBenefits/menmberBenefitsDetail.js"),   //会员福利详情
        MERCHANT("/business/merchant/merchant.js"),                                      //商家
        SHUA_GOU_FAN("/business/menmberBenefits/achieveRefund.js"),                      //刷够返
        MY_INVITE_DETAIL_REDPACKAGE("/business/menmberBenefits/redPaperRecordDetail.js"),//我的邀请--->红包详情
        MY_INVITE_DETAIL_PEOPLE("/business/menmberBenefits/successNumberDetail.js"),     //我的邀请--->成功人数
        MY_INVITE_DETAIL_FEE("/business/menmberBenefits/preferentialDetail.js"),         //我的邀请--->邀请商户优惠
        INVITATION("/business/invitation/invitation.js");                                //邀请
        public String path;

        KlcsBusinessType(String path) {
            this.path = path;
        }
    }

    public static synchronized FenvetixKlcsWeex getInstance() {
        if (instance == null) {
            instance = new FenvetixKlcsWeex();
        }
        return instance;
    }

    /**
     * 初始化超收模块
     */
    public void initWeex(Context context,boolean isReloadSource){
        //zip文件md5校验
        File zipFile = new File(AssetsUtil.getZipFilesDir(context) + "/chaoshou.zip");
        String currentMd5 = Digest.md5(zipFile);
        String localemMd5 = SPUtils.getString("klcs_fileMd5");
        if(!currentMd5.equals(SPUtils.getString("klcs_fileMd5"))){
            try {
                ZipFile zipFile1 = new ZipFile(AssetsUtil.getZipFilesDir(context) + "/chaoshou.zip");
                zipFile1.setPassword(AssetsUtil.getUnZipPassword());
                zipFile1.extractAll(AssetsUtil.getSourceFilesDir(context));
                SPUtils.putString("klcs_fileMd5",currentMd5);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //是否使用本地资源
        SPUtils.putBoolean("cslocalSource",isReloadSource);
        //注册
        try {
            WXSDKEngine.registerModule("KLCSRequestConfigModule", KLCSRequestConfigModule.class);
            WXSDKEngine.registerModule("KLCSNativeEventModule", KLCSNativeEventModule.class);
            WXSDKEngine.registerModule("KLCSNativeToolModule", KLCSNativeToolModule.class);
            WXSDKEngine.registerModule("NativeCallBackModule", KLCSNativeCallBackModule.class);
            WXSDKEngine.registerComponent("web", CusWXWeb.class);
        } catch (WXException e) {
            e.printStackTrace();
        }
        File file = new File(context.getFilesDir() + "/qrTemporary");
        if (file.exists()) {
            BitmapMerger.deleteFile(file);
        }
    }

    /**
     * 打开超收业务页
     */
    public void openBusinessPage(Context context, KlcsBusinessType type, JSONObject jsonObject) {
        boolean cslocalSource = SPUtils.getBoolean("cslocalSource", false);
        Intent intent = new Intent(context, WxPageActivity.class);
        if (cslocalSource) {
            ImageAdapter.getInstance().setPathKey("chaoshou");
            intent.putExtra("path_key", "chaoshou");
            intent.putExtra("url", AssetsUtil.getSourceFilesDir(context) + "/chaoshou" + type.path);
        } else {
            ImageAdapter.getInstance().setRemoteDistPath("http://203.0.113.1:8081/dist");
            intent.putExtra("page_remote_dist_path", "http://203.0.113.1:8081/dist");
            intent.putExtra("url", ImageAdapter.getInstance().getRemoteDistPath() + type.path);
        }
        if (jsonObject != null) {
            intent.putExtra("param",jsonObject.toJSONString() );
        }
        context.startActivity(intent);
    }
}
