/*
 * Renders the media of one feed post inside its nested grid, choosing a picture or video row by
 * each entry's item type. The layoutType and itemSize given by DynamicAdapter decide the cell
 * sizes: square cells for a grid, and a wide or tall cell scaled from the entry's dimensions for a
 * single entry. Video rows get a player whose thumbnail is a frame of the video itself. The player
 * loops on completion and switches the shared GSYVideoManager's mute state as fullscreen is
 * entered or left.
 */
package com.caltevio.teachat.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltevio.teachat.MyApplication;
import com.caltevio.teachat.R;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.util.ImageLoader;
import com.caltevio.teachat.bean.DynamicBean;
import com.caltevio.teachat.view.videoplay.SampleCoverVideo;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

/**
 * 首页动态图片内容 适配器
 */

public class DynamicItemAdapter extends BaseMultiItemQuickAdapter<DynamicBean.PicurlListBean, BaseViewHolder> {
    private final Context context;
    private final int layoutType;//0:3等分 1：宽图 2:高图
    /**
     * Not final, because video rows in the wide and tall layouts add 6dp to it.
     */
    private int itemSize;

    public DynamicItemAdapter(Context context, int layoutType, int itemSize) {
        super();
        this.context = context;
        this.layoutType = layoutType;
        this.itemSize = itemSize;
        // Types 0 and 1 match the values DynamicAdapter writes with setItemType, where 1 marks an
        // .mp4 entry.
        addItemType(0, R.layout.item_dynamic_picture);
        addItemType(1, R.layout.item_home_picture_video);
        // Taps on the video view go to the child-click listener that DynamicAdapter sets, which
        // opens the video preview.
        addChildClickViewIds(R.id.video);
    }

    /**
     * 初始化视频播放器
     */
    private void initVideoPlayer(@NonNull BaseViewHolder holder, DynamicBean.PicurlListBean item) {
        //增加封面,方便在列表的获取到图片
        SampleCoverVideo videoPlayer = holder.getView(R.id.video_player);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        loadImage(UrlUtils.toFullUrl(item.getPicurl()), imageView);
        // The same full URL serves as both the playback source and the thumbnail source. Touch
        // gestures, auto rotation and fullscreen locking are turned off.
        new GSYVideoOptionBuilder()
                .setIsTouchWiget(false)
                .setThumbImageView(imageView)
                .setUrl(UrlUtils.toFullUrl(item.getPicurl()))
                .setVideoTitle("")
                .setCacheWithPlay(false)//边play边缓存
                .setRotateViewAuto(false)
                .setLockLand(false)//锁屏
                .setShowFullAnimation(true)//全屏动画
                .setIsTouchWigetFull(false)
                .setNeedLockFull(false)//全屏锁屏
                .setAutoFullWithSize(false)//竖屏全屏是否按照视频宽高比例
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        // Restarting the player from onAutoComplete makes the video loop.
                        videoPlayer.getCurrentPlayer().startPlayLogic();
                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);
                        //播放出错，静音按钮设置为 false
                        GSYVideoManager.instance().setNeedMute(false);

                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        //全屏时，音量为 true
                        GSYVideoManager.instance().setNeedMute(false);
                        // The first callback argument is cast to a String and used as the
                        // fullscreen title.
                        videoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);

                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        //退出全屏时，音量为 false
                        if (!videoPlayer.isIfCurrentIsFullscreen()) {
                            // Mute is switched back on only when the player has really left
                            // fullscreen.
                            GSYVideoManager.instance().setNeedMute(true);
                        }

                    }
                })
                .build(videoPlayer);

        //隐藏标题、返回和全屏按钮
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        videoPlayer.getFullscreenButton().setVisibility(View.INVISIBLE);
    }

    @Override
    protected void convert(BaseViewHolder holder, DynamicBean.PicurlListBean item) {
        if (holder.getItemViewType() == 0) {
            ImageView imageView = (ImageView) holder.getView(R.id.iv_content);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            if (layoutType == 0) {
                // Grid cells are forced square at itemSize. A single wide or tall picture is
                // handed to ImageLoader along with itemSize.
                layoutParams.width = layoutParams.height = itemSize;
                ImageLoader.loadImageOrGif(context, UrlUtils.toFullUrl(item.getPicurl()), imageView);
            } else if (layoutType == 1) {//宽图
                ImageLoader.loadImageFixedHeight(context, UrlUtils.toFullUrl(item.getPicurl()), imageView, itemSize);
            } else {//高图
                ImageLoader.loadObjectImage(context, UrlUtils.toFullUrl(item.getPicurl()), imageView, itemSize);
            }

        } else {
            QMUIFrameLayout qmuiFrameLayout = holder.findView(R.id.frame);
            qmuiFrameLayout.setRadius(QMUIDisplayHelper.dp2px(context, 5));
            ViewGroup.LayoutParams layoutParams = qmuiFrameLayout.getLayoutParams();
            if (layoutType == 0) {
                layoutParams.width = layoutParams.height = itemSize;
            } else if (layoutType == 1) {//宽图
                itemSize += QMUIDisplayHelper.dp2px(context, 6);
                layoutParams.width = itemSize;
                // Height follows the video's aspect ratio, multiplying before dividing to keep
                // integer precision. For example, itemSize 471 plus 18px (6dp at density 3) gives
                // 489, so a 1920x1080 video gets a 489 by 275 frame.
                layoutParams.height = itemSize * item.getHeight() / item.getWidth();
            } else {
                itemSize += QMUIDisplayHelper.dp2px(context, 6);
                // A height of 0 falls back to a square. Otherwise, a 1080x1920 video at size 489
                // gets width 275 and height 489.
                layoutParams.width = item.getHeight() == 0 ? itemSize : itemSize * item.getWidth() / item.getHeight();
                layoutParams.height = itemSize;
            }
            // The player is rebuilt on every bind with this entry's URL.
            initVideoPlayer(holder, item);
        }
    }

    /**
     * Loads through the application context, so the request is not tied to an activity. Glide's
     * frame takes microseconds, so 1000 * 1000 picks the frame at one second into the video,
     * centre-cropped.
     */
    public void loadImage(String url, ImageView iv) {
        com.bumptech.glide.Glide.with(MyApplication.getInstance()).setDefaultRequestOptions(
                new com.bumptech.glide.request.RequestOptions().frame(1000 * 1000).centerCrop()
        ).load(url).into(iv);
    }

}
