/*
 * Builds storage object keys for uploaded images. A folder is picked from a numeric type, then
 * "/a", a millisecond timestamp, a four-digit random number and a file suffix are appended. The
 * suffix comes from the image's decoded MIME type. Callers combine getFolderName, getTimestamp,
 * randomNumber and getImageSuffix, then pass the results to buildObjectKey.
 */
package com.caltevio.teachat.oss;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.caltevio.teachat.util.Logger;

import java.util.Date;

/**
 * oss_路径和资源辅助类
 */


public class OssPathHelper {
    public static String bucketName = "yg-friends";
    private Context context;

    public OssPathHelper(Context context) {
        this.context = context;
        initialize();
    }

    public String getImageSuffix(String fileName) {
        String suffix;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the file header is read, so no pixel memory is allocated; outMimeType is still
        // filled in.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fileName, options);
        String type = options.outMimeType;
        // substring(6) drops the six-character "image/" prefix, so "image/jpeg" gives "jpeg"; if
        // the file cannot be decoded, the type is null and "png" is used.
        suffix = TextUtils.isEmpty(type) ? "png" : type.substring(6, type.length());
        Logger.logLong("图片格式", "fileName=" + fileName + "---suffix：" + suffix);
        return suffix;
    }

    public void initialize() {
    }

    public String buildObjectKey(String folderName, long timestamp, int randomNum, String suffix) {
        // Timestamp and random number are joined with no separator, e.g. folder "chat", timestamp
        // t, random 4821 and suffix "jpeg" give "chat/a" + t + "4821.jpeg".
        String objectKey = folderName+"/a" + timestamp + randomNum + "."+suffix;
        String objectKey_Log = "OssService:" + objectKey;


        return objectKey;
    }


    public int randomNumber() {
        // Math.random()*9+1 lies in [1,10); times 1000 gives [1000,10000), and truncation yields
        // 1000..9999, so always four digits.
        return (int) ((Math.random() * 9 + 1) * 1000);
    }

    public long getTimestamp() {
        return new Date().getTime();
    }

    public String getFolderName(int ossType) {
        String folderName;
        if (ossType == 1) {
            folderName = "chat";
        } else if (ossType == 2) {
            folderName = "feedback";
        } else if (ossType == 3) {
            folderName = "product";
        } else if (ossType == 4) {
            folderName = "shop";
        } else if (ossType == 5) {
            folderName = "users";
        } else if (ossType == 6) {
            // 广告位图片
            folderName = "ads";
        } else {
            // Unknown types give an empty folder, so the key starts with "/a".
            folderName = "";
        }
        return folderName;
    }
}
