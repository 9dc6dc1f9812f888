/*
 * Hosts a two-page ViewPager, with the chat list first and a friends list second, paired with a
 * sliding tab strip and a "more" button that opens an option dialog. The tab strip and the pager
 * keep each other in step through two listeners, and the button is visible only while the first
 * page is selected. Confirmed dialog options show loadingDialog and call a MessageListPresenter
 * that is built with this fragment as its ChatListCallback. Two of those callbacks answer a
 * success by posting a MessageEvent that MessageListFragment subscribes to, so the chat page
 * reloads without this fragment holding a reference to it.
 */
package com.caltevio.teachat.ui.message;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.caltevio.teachat.R;
import com.caltevio.teachat.base.BaseFragment;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.ChatListBean;
import com.caltevio.teachat.bean.MessageEvent;
import com.caltevio.teachat.mvp.presenter.MessageListPresenter;
import com.caltevio.teachat.mvp.view.ChatListCallback;
import com.caltevio.teachat.util.DialogManager;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.view.dialog.MessageOptionDialog;
import com.caltevio.teachat.view.tablayout.SlidingTabLayout;
import com.caltevio.teachat.view.tablayout.listener.OnTabSelectListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageFragment extends BaseFragment implements View.OnClickListener, ChatListCallback {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView moreButton;

    private MessageListPresenter presenter;

    /**
     * Tab titles. Their count also sets the page count in TabPagerAdapter and the pager's
     * offscreen limit, so a third title would get another FriendsFragment page from getItem's else
     * branch.
     */
    private String[] titles = {"消息", "好友"};

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView(View view) {
        // Created before the listener is attached, since the dialog callbacks in onClick call
        // presenter.
        presenter = new MessageListPresenter(this);
        moreButton = view.findViewById(R.id.more_button);
        moreButton.setOnClickListener(this);
        initTabAndPager(view);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.more_button) {
            MessageOptionDialog dialog = new MessageOptionDialog();
            dialog.show(getChildFragmentManager(), "message_option");
            dialog.setOnItemClickListener(new MessageOptionDialog.OnItemClickListener() {

                @Override
                public void onClearAllUnread() {
                    // Asks for confirmation first. Only sure() shows loadingDialog and calls
                    // fetchNotice; cancel leaves everything unchanged.
                    DialogManager.newInstance().showTwoChoiceDialog(getContext(), "温馨提示", "消息气泡会清除，但消息不会丢失", "确认", "取消",
                            new DialogManager.ConfirmListener() {
                                @Override
                                public void sure() {
                                    loadingDialog.show();
                                    presenter.fetchNotice();
                                }

                                @Override
                                public void cancle() {

                                }
                            });
                }

                @Override
                public void onSearch() {
                    startActivity(ChatSearchActivity.createIntent(getContext()));
                }

                @Override
                public void onDeleteAllMsg() {
                    // Same confirm pattern for deleting all messages: sure() shows loadingDialog
                    // and calls markAllRead, and the cancel branch does nothing.
                    DialogManager.newInstance().showTwoChoiceDialog(getContext(), "确定删除全部消息吗？", "删除后数据无法恢复，请谨慎操作！", "确定删除", "再考虑下",
                            new DialogManager.ConfirmListener() {
                                @Override
                                public void sure() {
                                    loadingDialog.show();
                                    presenter.markAllRead();
                                }

                                @Override
                                public void cancle() {

                                }
                            });
                }
            });
        }
    }

    /**
     * Not acted on here; the chat list itself is loaded and shown by MessageListFragment.
     */
    @Override
    public void onChatsLoaded(BaseResponse<List<ChatListBean>> response) {

    }

    @Override
    public void onChatRead(BaseResponse<BaseBean> response) {

    }

    @Override
    public void onChatListActionDone(BaseResponse<BaseBean> response) {

    }

    @Override
    public void onChatMuted(BaseResponse<BaseBean> response) {
        // Code 0 means success, and the event string is one that MessageListFragment.renfreshData
        // matches to reload its list. Any other code shows the server message as a toast.
        if (response.getCode() == 0) {
            MessageEvent event = new MessageEvent("even_clear_message");
            EventBus.getDefault().post(event);
        } else {
            ToastUtils.showToast(response.getMsg());
        }
    }

    @Override
    public void onChatRemoved(BaseResponse<BaseBean> response) {
        // Same pattern, but posts even_new_message, which MessageListFragment also answers by
        // reloading the chat list.
        if (response.getCode() == 0) {
            MessageEvent event = new MessageEvent("even_new_message");
            EventBus.getDefault().post(event);
        } else {
            ToastUtils.showToast(response.getMsg());
        }
    }

    /**
     * Builds the pages on demand through the child fragment manager, so they live within this
     * fragment's lifecycle.
     */
    private class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Position 0 is the chat list. Every other position, which here is only 1, gets a
            // FriendsFragment.
            if (position == 0) {
                return MessageListFragment.newInstance();
            } else {
                return FriendsFragment.newInstance(0, false);
            }
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    private void initTabAndPager(View view) {
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_pager);
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));
        //关联tab与viewPager
        tabLayout.setViewPager(viewPager);
        // With two titles the limit is 2, more than the single neighbouring page, so both pages
        // stay created when the user switches tabs.
        viewPager.setOffscreenPageLimit(titles.length);
        tabLayout.setCurrentTab(0);
        //设置tab监听器，显示对应的页面
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
                // Tab taps drive the pager, and the page listener below drives the tab back, so
                // the two stay in sync whichever one the user touches.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabDouble(int position) {
            }
        });

        //page监听器，对应页面显示对应的tab
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
                // The more button's options act on chats, so it is hidden on the friends page.
                if (position == 0)
                    moreButton.setVisibility(View.VISIBLE);
                else
                    moreButton.setVisibility(View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
