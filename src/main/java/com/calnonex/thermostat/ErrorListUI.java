/*
 * Lists the boiler's alarm records, one row each with date, time, code and description. onInitView
 * builds the adapter over an empty recordBeans list. onEvent shows the loading dialog and asks the
 * presenter for records, and the answer arrives in onGetErrorListSuccess or showErrorWithStatus,
 * either of which hides the dialog.
 */
package com.calnonex.thermostat;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calnonex.adpter.CommonAdapter;
import com.calnonex.base.CommonActivity;
import com.calnonex.beans.AlarmRecordBean;
import com.calnonex.mvp.model.CommonLogic;
import com.calnonex.mvp.presenter.ErrorListPresenter;
import com.calnonex.mvp.view.ErrorListView;

import java.util.ArrayList;
import java.util.List;

import szacs.com.common.base.BaseView;
import szacs.com.common.utils.ToastUtils;

/**
 * Boiler Error List UI
 */
public class ErrorListUI extends CommonActivity<CommonLogic, ErrorListPresenter> implements ErrorListView {

    private ListView list;
    private List<AlarmRecordBean> recordBeans;
    private CommonAdapter<AlarmRecordBean> commonAdapter;

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        list = (ListView) findViewById(R.id.error_listview);
        // Shared with the adapter; later only its contents change.
        recordBeans = new ArrayList<>();
        commonAdapter = new CommonAdapter<AlarmRecordBean>(this, recordBeans, R.layout.error_item) {
            @Override
            protected void InitView(View viewItem, AlarmRecordBean alarmRecordBean) {
                TextView tvErrDate = (TextView) viewItem.findViewById(R.id.tvErrDate);
                TextView tvErrTime = (TextView) viewItem.findViewById(R.id.tvErrTime);
                TextView tvErrCode = (TextView) viewItem.findViewById(R.id.tvErrCode);
                TextView tvErrDis = (TextView) viewItem.findViewById(R.id.tvErrDis);
                tvErrDate.setText(alarmRecordBean.getDate());
                tvErrTime.setText(alarmRecordBean.getTime());
                tvErrCode.setText(alarmRecordBean.getCode());
                tvErrDis.setText(alarmRecordBean.getDes());
            }
        };
        list.setAdapter(commonAdapter);

    }

    @Override
    protected void onEvent() {
        ShowLoadingDialog("");
        mPresenter.getErrorList();
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.boiler_tech_tsp;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_error_list;
    }

    @Override
    protected BaseView getView() {
        return this;
    }

    @Override
    public void onGetErrorListSuccess(List<AlarmRecordBean> list) {
        // Results that arrive once the activity is finishing are dropped without touching the
        // dialog or list.
        if (isFinishing())
            return;
        HideLoadingDialog();
        // Refilled in place, so an empty result clears the list, then notifyDataSetChanged redraws
        // it.
        recordBeans.clear();
        recordBeans.addAll(list);
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorWithStatus(String msg) {
        if (isFinishing())
            return;
        HideLoadingDialog();
        ToastUtils.ShowToast(this, msg);
    }
}
