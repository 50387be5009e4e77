/*
 * Delivers a list of AlarmRecordBean entries to an error list screen.
 */
package com.calnonex.mvp.view;

import com.calnonex.beans.AlarmRecordBean;

import java.util.List;

import szacs.com.common.base.BaseView;

public interface ErrorListView extends BaseView {
    void onGetErrorListSuccess(List<AlarmRecordBean> data);
}
