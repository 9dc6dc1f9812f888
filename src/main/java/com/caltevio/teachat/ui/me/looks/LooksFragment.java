/*
 * Shows one tab of the visitors screen as a paged list, loaded through LooksPresenter with this
 * fragment's position, page and page size. On position 0, a reply whose isJurisdiction is 0 hides
 * the list and shows a locked panel instead. The panel holds a horizontal row of blurred avatars,
 * a count and a prompt that links to NobilityListActivity. Tapping a row's icon either sends a
 * beckon through ActionPresenter or opens the chat, depending on the row's isBeckoning flag.
 * onTextLoaded then shows a dialog, plays the row's animation and sets the flag to 1, using
 * clickedPosition, which the icon tap sets.
 */
package com.caltevio.teachat.ui.me.looks;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.caltevio.teachat.R;
import com.caltevio.teachat.mvp.view.LooksCallback;
import com.caltevio.teachat.mvp.view.TextCallback;
import com.caltevio.teachat.mvp.presenter.ActionPresenter;
import com.caltevio.teachat.mvp.presenter.LooksPresenter;
import com.caltevio.teachat.util.DialogManager;
import com.caltevio.teachat.helper.anim.AnimationEndCallback;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.helper.text.SpanBuilder;
import com.caltevio.teachat.base.BaseFragment;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.LooksBean;
import com.caltevio.teachat.common.adapter.LooksAdapter;
import com.caltevio.teachat.common.adapter.VisitorAdapter;
import com.caltevio.teachat.ui.me.UserCenterActivity;
import com.caltevio.teachat.ui.me.nobility.NobilityListActivity;
import com.caltevio.teachat.ui.message.ChatActivity;

import java.util.List;

public class LooksFragment extends BaseFragment implements LooksCallback, View.OnClickListener, TextCallback {
    /**
     * The main visitor list. In initView, a local variable with the same name later refers to the
     * horizontal avatar row and hides this field there.
     */
    private RecyclerView recyclerView;
    private LooksAdapter adapter;
    private int page = 1;
    private String pageSize = "20";
    private int position;
    private LooksPresenter looksPresenter;
    private ActionPresenter beckonPresenter;
    /**
     * Row whose icon was last tapped. onTextLoaded updates this index after the reply, so another
     * tap before the reply arrives moves the update to that row.
     */
    private int clickedPosition;
    /**
     * Refers to the locked panel R.id.vg_no_jurisdiction rather than a plain empty view.
     */
    private View emptyView;
    private VisitorAdapter visitorAdapter;
    private TextView visitorCountText;
    private TextView tipText;
    private TextView vipText;

    public static LooksFragment newInstance(int position) {
        LooksFragment fragment = new LooksFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_looks;
    }

    @Override
    protected void initView(View contentView) {
        position = getArguments().getInt("position");
        looksPresenter = new LooksPresenter(this);
        beckonPresenter = new ActionPresenter(this);
        recyclerView = contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LooksAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // Load-more is not triggered when the rows do not fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                LooksBean.LooksUserBean looksUserBean = adapter.getData().get(position);
                startActivity(UserCenterActivity.createIntent(getContext(), looksUserBean.getUserid()));
            }
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the call so onLooksLoaded appends the new rows.
                page = page + 1;
                looksPresenter.loadLooks("" + position, "" + page, pageSize);
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                clickedPosition = position;
                LooksBean.LooksUserBean looksUserBean = adapter.getData().get(position);
                int isBeck = looksUserBean.getIsBeckoning();
                switch (view.getId()) {
                    case R.id.iv_icon:
                        // Not beckoned yet: send the beckon first, otherwise open the chat
                        if (isBeck == 0) {
                            beckonPresenter.applyAction("" + looksUserBean.getUserid(), "2");
                        } else {
                            startActivity(ChatActivity.newIntent(getContext(), looksUserBean.getUserid(),
                                    looksUserBean.getHeadPicurl(), looksUserBean.getNickName()));
                        }
                        break;
                }
            }
        });
        // The locked panel and its widgets are found here, but they are filled only when a reply
        // for position 0 has isJurisdiction 0.
        emptyView = contentView.findViewById(R.id.vg_no_jurisdiction);
        // This local hides the recyclerView field. It points at the horizontal avatar row, not the
        // main list.
        RecyclerView recyclerView = contentView.findViewById(R.id.rv_look);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        visitorAdapter = new VisitorAdapter(getContext());
        recyclerView.setAdapter(visitorAdapter);
        visitorCountText = contentView.findViewById(R.id.tv_look_count);
        tipText = contentView.findViewById(R.id.tv_tip);
        vipText = contentView.findViewById(R.id.tv_vip);
        contentView.findViewById(R.id.iv_arrow).setOnClickListener(this);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        loadingDialog.show();
        // First request, for page 1.
        looksPresenter.loadLooks("" + position, "" + page, pageSize);
    }

    @Override
    public void onTextLoaded(BaseResponse<String> response) {
        if (response.getCode() == 0) {
            String text = response.getData();
            DialogManager.newInstance().showSlidingImageDialog(getContext(), text, new DialogManager.AnimationCallback() {
                @Override
                public void start() {

                }

                @Override
                public void onEnd() {

                }
            });
            // getViewByPosition gives null when the row is not bound on screen. In that case the
            // flag is set and the row rebound without playing the animation.
            ImageView imageView = (ImageView) adapter.getViewByPosition(clickedPosition, R.id.sliding_image);
            if (imageView == null) {
                adapter.getData().get(clickedPosition).setIsBeckoning(1);
                adapter.notifyItemChanged(clickedPosition);
                return;
            }
            // Expects the sliding image's background to be an AnimationDrawable, and starts it
            // before attaching the end callback.
            AnimationDrawable drawable = (AnimationDrawable) imageView.getBackground();
            drawable.start();
            drawable.setCallback(new AnimationEndCallback(drawable, imageView) {
                @Override
                public void onLastFrame() {
                    imageView.setBackgroundResource(R.drawable.sliding_img3);
                    TextView chatText = (TextView) adapter.getViewByPosition(clickedPosition, R.id.tv_chat);
                    chatText.setText("私聊");
                    LooksBean.LooksUserBean looksUserBean = adapter.getData().get(clickedPosition);
                    looksUserBean.setIsBeckoning(1);
                    adapter.notifyItemChanged(clickedPosition);
                }
            });
        } else {
            ToastUtils.showToast(response.getMsg());
        }
    }

    @Override
    public void onLooksLoaded(BaseResponse<LooksBean> response) {
        if (response.getCode() == 0) {
            LooksBean looksBean = response.getData();
            // Only the first tab is gated. Position 1 always shows the list, whatever
            // isJurisdiction is.
            if (looksBean.getIsJurisdiction() == 0 && position == 0) {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                List<String> iconList = looksBean.getVagueHeadPicurl();
                // The count comes from the avatar list itself: five blurred avatars show "+5", and
                // the tip repeats 5 in the theme color.
                if (iconList != null && iconList.size() > 0) {
                    visitorAdapter.setNewInstance(iconList);
                    visitorCountText.setText("+" + iconList.size());
                    tipText.setText(SpanBuilder.create(getContext(), "哇，有")
                            .append("" + iconList.size()).foregroundColorTo(getResources().getColor(R.color.common_theme))
                            .append("人默默关注我，对我感兴趣！").foregroundColorTo(getResources().getColor(R.color.common_gray))
                            .build());
                }
                // Set whether or not any avatars came back, so the panel always carries the
                // nobility prompt.
                vipText.setText(SpanBuilder.create(getContext(), "开通")
                        .append("「贵族」").foregroundColorTo(getResources().getColor(R.color.common_deep_blue))
                        .append("查看所有方可信息").foregroundColorTo(getResources().getColor(R.color.common_black))
                        .build());
            } else {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // Paged like the other lists: page 1 replaces the rows and later pages append.
                List<LooksBean.LooksUserBean> looksUserBeans = looksBean.getLooksUser();
                if (looksUserBeans != null && looksUserBeans.size() > 0) {
                    if (page == 1) {
                        adapter.setNewInstance(looksUserBeans);
                    } else {
                        adapter.addData(looksUserBeans);
                    }
                    adapter.getLoadMoreModule().loadMoreComplete();
                } else {
                    if (page == 1) {
                        // An empty first page clears the list. This branch shows no separate empty
                        // view.
                        adapter.setNewInstance(null);
                    } else {
                        adapter.getLoadMoreModule().loadMoreEnd();
                    }
                }
            }
        } else {
            ToastUtils.showToast(response.getMsg());
            // A failed later page is rolled back so the next scroll asks for the same page again.
            if (page > 1) {
                page--;
                adapter.getLoadMoreModule().loadMoreFail();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The arrow on the locked panel is the only view registered with this listener. It opens
        // NobilityListActivity with 0.
        switch (view.getId()) {
            case R.id.iv_arrow:
                startActivity(NobilityListActivity.newIntent(getContext(), 0));
                break;
        }
    }
}
