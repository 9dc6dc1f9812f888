/*
 * Shows one category's gifts in a four-column grid and lets the user pick one to send. The host
 * passes a category id and a coin balance through newInstance. initView reads them back and builds
 * the presenter and grid, and lazyLoad depends on that setup when it requests the category's
 * gifts. GetGift then puts the response into the adapter. Tapping a gift opens a send dialog: if
 * the gift costs more than the balance, its callback sends the user to recharge; otherwise it
 * posts two gift events and finishes the host activity.
 */
package com.caltevio.teachat.ui.message;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.caltevio.teachat.R;
import com.caltevio.teachat.mvp.view.GiftCallback;
import com.caltevio.teachat.mvp.presenter.GiftPresenter;
import com.caltevio.teachat.util.DialogManager;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.base.BaseFragment;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.IdTitleBean;
import com.caltevio.teachat.bean.GiftBean;
import com.caltevio.teachat.bean.MessageEvent;
import com.caltevio.teachat.common.adapter.GiftItemAdapter;
import com.caltevio.teachat.ui.me.RechargeActivity;
import com.caltevio.teachat.view.decoration.SpaceItemDecoration;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:
 * 加载礼物列表的Fragment
 *
 */

public class GiftFragment extends BaseFragment implements GiftCallback {

    private int page = 1;
    private GiftItemAdapter adapter;
    private View emptyView;
    private GiftPresenter presenter;
    private int categoryId;
    /**
     * Balance snapshot taken when the fragment was created. It is compared with gift prices and is
     * not refreshed here.
     */
    private double coins;

    /**
     * The "cid" and "coins" keys must match the ones initView reads back.
     */
    public static GiftFragment newInstance(int categoryId, double coins) {
        GiftFragment fragment = new GiftFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cid", categoryId);
        bundle.putDouble("coins", coins);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void GetGift(BaseResponse<GiftBean> baseBean) {
        // A non-zero code counts as failure, so only its message is shown and the grid keeps its
        // current contents.
        if (baseBean.getCode() != 0) {
            ToastUtils.showToast(baseBean.getMsg());
        } else {
            GiftBean info = baseBean.getData();
            // Null data returns without touching the adapter.
            if (info == null) {
                return;
            }

            List<GiftBean.ResultBean> list = info.getResult();
            // A null or empty list clears the adapter and swaps in the empty page.
            if (null == list || list.size() <= 0) {
                adapter.setNewInstance(null);
                adapter.setEmptyView(emptyView);
            } else {
                adapter.setNewInstance(list);
            }
        }
    }

    @Override
    public void GetGiftColumn(BaseResponse<List<IdTitleBean>> baseBean) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gift_list;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();

        // Uses the presenter and category id set in initView, so initView must have run first. The
        // request passes "0" and the category id as text.
        loadingDialog.show();
        //初始化礼物数据
        presenter.loadGift("0", categoryId + "");
    }

    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();

        // Arguments come from newInstance; a fragment created without them would have a null
        // bundle here.
        categoryId = bundle.getInt("cid");
        // A missing balance defaults to 0, so any gift with a positive price takes the recharge
        // path.
        coins = bundle.getDouble("coins", 0);

        presenter = new GiftPresenter(this);
        emptyView = getLayoutInflater().inflate(R.layout.layout_empty_page, null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));

        int screenWidth = QMUIDisplayHelper.getScreenWidth(getContext());
        int leftRight = QMUIDisplayHelper.dp2px(getContext(), 30);
        // Width of one cell is the screen width minus 30dp, split over four columns with integer
        // division. For example, a 1080px screen at density 3 gives (1080 - 90) / 4 = 247px.
        int itemWidth = (screenWidth - leftRight) / 4;
        recyclerView.addItemDecoration(new SpaceItemDecoration(QMUIDisplayHelper.dp2px(getContext(), 6), 0, true, 1));

        adapter = new GiftItemAdapter(getContext(), itemWidth, true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The listener parameter shadows the field, so the outer adapter is reached
                // through GiftFragment.this, and its item is cast to the gift type.
                GiftBean.ResultBean resultBean = (GiftBean.ResultBean) GiftFragment.this.adapter.getData().get(position);
                DialogManager.newInstance().showGiftSendDialog(getContext(), "送出", resultBean, true, bean -> {
                    // Only a price strictly above the balance blocks sending. With 100 coins, a
                    // 100-coin gift is sent and a 101-coin gift opens recharge.
                    if (bean.getCoins() > coins) {
                        ToastUtils.showToast("金币余额不足，马上充值别错过缘分~");
                        startActivity(RechargeActivity.createIntent(getContext()));
                    } else {
                        // Two events carrying the same gift are posted under different names, for
                        // subscribers elsewhere to act on.
                        MessageEvent messageEvent = new MessageEvent("even_send_gift");
                        messageEvent.setGiftBean(bean);
                        EventBus.getDefault().post(messageEvent);

                        MessageEvent messageEvent1 = new MessageEvent("even_send_gift_guard");
                        messageEvent1.setGiftBean(bean);
                        EventBus.getDefault().post(messageEvent1);

                        // Closes the hosting activity once both events have been posted.
                        getActivity().finish();
                    }
                });
            }
        });
    }
}
