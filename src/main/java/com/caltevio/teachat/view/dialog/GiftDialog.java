/*
 * Shows a bottom sheet where the user picks a gift and a quantity and sends it, after
 * GiftPresenter loads the gift list and coin balance. onCreateDialog builds the sheet once and
 * calls initView, which sets up the tabs, the paged gift banner, the count button, and the send
 * and recharge buttons, then requests tab 0's gifts. GetGift receives the presenter's result,
 * splits it into pages of ten in mGiftList and hands them to the adapter. Item clicks and the send
 * button both walk that same page list through each gift's selected flag. The chosen gift and the
 * current balance leave through GiveGiftListener; without a listener, send only closes the sheet.
 */
package com.caltevio.teachat.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caltevio.teachat.mvp.presenter.GiftPresenter;
import com.caltevio.teachat.mvp.view.GiftCallback;
import com.caltevio.teachat.util.AppUtils;
import com.caltevio.teachat.util.DialogManager;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.IdTitleBean;
import com.caltevio.teachat.bean.GiftBean;
import com.caltevio.teachat.bean.GiftCountBean;
import com.caltevio.teachat.bean.RedPacketBean;
import com.caltevio.teachat.bean.TabEntity;
import com.caltevio.teachat.common.adapter.GiftAdapter;
import com.caltevio.teachat.ui.me.RechargeActivity;
import com.caltevio.teachat.ui.message.GiftShopActivity;
import com.caltevio.teachat.view.tablayout.CommonTabLayout;
import com.caltevio.teachat.view.tablayout.listener.CustomTabEntity;
import com.caltevio.teachat.view.tablayout.listener.OnTabSelectListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.caltevio.teachat.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

public class GiftDialog extends BottomSheetDialogFragment implements View.OnClickListener, GiftCallback {
    /**
     * Pages of gifts, each holding at most ten, built from one server list; every page is a
     * subList view of the response list, and the adapter and both click paths read these same
     * objects.
     */
    private List<List<GiftBean.ResultBean>> mGiftList = new ArrayList<>();
    private CommonTabLayout mTabs;
    private BottomSheetDialog dialog;
    private GiveGiftListener giveGiftListener;
    private TextView tvRecharge;
    private int itemWidth;
    private QMUIRoundButton btnCount;
    private GiftAdapter giftAdapter;
    /**
     * Quantity applied to the selected gift on send; it starts at 1 and changes only through the
     * count popup.
     */
    private int giftCount = 1;
    private View lyButton;
    /**
     * Balance from the last successful GetGift, passed unchanged to the send listener.
     */
    private double coins;

    /**
     * Positions 0 and 1 load gifts of that type; position 2 opens the gift shop instead.
     */
    private String[] mTitles = {"送礼", "贵族", "更多"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Created with this fragment as its callback, so loaded gifts arrive in GetGift.
     */
    private final GiftPresenter giftPresenter = new GiftPresenter(this);

    private void initTab(View contentView) {
        mTabs = contentView.findViewById(R.id.tab_layout);
        mTabEntities.clear();
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }

        mTabs.setTabData(mTabEntities);
        mTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {//试先加载礼物
                // The tab position becomes the type string, so tab 0 requests "0" and tab 1
                // requests "1".
                if (position < 2) {//1 为贵族特权
                    giftPresenter.loadGift(position + "", "");
                } else if (position == 2) {//跳转礼物商店
                    // Tab 2 opens the shop and closes this dialog rather than loading a list.
                    startActivity(GiftShopActivity.newIntent(getContext()));
                    dismiss();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabDouble(int position) {

            }
        });
        mTabs.setCurrentTab(0);
    }

    private void initView(View view) {
        initTab(view);
        tvRecharge = view.findViewById(R.id.tv_recharge);
        // One fifth of the screen width; a 1080 px screen gives 216 px. The value sizes the banner
        // and is passed to the adapter and the count popup.
        itemWidth = QMUIDisplayHelper.getScreenWidth(getContext()) / 5;

        //捕捉礼物选中事件，同步更新数据
        Banner banner = view.findViewById(R.id.banner);
        // Makes the banner tall enough for two item-width rows plus 68 dp; with 216 px items that
        // is 432 px plus 68 dp in pixels.
        banner.getLayoutParams().height = QMUIDisplayHelper.dp2px(getContext(), 68) + (itemWidth * 2);
        CircleIndicator indicator = view.findViewById(R.id.indicator);
        banner.setAdapter(giftAdapter = new GiftAdapter(getContext(), mGiftList, itemWidth))
                .setIndicator(indicator, false);
        giftAdapter.setOnGiftItemClickListener(new GiftAdapter.OnGiftItemClickListener() {
            @Override
            public void onGfitItemClick(GiftBean.ResultBean item, int position) {
                // Selection goes by id across every page, so only gifts sharing the clicked id end
                // up selected. The whole adapter is refreshed because the previous selection may
                // sit on another page.
                for (int i = 0; i < mGiftList.size(); i++) {
                    List<GiftBean.ResultBean> subList = mGiftList.get(i);
                    for (int j = 0; j < subList.size(); j++) {
                        GiftBean.ResultBean owner = subList.get(j);
                        if (item.getId() == owner.getId()) {
                            owner.setSel(true);
                        } else {
                            owner.setSel(false);
                        }
                    }
                }
                giftAdapter.notifyDataSetChanged();
            }
        });

        //礼物数量
        btnCount = view.findViewById(R.id.btn_count);
        btnCount.setOnClickListener(this);
        lyButton = view.findViewById(R.id.ly_button);

        //加载礼物
        giftPresenter.loadGift("0", "");

        //充值
        view.findViewById(R.id.btn_recharge).setOnClickListener(this);
        QMUIRoundButton gift_btnSend = view.findViewById(R.id.btn_gift_send);
        gift_btnSend.setChangeAlphaWhenPress(true);
        gift_btnSend.setOnClickListener(this);
    }

    @Override
    public void GetGift(BaseResponse<GiftBean> baseResponse) {
        // Code 0 means success. Any other code only shows the server message and leaves the
        // current pages and balance as they were.
        if (baseResponse.getCode() == 0) {//成功
            GiftBean giftBean = baseResponse.getData();
            // A success with no data changes nothing, including the balance label.
            if (giftBean == null) return;
            coins = giftBean.getCoins();
            tvRecharge.setText(AppUtils.formatDecimal(coins));
            List<GiftBean.ResultBean> listResult = giftBean.getResult();
            if (listResult != null && listResult.size() > 0) {
                // The first gift is marked selected, so send has a target before the user taps
                // anything.
                for (int i = 0; i < listResult.size(); i++) {
                    GiftBean.ResultBean result = listResult.get(i);
                    //默认设置第一个礼物为选中状态
                    if (i == 0)
                        result.setSel(true);
                }
                mGiftList.clear();
                // Splits the list into pages of ten. With 23 gifts, pageCount is 2 and trailNumber
                // is 3, giving ranges 0–10, 10–20 and 20–23. With 20 gifts, the first branch gives
                // only 0–10 and 10–20, so no empty last page is made.
                int pageCount = listResult.size() / 10;
                int trailNumber = listResult.size() % 10;
                if (listResult.size() % 10 == 0) {
                    for (int i = 0, end = 0; i < pageCount; i++) {
                        end += 10;
                        mGiftList.add(listResult.subList(i * 10, end));
                    }
                } else {
                    for (int i = 0, end = 0; i <= pageCount; i++) {
                        if (i == pageCount) {
                            // On this extra pass, end already points past the last full page, so
                            // the slice takes the remaining trailNumber items.
                            mGiftList.add(listResult.subList(end, end + trailNumber));
                        } else {
                            end += 10;
                            mGiftList.add(listResult.subList(i * 10, end));
                        }
                    }
                }
                giftAdapter.setDatas(mGiftList);
            } else {
                // An empty result clears the adapter and the previous pages.
                mGiftList.clear();
                giftAdapter.setDatas(null);
            }
        } else {
            ToastUtils.showToast(baseResponse.getMsg());
        }
    }

    /**
     * This and the following GiftCallback methods have empty bodies, so errors, loading completion
     * and the other callbacks cause no change in this sheet.
     */
    @Override
    public void GetGiftColumn(BaseResponse<List<IdTitleBean>> baseResponse) {

    }

    @Override
    public void showDataException(String error) {

    }

    @Override
    public void showNetworkException() {

    }

    @Override
    public void CoinsNoEnough(String msg) {

    }

    @Override
    public void DisableSendMsg(String msg) {

    }

    @Override
    public void NoCallPermissions(String msg) {

    }

    @Override
    public void ShowRedPacket(RedPacketBean redPacketBean) {

    }

    @Override
    public void showUnknownException() {

    }

    @Override
    public void showLoadingComplete() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_recharge: {
                // Opens recharge without closing the sheet; the shown balance changes only when
                // GetGift runs again.
                startActivity(RechargeActivity.createIntent(getContext()));
                break;
            }
            case R.id.btn_count: {
                //选择礼物数量
                DialogManager.newInstance().showGiftCountPopup(getContext(), itemWidth, lyButton, new DialogManager.GiftCountListener() {
                    @Override
                    public void itemCountClick(GiftCountBean countBean) {
                        // A preset with count 0 stands for manual entry, and the number typed in
                        // the second dialog becomes giftCount. Any other preset count is used
                        // directly.
                        if (countBean.getCount() == 0) {
                            //手动输入
                            DialogManager.newInstance().showGiftNumberInput(getContext(), new DialogManager.InputListener() {
                                @Override
                                public void onInput(int number) {
                                    giftCount = number;
                                    btnCount.setText("" + giftCount);
                                }
                            });
                        } else {
                            giftCount = countBean.getCount();
                            btnCount.setText("" + giftCount);
                        }
                    }
                });
                break;
            }
            case R.id.btn_gift_send: {
                //通知外面赠送
                for (int i = 0; i < mGiftList.size(); i++) {
                    List<GiftBean.ResultBean> subList = mGiftList.get(i);
                    for (int j = 0; j < subList.size(); j++) {
                        GiftBean.ResultBean result = subList.get(j);
                        if (result.isSel()) {
                            if (giveGiftListener != null) {
                                result.setCount(giftCount);
                                giveGiftListener.onGiveGift(result, coins);
                            }
                            dismiss();
                            return;
                        }
                    }
                }
                break;
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog is built only on the first call and reused afterwards, so initView and its
        // first gift request run once per fragment instance.
        if (dialog == null) {
            // setStyle comes before super.onCreateDialog so the created dialog uses this bottom
            // sheet theme.
            setStyle(STYLE_NORMAL, R.style.Theme_Design_BottomSheetDialog);
            dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
            View contentLayout = View.inflate(getContext(), R.layout.dialog_gift, null);
            //初始化view
            initView(contentLayout);
            dialog.setContentView(contentLayout);

            // Makes the sheet container's own background transparent so only the inflated layout's
            // background shows.
            View view = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
            view.setBackgroundColor(getContext().getResources().getColor(R.color.qmui_config_color_transparent));
            setCancelable(true);
        }
        return dialog;
    }

    public void setOnGiveGiftListener(GiveGiftListener listener) {
        this.giveGiftListener = listener;
    }

    /**
     * Receives the chosen gift with its count already set, and the balance known when send was
     * pressed.
     */
    public interface GiveGiftListener {
        void onGiveGift(GiftBean.ResultBean item, double coins);
    }
}
