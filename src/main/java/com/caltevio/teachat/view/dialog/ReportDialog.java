/*
 * Runs the report flow as the view callback of a ReportPresenter rather than as a dialog of its
 * own. show() asks the presenter for the report reasons. GetJubaoType then lists them in a menu
 * dialog, and picking one opens ReportActivity with the report type, the chosen reason, the user
 * id and the data id. All other callbacks of the interface are left empty.
 */
package com.caltevio.teachat.view.dialog;

import android.content.Context;

import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.RedPacketBean;
import com.caltevio.teachat.mvp.presenter.ReportPresenter;
import com.caltevio.teachat.mvp.view.ReportTypeCallback;
import com.caltevio.teachat.ui.me.report.ReportActivity;
import com.caltevio.teachat.util.DialogManager;
import com.caltevio.teachat.util.ToastUtils;

import java.util.List;

/**
 * @description :举报dialog
 */
public class ReportDialog implements ReportTypeCallback {

    private Context context;
    private MenuDialog menuDialog;
    private int type;
    private final int userid;
    private final int dataId;
    private final ReportPresenter reportPresenter;

    public ReportDialog(Context context, int type, int userid, int dataId) {
        this.context = context;
        this.type = type;
        this.userid = userid;
        this.dataId = dataId;
        this.reportPresenter = new ReportPresenter(this);
    }

    @Override
    public void GetJubaoType(BaseResponse<List<String>> data) {

        // Code 0 is handled as success; any other code toasts the server message and closes a menu
        // still open from an earlier load.
        if (data.getCode() == 0) {

            List<String> list = data.getData();

            menuDialog = DialogManager.newInstance()
                    .showMenuDialog(context, true, "选择举报的原因", list,
                            new MenuDialog.DialogItemClickListener() {
                                @Override
                                public void onItemClick(int postion, String name) {

                                    // menuDialog already holds the dialog returned by
                                    // showMenuDialog when a tap arrives, so it can be cancelled
                                    // after the activity starts.
                                    context.startActivity(ReportActivity.newIntent(context, type, name, userid, dataId));

                                    menuDialog.cancel();
                                }
                            });

        } else {
            ToastUtils.showToast(data.getMsg());
            if (menuDialog != null) {
                menuDialog.cancel();
            }
        }


    }

    /**
     * Each call triggers a fresh load, and the menu appears only when the response comes back.
     */
    public void show() {
        reportPresenter.loadReportTypes();
    }


    @Override
    public void AddReport(BaseResponse<BaseBean> data) {

    }

    @Override
    public void CoinsNoEnough(String message) {

    }

    @Override
    public void DisableSendMsg(String message) {

    }

    @Override
    public void NoCallPermissions(String message) {

    }

    @Override
    public void ShowRedPacket(RedPacketBean p) {

    }

    @Override
    public void showLoadingComplete() {

    }

    @Override
    public void showDataException(String message) {

    }

    @Override
    public void showNetworkException() {

    }

    @Override
    public void showUnknownException() {

    }
}
