/*
 * Binds feed posts into load-more rows, showing author info, a gender-and-age badge, counters, a
 * voice clip and a nested grid of pictures or videos. Each bind tags every media entry as picture
 * or video and picks one of three grid layouts from the entry count and shape. It then hands the
 * list to a fresh DynamicItemAdapter. Taps on media open the picture or video preview and are then
 * reported to an optional DynamicActionListener with the row and media positions. Taps on the
 * registered child views go to the library's child-click listener instead.
 */
package com.caltevio.teachat.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltevio.teachat.R;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.util.ImageLoader;
import com.caltevio.teachat.util.TimeUtils;
import com.caltevio.teachat.prefs.AppSettings;
import com.caltevio.teachat.bean.DynamicBean;
import com.caltevio.teachat.ui.dynamic.picker.preview.PicturePreviewActivity;
import com.caltevio.teachat.ui.dynamic.picker.preview.VideoPreviewActivity;
import com.caltevio.teachat.view.decoration.SpaceItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页动态适配器
 */
public class DynamicAdapter extends BaseQuickAdapter<DynamicBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Optional; while null, media taps only open the preview.
     */
    private DynamicActionListener listener;
    private final Context context;

    public DynamicAdapter(Context context) {
        super(R.layout.item_main_dynamic);
        this.context = context;
        // These views report through the child-click listener set by the owner, not through
        // DynamicActionListener.
        addChildClickViewIds(R.id.ll_tag, R.id.tv_chat, R.id.iv_user, R.id.fl_like, R.id.ll_voice, R.id.iv_share);
    }

    @Override
    protected void convert(BaseViewHolder holder, DynamicBean item) {
        View viewVoice = holder.getView(R.id.ll_voice);//语音
        if (TextUtils.isEmpty(item.getVoice())) {
            viewVoice.setVisibility(View.GONE);
        } else {
            viewVoice.setVisibility(View.VISIBLE);
            // Duration gets a '' suffix, so "15" becomes 15'' and an empty value shows 0''.
            holder.setText(R.id.tv_voice_time, TextUtils.isEmpty(item.getDuration()) ? "0''" : item.getDuration() + "''");

        }
        ImageLoader.loadImageOrGif(context, UrlUtils.toFullUrl(item.getHeadPicurl()), (ImageView) holder.getView(R.id.iv_user));


        // Each counter shows its label instead of a number when the count is 0. For example, 0
        // likes shows 赞 and 12 likes shows 12. The address is set to an empty string and hidden
        // when missing.
        holder.setText(R.id.tv_user_name, item.getNickName()).setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_praise, item.getLikes() == 0 ? "赞" : "" + item.getLikes())
                .setText(R.id.tv_comment, item.getComments() == 0 ? "评论" : "" + item.getComments())
                .setText(R.id.tv_fxcount, item.getForwards() == 0 ? "转发" : "" + item.getForwards())
                .setText(R.id.tv_region, TextUtils.isEmpty(item.getAddress()) ? "" : item.getAddress())
                .setGone(R.id.tv_region, TextUtils.isEmpty(item.getAddress()))
                .setText(R.id.tv_time_ago, TimeUtils.timeAgo(TimeUtils.parseToMillis("yyyy-MM-dd HH:mm:ss", item.getAddtime())))
                .setText(R.id.tv_views, "浏览" + item.getViewsNumber() + "次");
        holder.setGone(R.id.tv_content, TextUtils.isEmpty(item.getContent()));//当内容为空时，隐藏
        // The delete button shows only on the current user's own post, and the share button only on
        // other users' posts.
        holder.setGone(R.id.tv_chat, item.getUserId() != AppSettings.getUserId());
        holder.setGone(R.id.iv_share, item.getUserId() == AppSettings.getUserId());
        // Each of the two badges shows only when its flag is true.
        holder.setGone(R.id.zafs_iv, !(item.isIsAuthentication()));
        holder.setGone(R.id.cm_iv, !(item.isIsRealPerson()));
        ((ImageView) holder.getView(R.id.iv_praise)).setImageResource(item.getIsLikes() == 0 ? R.mipmap.ul_session_icon_praise_nor : R.mipmap.ul_session_icon_praise_pre);
        // An isLikes value of 0 gives grey text and the normal icon. Any other value gives the
        // pressed icon and the 18B8FF colour.
        holder.setTextColor(R.id.tv_praise, context.getResources().getColor(item.getIsLikes() == 0 ? R.color.color_999999 : R.color.color_18B8FF));
        ImageView ivContent = holder.getView(R.id.iv_beckon);//招呼/聊天
        TextView tvContent = holder.getView(R.id.tv_content_name);//招呼/聊天
        tvContent.setText(item.getIsBeckoning() == 0 ? "心动" : "私聊");
        // An isBeckoning value of 0 pairs the heart icon with 心动, and any other value pairs the
        // chat icon with 私聊.
        if (item.getIsBeckoning() == 0) {
            ivContent.setBackgroundResource(R.drawable.ul_session_icon_heart);
        } else {
            ivContent.setBackgroundResource(R.drawable.ul_session_icon_chat);
        }

        QMUIRoundButton qmuiRoundButton = holder.getView(R.id.bt_age);
        int age = item.getAge();
        // A null sex is mapped to an empty string so the string switch cannot throw. Any value
        // other than 男 or 女 hides the age badge.
        switch (item.getSex() == null ? "" : item.getSex()) {
            case "男":
                qmuiRoundButton.setVisibility(View.VISIBLE);
                qmuiRoundButton.setBackgroundColor(context.getResources().getColor(R.color.color_male));
                qmuiRoundButton.setText(age + "");
                qmuiRoundButton.setCompoundDrawablesWithIntrinsicBounds
                        (context.getResources()
                                .getDrawable(R.mipmap.ul_home_ic_male), null, null, null);//设置左图标
                break;
            case "女":
                qmuiRoundButton.setVisibility(View.VISIBLE);
                qmuiRoundButton.setBackgroundColor(context.getResources().getColor(R.color.color_FF83CC));
                qmuiRoundButton.setText(age + "");
                qmuiRoundButton.setCompoundDrawablesWithIntrinsicBounds
                        (context.getResources()
                                .getDrawable(R.mipmap.ul_home_ic_female), null, null, null);//设置左图标
                break;
            default:
                qmuiRoundButton.setVisibility(View.GONE);
                break;
        }

        //多图显示
        List<DynamicBean.PicurlListBean> picurlList = item.getPicurlList();
        // Videos are recognised only by an .mp4 ending. The item type must be set before the list
        // reaches DynamicItemAdapter, which picks its row layout by this type.
        if (picurlList != null && picurlList.size() > 0) {
            for (int i = 0; i < picurlList.size(); i++) {
                DynamicBean.PicurlListBean tt = picurlList.get(i);
                if (tt.getPicurl().endsWith(".mp4")) {
                    tt.setItemType(1);
                } else tt.setItemType(0);
            }
        }
        RecyclerView recyclerView = holder.getView(R.id.pictureRecyclerView);
        // Cell size is the screen width less 98dp, split in three. For example, a 1080px screen at
        // density 3 loses 294px, leaving 786, so each cell is 262px.
        int screenWidth = QMUIDisplayHelper.getScreenWidth(context) - QMUIDisplayHelper.dp2px(context, 96 + 2);
        int imgSize = screenWidth / 3;
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // Rows are recycled, so the spacing decoration is added only on the first bind; adding it
        // on every bind would stack the gaps.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpaceItemDecoration(QMUIDisplayHelper.dp2px(context, 4), 0, true, 1));
        }
        int layoutType;//布局方式0:3等分 1：宽图 2:高图
        // A null list, an empty list or several entries use the square grid. Exactly one entry
        // uses the wide layout when it is wider than tall, and the tall layout otherwise, squares
        // included. A single entry's size is also scaled by 1.8, so 262 becomes 471.
        if (picurlList == null || picurlList.size() != 1) {
            layoutType = 0;
        } else {
            DynamicBean.PicurlListBean bean = picurlList.get(0);
            if (bean.getWidth() > bean.getHeight()) {
                layoutType = 1;
            } else layoutType = 2;
            imgSize = (int) (imgSize * 1.8);
        }
        //为解决子视图 recycleView 与父 recycleview 滑动冲突
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches on the grid are passed to the row's own view, and its result is
                // returned, so the row handles them.
                return holder.itemView.onTouchEvent(event);
            }
        });
        // A new child adapter is built on every bind, so its click listeners capture this row's
        // item and holder.
        DynamicItemAdapter dynamicPicAdapter = new DynamicItemAdapter(context, layoutType, imgSize);
        dynamicPicAdapter.setNewInstance(picurlList);
        recyclerView.setAdapter(dynamicPicAdapter);
        dynamicPicAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Every entry, videos included, becomes a LocalMedia with a full URL. The post's
                // like count is carried in cropImageWidth, its like state in checked, and the post
                // id in id.
                List<DynamicBean.PicurlListBean> data = dynamicPicAdapter.getData();

                ArrayList<LocalMedia> selectList = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    DynamicBean.PicurlListBean tt = data.get(i);
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setWidth(tt.getWidth());
                    localMedia.setHeight(tt.getHeight());
                    localMedia.setPath(UrlUtils.toFullUrl(tt.getPicurl()));
                    localMedia.setCropImageWidth(item.getLikes());
                    localMedia.setChecked(item.getIsLikes() != 0);//点赞
                    localMedia.setId(item.getId());
                    selectList.add(localMedia);
                }
                context.startActivity(PicturePreviewActivity.getStartIntent(context, item.getUserId(), position, selectList, 5));
                // The row position is read at click time, so it reflects any moves since binding.
                if (listener != null) listener.onPictureClick(holder.getLayoutPosition(), position, item);
            }
        });
        dynamicPicAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Only the video view is registered for child clicks in DynamicItemAdapter, and
                // the whole post is passed to the video preview.
                if (view.getId() == R.id.video) {
                    context.startActivity(VideoPreviewActivity.getStartIntent(context, item));
                    if (listener != null) listener.onVideoClick(holder.getLayoutPosition(), position, item);

                }
            }
        });


    }


    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setListener(DynamicActionListener listener) {
        this.listener = listener;
    }

    public interface DynamicActionListener {
        void onVideoClick(int position, int imgPos, DynamicBean item);

        void onPictureClick(int position, int imgPos, DynamicBean item);
    }
}
