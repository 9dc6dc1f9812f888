/*
 * Turns the update-check JSON into the update library's UpdateEntity. Both parseJson overloads
 * call getParseResult. That method parses an UpdateBean, compares its version code with the
 * installed one, and takes the download URL from the app's channel meta-data or from the server's
 * data. A null bean or missing data yields null instead of an entity.
 */
package com.caltevio.teachat.bean;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.caltevio.teachat.MyApplication;
import com.caltevio.teachat.util.JsonUtils;
import com.caltevio.teachat.util.Logger;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.utils.UpdateUtils;

public class CustomUpdateParser implements IUpdateParser {

    private UpdateEntity getParseResult(String json) {
        Logger.logLong("获取版本更新", "json：" + json);
        UpdateBean updateBean = JsonUtils.fromJson(json, UpdateBean.class);
        if (updateBean != null) {
            UpdateBean.DataBean dataBean = updateBean.getData();
            if (dataBean != null) {
                // Stays empty if the package lookup throws or the app has no meta-data bundle, and
                // the entity is still built with it.
                String downloadUrl = "";
                try {
                    // Reads this package's manifest meta-data; without GET_META_DATA the returned
                    // metaData would be null.
                    ApplicationInfo appInfo = MyApplication.getInstance().getPackageManager()
                            .getApplicationInfo(MyApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
                    if (appInfo != null) {
                        Bundle metaData = appInfo.metaData;
                        if (metaData != null) {
                            // a channel build downloads its own apk, otherwise the server's url is used
                            String channel_value = appInfo.metaData.getString("UMENG_CHANNEL");
                            if (!TextUtils.isEmpty(channel_value)) {
                                downloadUrl = "https://downloads.example/apk/app_" + channel_value + ".apk";
                            } else {
                                downloadUrl = dataBean.getDownloadurl();
                            }
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // Has-update example: a server versioncode of 12 against an installed 11 gives
                // true, while equal codes give false. Force is set only when updateType is exactly
                // 2.
                return new UpdateEntity()
                        .setHasUpdate(dataBean.getVersioncode() > UpdateUtils.getVersionCode(MyApplication.getInstance()))
                        .setForce(dataBean.getUpdateType() == 2)
                        .setVersionCode(dataBean.getVersioncode())
                        .setVersionName(dataBean.getVersion())
                        .setUpdateContent(dataBean.getRemark())
                        .setDownloadUrl(downloadUrl)
                        .setSize(dataBean.getUpdSize());
            }
        }
        return null;
    }

    @Override
    public UpdateEntity parseJson(String json) throws Exception {
        return getParseResult(json);
    }

    @Override
    public void parseJson(String json, @NonNull IUpdateParseCallback callback) throws Exception {
        UpdateEntity updateEntity = getParseResult(json);
        // The callback variant hands over the same result, including null, synchronously on the
        // calling thread.
        callback.onParseResult(updateEntity);
    }

    @Override
    public boolean isAsyncParser() {
        // Declares the parser synchronous; both overloads compute the same entity anyway.
        return false;
    }
}
