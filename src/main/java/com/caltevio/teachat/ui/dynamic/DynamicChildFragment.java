/*
 * Shows a paged, pull-to-refresh list of dynamics for one type taken from the fragment arguments,
 * and reacts to taps on its rows. initView wires the refresh layout, the list and its click
 * handlers, then creates the two presenters. lazyLoad, refresh and load-more all request a page
 * through DynamicPresenter, and the reply lands in onDynamicsLoaded. Row taps record
 * clickedPosition, which later server callbacks and EventBus events use to find the bean to
 * update. Voice clips play through the static AudioPlayer with a frame animation held in
 * voiceAnimation, and when scrolling stops the first fully visible video player is started.
 */
package com.caltevio.teachat.ui.dynamic;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.caltevio.teachat.R;
import com.caltevio.teachat.mvp.view.DynamicCallback;
import com.caltevio.teachat.mvp.view.TextCallback;
import com.caltevio.teachat.mvp.presenter.DynamicPresenter;
import com.caltevio.teachat.mvp.presenter.ActionPresenter;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.util.DialogManager;
import com.caltevio.teachat.util.AudioPlayer;
import com.caltevio.teachat.helper.anim.AnimationEndCallback;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.base.BaseFragment;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.CommentListBean;
import com.caltevio.teachat.bean.DynamicBean;
import com.caltevio.teachat.bean.MessageEvent;
import com.caltevio.teachat.common.adapter.DynamicAdapter;
import com.caltevio.teachat.ui.me.UserCenterActivity;
import com.caltevio.teachat.ui.message.ChatActivity;
import com.caltevio.teachat.view.dialog.ShareDialog;
import com.caltevio.teachat.view.interpolator.SpringScaleInterpolator;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements both callback interfaces so the two presenters, each built with this fragment, can
 * report back to it.
 */
public class DynamicChildFragment extends BaseFragment implements DynamicCallback, TextCallback {

  private DynamicAdapter adapter;
  private DynamicPresenter dynamicPresenter;
  private ActionPresenter beckonPresenter;
  //当前类型
  private int type;
  //点击位置
  private int clickedPosition;
  /**
   * One-based page number. Refresh resets it to 1 and load more raises it; onDynamicsLoaded treats
   * 1 as a full replace rather than an append.
   */
  private int pageIndex = 1;
  /**
   * Kept as a string because the load call takes its type, page and size all as strings.
   */
  private String pageSize = "20";
  private View emptyView;
  /**
   * Frame animation of the voice icon from the most recent voice tap. It is null until the first
   * tap, which is why onPause and setUserVisibleHint check it before stopping it.
   */
  private AnimationDrawable voiceAnimation;
  //当前可见条目
  private int visibleItemCount;
  private RecyclerView recyclerView;
  private SmartRefreshLayout refreshLayout;

  /**
   * The type goes into the argument bundle under "type", and initView reads it back from there.
   * The fragment must therefore be built through this factory or carry the same argument.
   */
  public static DynamicChildFragment newInstance(int type) {
    Bundle args = new Bundle();
    DynamicChildFragment fragment = new DynamicChildFragment();
    args.putInt("type", type);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_dynamic_child;
  }

  @Override
  protected void initView(View rootView) {
    // Registered here and unregistered in onDestroy; events are delivered to renfreshData on the
    // main thread.
    EventBus.getDefault().register(this);
    type = getArguments().getInt("type");

    refreshLayout = rootView.findViewById(R.id.layout_refresh);
    refreshLayout.setOnMultiListener(new SimpleMultiListener() {

      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh always restarts at page 1 so that the reply replaces the list instead of being
        // appended.
        pageIndex = 1;
        dynamicPresenter.loadUserDynamics(type + "", pageIndex + "", pageSize);
      }
    });
    emptyView = getLayoutInflater().inflate(R.layout.empty_layout, null);

    recyclerView = rootView.findViewById(R.id.recyclerview);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(layoutManager);
    // 防止刷新时的闪屏现象
    DefaultItemAnimator itemAnimator = (DefaultItemAnimator) recyclerView.getItemAnimator();
    itemAnimator.setSupportsChangeAnimations(false);

    adapter = new DynamicAdapter(getContext());
    recyclerView.setAdapter(adapter);
    // With this off, load more does not fire while the first page is too short to fill the screen.
    adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore() {
        // The page number is raised before the request. A reply with an error code lowers it
        // again in onDynamicsLoaded.
        pageIndex++;
        dynamicPresenter.loadUserDynamics(type + "", pageIndex + "", pageSize);
      }
    });
    // Video and picture taps only record the position; they start nothing here.
    adapter.setListener(new DynamicAdapter.DynamicActionListener() {
      @Override
      public void onVideoClick(int position, int type, DynamicBean dynamicBean) {
        clickedPosition = position;
      }

      @Override
      public void onPictureClick(int position, int index, DynamicBean dynamicBean) {
        clickedPosition = position;
      }
    });
    adapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view,
                              int position) {
        clickedPosition = position;
        // Opens the detail screen for the tapped bean's id.
        DynamicBean bean = (DynamicBean) DynamicChildFragment.this.adapter.getData()
            .get(position);
        startActivity(DynamicDetailsActivity.newIntent(getContext(), bean.getId()));
      }
    });
    adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
      @Override
      public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view,
                                   int position) {
        // Set before the switch so that every branch, and any later callback or event, refers to
        // this row.
        clickedPosition = position;
        DynamicBean bean = (DynamicBean) DynamicChildFragment.this.adapter.getData()
            .get(position);
        switch (view.getId()) {
          case R.id.iv_user:
            startActivity(UserCenterActivity.createIntent(getContext(), bean.getUserId()));
            break;
          case R.id.ll_tag:
            // A value of 0 sends the action request with the bean id. Any other value opens a chat
            // with the row's user, avatar and nickname.
            if (bean.getIsBeckoning() == 0) {
              beckonPresenter.applyAction(bean.getId() + "", "0");
            } else {
              startActivity(ChatActivity.newIntent(getContext(), bean.getUserId(),
                  bean.getHeadPicurl(), bean.getNickName()));
            }
            break;
          case R.id.tv_chat:
            DialogManager.newInstance()
                .showTwoChoiceDialog(getContext(), "温馨提示", "确定删除吗？", "确定", "取消",
                    new DialogManager.ConfirmListener() {

                      @Override
                      public void sure() {
                        loadingDialog.show();
                        dynamicPresenter.loadDynamicDetail(bean.getId() + "");
                      }

                      @Override
                      public void cancle() {

                      }
                    });

            break;
          case R.id.iv_share:
            ShareDialog shareDialog = new ShareDialog();
            shareDialog.show(getChildFragmentManager(), "share_dialog");
            break;
          case R.id.fl_like:
            // The bounce runs on every like tap and comes before the already-liked check, so a
            // liked row still animates: scale goes from 1 to 0.6 and back to 1 over 1000 ms. The
            // return below leaves the listener and skips the dialog and the request.
            View img = DynamicChildFragment.this.adapter.getViewByPosition(position, R.id.iv_praise);
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(img, "scaleX", 1f, 0.6f, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(img, "scaleY", 1f, 0.6f, 1f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(1000);
            animatorSet.setInterpolator(new SpringScaleInterpolator(0.4f));
            animatorSet.playTogether(scaleX, scaleY);
            animatorSet.start();
            if (bean.getIsLikes() > 0) {
              ToastUtils.showToast("你已经赞过啦");
              return;
            }

            loadingDialog.show();
            dynamicPresenter.likeDynamic(bean.getId() + "", "0");

            break;
          case R.id.ll_voice:
            ImageView voiceIcon = (ImageView) DynamicChildFragment.this.adapter
                .getViewByPosition(position, R.id.dynamic_item_iv_icon);
            // The icon's current drawable is cast and kept in the field so that the completion
            // listener, onPause and setUserVisibleHint can stop it later.
            voiceAnimation = (AnimationDrawable) voiceIcon.getDrawable();
            // The checks are on the shared player, not on this row. A tap on any voice row pauses
            // whatever clip is playing, and a paused clip is resumed instead of the tapped row's
            // clip being started.
            if (AudioPlayer.isPlaying()) {
              AudioPlayer.pause();
              voiceIcon.setImageDrawable(getResources().getDrawable(R.drawable.bg_icon_voice));
            } else {
              if (AudioPlayer.isPaused()) {
                AudioPlayer.resume();
                voiceAnimation.start();
              } else {
                AudioPlayer
                    .play(getContext(), UrlUtils.toFullUrl(bean.getVoice()),
                        new MediaPlayer.OnCompletionListener() {
                          @Override
                          public void onCompletion(MediaPlayer mp) {
                            // Reads voiceAnimation when playback ends, so it stops whichever
                            // animation the field holds at that moment.
                            AudioPlayer.stop();
                            voiceAnimation.stop();
                            voiceIcon.setImageDrawable(
                                getResources().getDrawable(R.drawable.bg_icon_voice));
                          }
                        });
                voiceAnimation.start();
              }
            }
            break;
        }
      }
    });

    //滚动停止时自动播放完整可见的视频
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Autoplay is checked only once scrolling has settled, not on every scroll frame.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          autoPlayVideo(recyclerView);
        }
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // With first 3 and last 6 this gives 4. autoPlayVideo then checks child indices 0 to 3
        // only.
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastItemPosition = layoutManager.findLastVisibleItemPosition();
        visibleItemCount = lastItemPosition - firstItemPosition + 1;
        // A negative play position means nothing is playing. Otherwise the player is paused once
        // its row scrolls outside the visible range.
        if (GSYVideoManager.instance().getPlayPosition() >= 0) {
          int playPosition = GSYVideoManager.instance().getPlayPosition();
          if (playPosition < firstItemPosition || playPosition > lastItemPosition) {
            GSYVideoManager.onPause();
          }
        }
      }
    });
    // The presenters are created after the listeners are attached. The listeners read these fields
    // only when they fire.
    dynamicPresenter = new DynamicPresenter(this);
    beckonPresenter = new ActionPresenter(this);
  }

  @Override
  protected void lazyLoad() {
    super.lazyLoad();
    loadingDialog.show();
    // Uses the current pageIndex, which is 1 unless load more has already run.
    dynamicPresenter.loadUserDynamics(type + "", pageIndex + "", pageSize);
  }

  /**
   * Walks the laid-out children by child index, from 0 up to visibleItemCount minus one. It picks
   * the first video player whose local visible rect spans its full height, meaning top is 0 and
   * bottom equals the height. If that player's state is 0 or 7 its start button is clicked, and in
   * either case the method returns. When no child holds a fully visible player, all videos are
   * released. Example: children 0 and 1 both have players, child 0 is cut off at the top and child
   * 1 is whole, so child 1 is the one chosen.
   */
  private void autoPlayVideo(RecyclerView view) {
    RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
    for (int i = 0; i < visibleItemCount; i++) {
      if (layoutManager != null && layoutManager.getChildAt(i) != null) {
        if (layoutManager.getChildAt(i).findViewById(R.id.video_player) != null) {
          GSYBaseVideoPlayer player = layoutManager.getChildAt(i).findViewById(R.id.video_player);
          Rect rect = new Rect();
          player.getLocalVisibleRect(rect);
          int height = player.getHeight();
          if (rect.top == 0 && rect.bottom == height) {
            if (player.getCurrentState() == 0 || player.getCurrentState() == 7) {
              player.getStartButton().performClick();
            }
            return;
          }
        }
      }
    }
    GSYVideoManager.releaseAllVideos();
  }

  @Override
  public void onTextLoaded(BaseResponse<String> baseResponse) {
    // On code 0 the returned text is shown in a sliding image dialog, and then the beckon icon of
    // the row at clickedPosition is animated.
    if (baseResponse.getCode() == 0) {
      String text = baseResponse.getData();
      DialogManager.newInstance().showSlidingImageDialog(getContext(), text, new DialogManager.AnimationCallback() {
        @Override
        public void onEnd() {
        }

        @Override
        public void start() {
        }
      });
      final ImageView beckonView = (ImageView) adapter
          .getViewByPosition(clickedPosition, R.id.iv_beckon);
      // A null view means the row is not on screen. The bean is then marked as beckoning and the
      // row is rebound without the animation.
      if (beckonView == null) {
        DynamicBean bean = adapter.getData().get(clickedPosition);
        bean.setIsBeckoning(1);
        adapter.notifyItemChanged(clickedPosition);
        return;
      }
      AnimationDrawable animationDrawable = (AnimationDrawable) beckonView.getBackground();
      animationDrawable.start();
      // On the last frame the icon switches to the gray image and the label is set. The bean is
      // also marked, so a rebind of the row keeps that state.
      animationDrawable.setCallback(new AnimationEndCallback(animationDrawable, beckonView) {

        @Override
        public void onLastFrame() {
          beckonView.setBackgroundResource(R.drawable.icon_beckon_gray);
          TextView textView = (TextView) adapter
              .getViewByPosition(clickedPosition, R.id.tv_content_name);
          textView.setText("私聊");
          DynamicBean bean = (DynamicBean) adapter.getData().get(clickedPosition);
          bean.setIsBeckoning(1);
          adapter.notifyItemChanged(clickedPosition);
        }
      });
    } else {
      ToastUtils.showToast(baseResponse.getMsg());
    }
  }

  @Override
  public void onDynamicActionDone(BaseResponse<BaseBean> response) {
    if (response.getCode() == 0) {
      // Marks the row liked and adds one to its count locally instead of reloading. The range call
      // also rebinds one more item, the row right after clickedPosition.
      DynamicBean bean = adapter.getData().get(clickedPosition);
      bean.setIsLikes(1);
      bean.setLikes(bean.getLikes() + 1);
      adapter.notifyItemChanged(clickedPosition);
      adapter.notifyItemRangeChanged(clickedPosition + 1, 1);
    } else {
      ToastUtils.showToast(response.getMsg());
    }
  }

  @Override
  public void onDynamicDeleted(BaseResponse<BaseBean> response) {

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Audio is released only while it is playing; a paused clip is not released here.
    EventBus.getDefault().unregister(this);
    if (AudioPlayer.isPlaying()) {
      AudioPlayer.release();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void renfreshData(MessageEvent event) {
    // Events are ignored while this page is not visible, so a hidden page does not apply the
    // change to its own clickedPosition.
    if (!getUserVisibleHint()) {
      return;
    }
    switch (event.getEvent()) {
      case "event_change_all_praise":
      case "event_dynamic_praise":
        // Both praise events apply the same local change as onDynamicActionDone: liked set to 1
        // and the count increased by 1.
        DynamicBean bean = adapter.getData().get(clickedPosition);
        bean.setIsLikes(1);
        bean.setLikes(bean.getLikes() + 1);
        adapter.notifyItemChanged(clickedPosition);
        break;
      case "event_dynamic_delete":
        // Removes the row at the last clicked position.
        adapter.removeAt(clickedPosition);
        break;
      case "event_dynamic_comment":
        DynamicBean bean1 = adapter.getData().get(clickedPosition);
        // Adds one to the comment count locally.
        bean1.setComments(bean1.getComments() + 1);
        adapter.notifyItemChanged(clickedPosition);
        break;
      case "even_select_tab_refresh_data":
        if(getUserVisibleHint()) {
          // autoRefresh drives the same onRefresh listener set in initView, which resets the page
          // to 1 and reloads.
          refreshLayout.autoRefresh();
        }
        break;
      case "event_change_attention":
        DynamicBean bean2 = adapter.getData().get(clickedPosition);
        // Only the bean is updated and no notify is sent, so the row shows the new value on its
        // next bind.
        bean2.setAttention(event.ismBoolean());
        break;
      default:
        break;
    }
  }

  @Override
  public void showLoadingComplete() {
    super.showLoadingComplete();
    // Ends the pull-to-refresh spinner whenever loading finishes, whether or not the request came
    // from a refresh.
    refreshLayout.finishRefresh();
  }

  @Override
  public void onDynamicPosted(BaseResponse<BaseBean> response) {

  }

  @Override
  public void onDynamicLoaded(BaseResponse<DynamicBean> response) {

  }

  @Override
  public void onCommentsLoaded(BaseResponse<List<CommentListBean>> response) {
  }

  @Override
  public void onDynamicReported(BaseResponse<BaseBean> response) {

  }

  @Override
  public void onDynamicsLoaded(BaseResponse<List<DynamicBean>> response) {
    // On code 0 there are four outcomes. Data on page 1 replaces the list and scrolls to the top,
    // and data on a later page is appended. An empty page 1 clears the list and shows emptyView,
    // while an empty later page ends load more. Example: if page 3 comes back empty, loadMoreEnd
    // stops further paging.
    if (response.getCode() == 0) {
      List<DynamicBean> list = response.getData();
      if (list != null && list.size() > 0) {
        if (pageIndex == 1) {

          adapter.setNewInstance(list);
          recyclerView.scrollToPosition(0);
        } else {
          adapter.addData(list);
        }
        adapter.getLoadMoreModule().loadMoreComplete();
      } else {
        if (pageIndex == 1) {
          adapter.setNewInstance(null);
          adapter.setEmptyView(emptyView);
        } else {
          adapter.getLoadMoreModule().loadMoreEnd();
        }
      }
    } else {
      ToastUtils.showToast(response.getMsg());
      // Only load-more failures roll back. A failed first page keeps pageIndex at 1 and only shows
      // the message.
      if (pageIndex > 1) {
        pageIndex--;
        adapter.getLoadMoreModule().loadMoreFail();
      }
    }
  }

  @Override
  public void onDynamicLiked(BaseResponse<BaseBean> response) {
    if (response.getCode() == 0) {
      // On success the row at clickedPosition is removed from the list.
      adapter.removeAt(clickedPosition);
    } else {
      ToastUtils.showToast(response.getMsg());
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Both conditions must hold, so if no voice icon was tapped here, audio started elsewhere
    // keeps playing.
    if (AudioPlayer.isPlaying() && voiceAnimation != null) {
      voiceAnimation.stop();
      AudioPlayer.pause();
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Applies the same pause as onPause when the page stops being visible to the user.
    if (AudioPlayer.isPlaying() && !isVisibleToUser && voiceAnimation != null) {
      voiceAnimation.stop();
      AudioPlayer.pause();
    }
  }
}
