/*
 * Handles picks from the media picker opened by ChatActivity: fills in missing sizes, rejects
 * videos longer than 60 seconds, uploads the picks, and sends a message once the upload finishes.
 * The upload callbacks share state through two fields: the success callback stores the uploaded
 * media and its PictureBean JSON, and onFinish reads them to send type 4 for a video or type 2
 * otherwise.
 */
package com.caltevio.teachat.ui.message;

import com.caltevio.teachat.util.MediaUploader;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.bean.PictureBean;
import com.google.gson.Gson;
import com.luck.picture.lib.app.PictureAppMaster;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.MediaUtils;

import java.util.List;

class PictureSelectCallback implements OnResultCallbackListener<LocalMedia> {

    final ChatActivity activity;
    /**
     * JSON content and media from the latest successful upload; both are read in onFinish.
     */
    String messageContent;
    LocalMedia selectedMedia;


    PictureSelectCallback(ChatActivity activity) {
        this.activity = activity;
        messageContent = "";
        selectedMedia = null;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onResult(List<LocalMedia> result) {
        // 解析图片/视频尺寸
        for (LocalMedia media : result) {
            // Sizes are probed from the file only when width or height is 0, so the PictureBean
            // sent later carries real dimensions.
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                if (PictureMimeType.isHasImage(media.getMimeType())) {
                    MediaExtraInfo imageExtraInfo = MediaUtils.getImageSize(media.getPath());
                    media.setWidth(imageExtraInfo.getWidth());
                    media.setHeight(imageExtraInfo.getHeight());
                } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                    MediaExtraInfo videoExtraInfo = MediaUtils.getVideoSize(PictureAppMaster.getInstance().getAppContext(), media.getPath());
                    media.setWidth(videoExtraInfo.getWidth());
                    media.setHeight(videoExtraInfo.getHeight());
                }
            }
        }
        if (result.size() > 0) {
            LocalMedia localMedia = result.get(0);
            String mimeType = localMedia.getMimeType();
            // Only the first pick is checked; its duration in milliseconds is truncated to
            // seconds. For example, 60900 ms gives 60 and is allowed, while 61500 ms gives 61 and
            // is rejected.
            if (PictureMimeType.isHasVideo(mimeType)) {
                long duration = localMedia.getDuration() / 1000L;
                if (duration>60){
                    ToastUtils.showToast("视频时长不能超过60秒哦~");
                    return;
                }
            }
        }
        MediaUploader uploader = new MediaUploader(activity, 1);
        uploader.setListener(new MediaUploader.UploadListener() {
            @Override
            public void onUploadSuccess(LocalMedia lm, int i, String s) {
                selectedMedia = lm;
                int height = lm.getHeight();
                int width = lm.getWidth();
                PictureBean pictureBean = new PictureBean(height, width, s);
                messageContent = new Gson().toJson(pictureBean);
            }

            @Override
            public void onUploadStart() {
                activity.loadingDialog.show();
            }

            @Override
            public void onFinish() {
                activity.loadingDialog.dismiss();
                // The type comes from the media stored by the last success callback.
                int msgType = PictureMimeType.isHasVideo(selectedMedia.getMimeType()) ? 4 : 2;
                activity.sendMessage(msgType, messageContent);
            }

            @Override
            public void onUploadFailed() {
                activity.loadingDialog.dismiss();
            }
        });
        uploader.uploadNext(result);
    }

}
