/*
 * View callback for tasks: the task list uses the nested TaskBean.Task type rather than TaskBean
 * itself, and coins arrive as a CoinsBean.
 */
package com.caltevio.teachat.mvp.view;

import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.BaseView;
import com.caltevio.teachat.bean.CoinsBean;
import com.caltevio.teachat.bean.TaskBean;

import java.util.List;

/**
 * 任务View层
 */
public interface TaskCallback extends BaseView {

    void onTasksLoaded(BaseResponse<List<TaskBean.Task>> response);

    void onCoinsLoaded(BaseResponse<CoinsBean> response);

}
