/*
 * Searches chats by keyword as the user types and opens a chat from a result. Each edit trims the
 * input and either asks ChatSearchPresenter for matches or hides the results. The presenter
 * answers through onSearchResults, which fills ChatSearchAdapter or shows the empty view. The
 * keyword field is shared between the text watcher and the result handler, so the adapter learns
 * which text the list was searched with.
 */
package com.caltevio.teachat.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.caltevio.teachat.R;
import com.caltevio.teachat.mvp.view.ChatSearchCallback;
import com.caltevio.teachat.mvp.presenter.ChatSearchPresenter;
import com.caltevio.teachat.util.ClipboardKeyboardUtils;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.ChatSearchBean;
import com.caltevio.teachat.common.adapter.ChatSearchAdapter;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.List;

public class ChatSearchActivity extends BaseActivity implements ChatSearchCallback, View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_search;
    }

    @Override
    protected String getTitleText() {
        // Gives no title text and a zero background resource; the layout carries its own input box
        // and cancel button.
        return null;
    }

    @Override
    protected int getTitleBarBackground() {
        return 0;
    }

    /**
     * Latest trimmed input, written on every edit and read when results arrive.
     */
    private String keyword;
    private TextView emptyView;
    private NestedScrollView resultContainer;
    private ChatSearchAdapter searchAdapter;

    public static Intent createIntent(Context context){
        return new Intent(context,ChatSearchActivity.class);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Local to initViews, so only the text watcher holds it and nothing else can dispose or
        // reuse it.
        final ChatSearchPresenter searchStore = new ChatSearchPresenter(this);

        final EditText inputView = findViewById(R.id.et_keyword);
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit sends a request with no debounce, and drops the reply still pending
                // for the text before it. A whitespace-only input counts as empty after trim.
                searchStore.dispose();
                keyword = editable.toString().trim();
                if(!TextUtils.isEmpty(keyword)){
                    searchStore.searchChats(keyword);
                } else {
                    // Clearing the box hides the list and empties the adapter; the empty view's
                    // visibility is not touched here.
                    resultContainer.setVisibility(View.GONE);
                    searchAdapter.setNewInstance(null);
                }
            }
        });
        // The watcher above reads these two fields only when text changes, which happens after
        // initViews has assigned them here.
        emptyView = findViewById(R.id.empty_view);
        resultContainer = findViewById(R.id.result_container);

        RecyclerView resultListView = findViewById(R.id.rv_list);
        resultListView.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new ChatSearchAdapter(this);
        resultListView.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // position indexes the adapter's current data, so the tapped row's getUserid,
                // getHeadurl and getNickname values go into the ChatActivity intent.
                ChatSearchBean searchBean = searchAdapter.getData().get(position);
                startActivity(ChatActivity.newIntent(ChatSearchActivity.this, searchBean.getUserid(),
                        searchBean.getHeadurl(), searchBean.getNickname()));
            }
        });

        QMUIRoundButton cancelButton = findViewById(R.id.btn_cancel);
        cancelButton.setChangeAlphaWhenPress(true);
        cancelButton.setOnClickListener(this);

        // Focus and the soft keyboard are deferred by 200 ms on a Handler created on this thread,
        // rather than applied during initViews.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                inputView.requestFocus();
                ClipboardKeyboardUtils.showKeyboard(ChatSearchActivity.this, inputView);
            }
        }, 200);
    }

    /**
     * Only the reply to the current text arrives; an edit drops the one pending before it.
     */
    @Override
    public void onSearchResults(BaseResponse<List<ChatSearchBean>> response) {
        // Code 0 means success; any other code only shows the server message and leaves the list
        // and empty view as they were.
        if(response.getCode() == 0){
            List<ChatSearchBean> list = response.getData();
            if(list != null && list.size() > 0){
                resultContainer.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                searchAdapter.setNewInstance(list);
                // The keyword is set after the data; it is the text this reply answers.
                searchAdapter.setKeyword(keyword);
            } else {
                // A null or empty list hides the results and shows the empty view; the adapter
                // keeps its old rows behind the hidden container.
                resultContainer.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            ToastUtils.showToast(response.getMsg());
        }
    }

    @Override
    public void onClick(View v) {
        // The cancel button acts like the back key and closes the screen.
        if(v.getId() == R.id.btn_cancel){
            onBackPressed();
        }
    }
}
