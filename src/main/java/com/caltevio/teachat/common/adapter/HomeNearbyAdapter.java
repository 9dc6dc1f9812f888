/*
 * Binds each NearbyBean into a nearby-user row showing name, profile text, voice length,
 * verification badge, avatar, rank icon and a button labelled 心动 or 私聊. Below the name, one of
 * four blocks is shown, tried in this order: voice signature, text signature, a three-column grid
 * of dynamic pictures, or dynamic text. A voice row has two looks, chosen by the item's isPlaying
 * flag: a playing look with an SVGA animation decoded from assets, or an idle look with a static
 * icon. Taps on the avatar icon and on the voice block come back through the base adapter's child
 * click listener.
 */
package com.caltevio.teachat.common.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltevio.teachat.R;
import com.caltevio.teachat.bean.NearbyBean;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.util.ImageLoader;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.util.List;

public class HomeNearbyAdapter extends BaseQuickAdapter<NearbyBean, BaseViewHolder> implements LoadMoreModule {

    private final Context context;

    public HomeNearbyAdapter(Context context) {
        super(R.layout.item_home_nearby);
        this.context = context;
        // Both views are registered here, so taps on them reach the child click listener. A view
        // id left out of this call would not report taps.
        addChildClickViewIds(R.id.iv_icon, R.id.ll_voice);
    }

    @Override
    protected void convert(BaseViewHolder helper, NearbyBean item) {
        // The holder is kept out of recycling, so the frame animation, SVGA player and picture
        // grid set up here stay with this row and are not reused for another item's row.
        helper.setIsRecyclable(false);
        // Two apostrophes are appended to the duration, so 15 shows as 15''. The badge is hidden
        // when the user is not verified.
        helper.setText(R.id.tv_name, item.getNickName())
                .setText(R.id.tv_des, item.getBasicData())
                .setText(R.id.tv_duration, item.getDuration() + "''")
                .setGone(R.id.iv_authentication, !item.isIsAuthentication());
        //头像
        ImageView iv_icon = ((ImageView) helper.getView(R.id.iv_head));
        ImageLoader.loadImageOrGif(context, UrlUtils.toFullUrl(item.getHeadPicurl()), iv_icon);


        //心动动画
        ImageView iv_message = ((ImageView) helper.getView(R.id.iv_message));
        ((TextView) helper.getView(R.id.tv_beckon)).setText(item.getIsBeckoning() == 0 ? "心动" : "私聊");
        // A value of 0 means not yet beckoned, which gives the 心动 label and the frame animation.
        // Any other value gives 私聊 and a still icon.
        if (item.getIsBeckoning() == 0) {
            iv_message.setBackgroundResource(R.drawable.anim_beckon);
            // The background was just set from anim_beckon, so this cast holds only while that
            // resource is an animation list.
            AnimationDrawable animationDrawable = ((AnimationDrawable) iv_message.getBackground());
            // Only layout positions 0, 5, 10 and so on play the animation. Position 7, for
            // example, gets the same drawable but stopped.
            if (helper.getLayoutPosition() % 5 == 0) { //每隔5个心动加载动画
                animationDrawable.start();
            } else {
                animationDrawable.stop();
            }

        } else {
            iv_message.setBackgroundResource(R.drawable.icon_beckon);
        }

        //排行图标
        if (TextUtils.isEmpty(item.getRankPicurl())) {
            helper.setGone(R.id.iv_rank, true);
        } else {
            helper.setGone(R.id.iv_rank, false);
            ImageView view = helper.getView(R.id.iv_rank);
            ImageLoader.loadImageOrGif(context, UrlUtils.toFullUrl(item.getRankPicurl()), view);
        }

        TextView tv_des = helper.getView(R.id.tv_signature);
        LinearLayout ll_voice = helper.getView(R.id.ll_voice);
        String voicesignature = item.getVoicesignature();
        List<String> pics = item.getDynamicpic();
        String dynamic = item.getDynamic();
        RecyclerView rv_pic = helper.getView(R.id.rv_pic);
        // A new three-column grid manager is set on every bind. It only matters when the picture
        // grid is shown.
        rv_pic.setLayoutManager(new GridLayoutManager(context, 3));
        // A voice signature wins over everything else. Without one, a text signature wins over
        // pictures, and pictures win over the dynamic text.
        if (TextUtils.isEmpty(voicesignature)) {  //没有语音签名
            ll_voice.setVisibility(View.GONE);
            String signature = item.getSignature();
            if (TextUtils.isEmpty(signature)) {
                // INVISIBLE rather than GONE keeps the text line's space when nothing is written
                // into it, which happens when signature, pictures and dynamic text are all empty.
                tv_des.setVisibility(View.INVISIBLE);
                // Example: no voice, no signature and two picture URLs give a grid with one row of
                // two cells, and the text stays hidden.
                if ((pics != null) && (pics.size() > 0)) {
                    rv_pic.setVisibility(View.VISIBLE);
                    BaseQuickAdapter adapter = new DynamicPicAdapter(context);
                    adapter.setNewInstance(pics);
                    rv_pic.setAdapter(adapter);
                } else {
                    rv_pic.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(dynamic)) {
                        tv_des.setVisibility(View.VISIBLE);
                        tv_des.setText(dynamic);
                    }
                }
            } else {
                tv_des.setVisibility(View.VISIBLE);
                tv_des.setText(signature);
            }
        } else {
            ll_voice.setVisibility(View.VISIBLE);
            SVGAImageView svgaImageView = helper.getView(R.id.svga_image);
            if (item.isPlaying()) {
                ll_voice.setBackgroundResource(R.drawable.shape_signature_text_bg);
                helper.setTextColor(R.id.tv_duration, context.getResources().getColor(R.color.color_main_blue));
                // The decode runs asynchronously. When it completes, frame 0 is shown and playback
                // starts. A failed decode leaves the view as it was.
                SVGAParser.Companion.shareParser().decodeFromAssets("speech.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                        svgaImageView.setVideoItem(svgaVideoEntity);
                        svgaImageView.stepToFrame(0, true);
                    }

                    @Override
                    public void onError() {

                    }
                });
            } else {
                // Idle look: a rounded background, grey duration text and the static voice icon in
                // the SVGA view.
                ll_voice.setBackgroundResource(R.drawable.shape_round_corner_bg);
                helper.setTextColor(R.id.tv_duration, context.getResources().getColor(R.color.font_gray));
                svgaImageView.setImageResource(R.mipmap.icon_voice);
            }
        }
    }
}
