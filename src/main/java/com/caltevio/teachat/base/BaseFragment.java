/*
 * Base fragment that inflates a subclass layout, lets the subclass bind its views, then sets up an
 * optional top bar found by fixed ids. It runs lazyLoad once, but only after the views exist and
 * the fragment is visible to the user. Subclasses supply the layout and initView, and can override
 * the protected hooks for title, icons, divider and background. It also gives default handling for
 * the BaseView callbacks that BaseObserver fires, mostly dismissing the shared loading dialog and
 * showing a toast or dialog.
 */
package com.caltevio.teachat.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.caltevio.teachat.R;
import com.caltevio.teachat.util.DialogManager;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.bean.RedPacketBean;
import com.luck.picture.lib.dialog.PictureLoadingDialog;
import com.qmuiteam.qmui.widget.QMUITopBar;

public abstract class BaseFragment extends Fragment implements BaseView {

    /**
     * Static, so it holds the base class's simple name, not the subclass's.
     */
    public static final String TAG = BaseFragment.class.getSimpleName();

    /**
     * True from onCreateView until lazyLoad has run once; onDestroyView also clears it.
     */
    protected boolean lazyLoadPending;

    /**
     * Created anew in each onCreateView; the dismiss paths check that it is non-null and showing
     * first.
     */
    public PictureLoadingDialog loadingDialog;

    private View rootView;

    private LinearLayout topLayout;

    /**
     * 初始化布局中的控件
     * @param rootView view
     */
    protected abstract void initView(View rootView);

    @LayoutRes
    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only on the first call and returns the cached view after that, so initView and
        // initTopBar run again on an already set-up tree.
        if (rootView==null) {
            rootView=inflater.inflate(getLayoutId(), container, false);
        }
        loadingDialog = new PictureLoadingDialog(getContext());
        initView(rootView);
        initTopBar(rootView);
        // The flag is raised only after the views are bound, so an earlier visibility hint cannot
        // load into unbound views. If the fragment is already visible, it loads now and lowers the
        // flag so setUserVisibleHint won't repeat the load.
        lazyLoadPending=true;
        if (getUserVisibleHint()){
            lazyLoad();
            lazyLoadPending=false;
        }
        return rootView;
    }

    /**
     * Works only if the layout has a top bar with the expected id; the divider and wrapper layout
     * are touched only inside that branch. A null or empty title becomes an empty string.
     */
    private void initTopBar(View contentView) {
        topLayout = contentView.findViewById(R.id.info_top_fragment_layout);
        View view = contentView.findViewById(R.id.info_top_divider);
        QMUITopBar topBar = contentView.findViewById(R.id.info_action_bar);

        if (topBar != null) {
            topBar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_fensebeijing));
            String title = TextUtils.isEmpty(getTopBarTitle()) ? "" : getTopBarTitle();
            topBar.setTitle(title);
            // Looking up the button id keeps a reused root view from getting a second back button;
            // the right button has the same guard.
            if (hasBackButton() && topBar.findViewById(R.id.action_bar_left_button_id) == null) {
                topBar.addLeftImageButton(getLeftIconRes(), R.id.action_bar_left_button_id).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().onBackPressed();
                    }
                });
            }
            if (hasRightButton() && topBar.findViewById(R.id.action_bar_right_button_id) == null) {
                topBar.addRightImageButton(getRightIconRes(), R.id.action_bar_right_button_id).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRightClick(v);
                    }
                });

            }
            if (view != null) {
                view.setVisibility(isDividerVisible() ? View.VISIBLE : View.GONE);
            }
            if (topLayout != null) {
                topLayout.setBackgroundResource(getTopBarBackgroundRes());
            }
        }

    }

    /**
     * 视图已创建且页面对用户可见时执行懒加载
     **/
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Example: a fragment created while hidden leaves the flag true, the first true hint loads
        // and clears it, and later hints do nothing.
        if (lazyLoadPending && isVisibleToUser){
            lazyLoad();//做一些懒加载的操作
            lazyLoadPending=false;//避免多次加载
        }
    }
    protected void lazyLoad(){

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a visibility hint between onDestroyView and the next onCreateView from running
        // lazyLoad.
        lazyLoadPending=false;
    }

    @Override
    public void CoinsNoEnough(String msg) {
        // The message is not shown; the DialogManager dialog opens instead.
        DialogManager.newInstance().showTaskOrRechargeDialog(getContext());
    }

    @Override
    public void DisableSendMsg(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void NoCallPermissions(String msg) {
        // Dismisses only while the host activity exists and is not finishing; the toast appears
        // either way.
        if (loadingDialog != null && loadingDialog.isShowing()&&getActivity()!=null&&!getActivity().isFinishing()) {
            loadingDialog.dismiss();
        }
        ToastUtils.showToast(msg);
    }

    @Override
    public void ShowRedPacket(RedPacketBean redPacketBean) {
        // A null bean is ignored; otherwise its title and its id as a string go to the dialog.
        if (redPacketBean == null) return;
        String msgNo = redPacketBean.getTitle();
        int touserId = redPacketBean.getId();
        DialogManager.newInstance().showAnimatedActionDialog(getContext(), msgNo, touserId + "", null);
    }

    @Override
    public void showDataException(String msg) {
        // Only dismisses the dialog; msg is not displayed here.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoadingComplete() {
        // Unlike the exception handlers below, this also requires a live, non-finishing activity.
        if (loadingDialog != null && loadingDialog.isShowing() &&getActivity()!=null&&!getActivity().isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showNetworkException() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showUnknownException() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 设置TopBar背景色
     *
     * @return
     */
    protected int getTopBarBackgroundRes() {
        return R.color.color_fensebeijing;
    }

    /**
     * 设置TopBar是否显示下划线
     *
     * @return
     */
    protected boolean isDividerVisible() {
        return true;
    }

    /**
     * 获取左侧按钮图标id
     *
     * @return
     */
    protected int getLeftIconRes() {
        return R.drawable.action_bar_back;
    }

    /**
     * 是否需要返回按钮
     *
     * @return
     */
    protected boolean hasBackButton() {
        // When true, the back button calls the activity's onBackPressed.
        return false;
    }

    /**
     * 获取右侧按钮图标id
     *
     * @return
     */
    protected int getRightIconRes() {
        return R.drawable.action_bar_help;
    }

    /**
     * 右边的按钮的点击事件
     *
     * @param view
     */
    protected void onRightClick(View view) {

    }

    /**
     * 是否需要右侧按钮
     *
     * @return
     */
    protected boolean hasRightButton() {
        // When true, getRightIconRes gives the icon and clicks go to onRightClick.
        return false;
    }

    /**
     * 获取TopBar标题
     *
     * @return
     */
    protected String getTopBarTitle() {
        return null;
    }

}
