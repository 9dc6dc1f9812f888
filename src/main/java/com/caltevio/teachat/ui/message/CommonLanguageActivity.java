/*
 * Shows the user's saved quick phrases, reloads them on each resume or pull-to-refresh, and hands
 * a chosen phrase back to the caller. A tap returns its text at once. A long press opens a menu to
 * send it or, for entries with a positive userId, delete it through LanguagePresenter. The add
 * button opens CustomCommonLanguageActivity, and the reload in onResume makes a phrase added there
 * appear on return. Presenter replies come back through the CommonLanguageCallback methods.
 */
package com.caltevio.teachat.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.caltevio.teachat.R;
import com.caltevio.teachat.mvp.view.CommonLanguageCallback;
import com.caltevio.teachat.mvp.presenter.LanguagePresenter;
import com.caltevio.teachat.util.DialogManager;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.CommonLanguageBean;
import com.caltevio.teachat.common.adapter.CommonLanguageAdapter;
import com.caltevio.teachat.view.dialog.MenuDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.util.ArrayList;
import java.util.List;

public class CommonLanguageActivity extends BaseActivity implements CommonLanguageCallback {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_language;
    }

    @Override
    protected int getTitleBarBackground() {
        return R.color.background;
    }

    @Override
    protected String getTitleText() {
        return "常用语";
    }

    @Override
    protected String getRightButtonText() {
        return "添加";
    }

    @Override
    protected int getRightButtonTextColor() {
        return getResources().getColor(R.color.main_text_color);
    }

    @Override
    protected boolean shouldShowRightButton() {
        return true;
    }

    @Override
    protected void onRightButtonClick(View v) {
        super.onRightButtonClick(v);
        startActivity(CustomCommonLanguageActivity.createIntent(this));
    }

    private LanguagePresenter presenter;
    /**
     * Kept so onLanguageSaved can close the menu after a delete succeeds.
     */
    private MenuDialog menuDialog;
    private CommonLanguageAdapter adapter;
    /**
     * Row chosen by the last long press; onLanguageSaved removes this index once the server
     * confirms.
     */
    private int selectedPosition;

    private SmartRefreshLayout refreshLayout;

    public static Intent createIntent(Context context){
        return new Intent(context,CommonLanguageActivity.class);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        presenter = new LanguagePresenter(this);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Pull-to-refresh and onResume call the same load; showLoadingComplete ends the
                // refresh spinner.
                presenter.loadCommonLanguages();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonLanguageAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                CommonLanguageBean languageBean = CommonLanguageActivity.this.adapter.getData().get(position);
                returnResult(languageBean.getContent());
            }
        });
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                selectedPosition = position;
                final CommonLanguageBean languageBean = CommonLanguageActivity.this.adapter.getData().get(position);
                final int id = languageBean.getId();
                int userId = languageBean.getUserId();
                List<String> list = new ArrayList<>();
                list.add("发送");
                // Only entries with userId above 0 get the delete option; for example, userId 0
                // yields a one-item menu with just send.
                if(userId > 0){
                    list.add("删除");
                }
                menuDialog = DialogManager.newInstance().showMenuDialog(CommonLanguageActivity.this, false, "", list, new MenuDialog.DialogItemClickListener() {
                    @Override
                    public void onItemClick(int pos, String text) {
                        // Matches on the menu label text, so these strings must equal the ones
                        // added to the list above.
                        switch (text){
                            case "发送":
                                returnResult(languageBean.getContent());
                                break;
                            case "删除":
                                // The id is sent as a decimal string, so 12 becomes "12"; the
                                // reply arrives in onLanguageSaved.
                                presenter.saveLanguage(id + "");
                                break;
                        }
                    }
                });
                // Returning true consumes the long-press so the item tap does not also fire.
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on first show, so this is the initial load as well as the reload
        // after adding a phrase.
        presenter.loadCommonLanguages();
    }

    @Override
    public void showLoadingComplete() {
        super.showLoadingComplete();
        // Guards calls that may arrive before initViews has assigned the layout.
        if(refreshLayout != null){
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Passes the phrase back under the "content" extra with RESULT_OK and closes; the caller
     * receives it only if it started this screen for a result.
     */
    private void returnResult(String commonContent){
        Intent intent = new Intent();
        intent.putExtra("content", commonContent);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onLanguagesLoaded(BaseResponse<List<CommonLanguageBean>> response) {
        // A non-zero code leaves the current rows untouched and shows no message.
        if(response.getCode() == 0){
            List<CommonLanguageBean> list = response.getData();
            adapter.setNewInstance(list);
        }
    }

    @Override
    public void onLanguageSaved(BaseResponse<BaseBean> response) {
        if(response.getCode() == 0){
            // On success the menu is dismissed and the stored position is removed locally instead
            // of reloading the list.
            menuDialog.cancel();
            adapter.removeAt(selectedPosition);
        }
    }

    @Override
    public void onLanguageUpdated(BaseResponse<BaseBean> response) {

    }
}
