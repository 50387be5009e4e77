/*
 * Screen for reading and writing TSP values by index. At start it requests index 1. The code row
 * opens a dialog to choose an index from 0 to 255, then requests the value at that index. The
 * value row opens a dialog to send a new value from 0 to 255 for the index shown. The value text
 * shows a loading string until onGetTspSuccess or showErrorWithStatus replaces it. After a
 * successful write, onsetTspSuccess reads the same index again.
 */
package com.calnonex.thermostat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calnonex.api.ParamsMapUtils;
import com.calnonex.base.CommonActivity;
import com.calnonex.mvp.model.CommonLogic;
import com.calnonex.mvp.presenter.ChooseTSPPresenter;
import com.calnonex.mvp.view.ChooseTSPView;

import java.util.regex.Pattern;

import szacs.com.common.base.BaseView;
import szacs.com.common.utils.ToastUtils;

/**
 * 查看和修改TSP值
 * 
 */
public class ChooseTSPUI extends CommonActivity<CommonLogic, ChooseTSPPresenter> implements ChooseTSPView{

    /**
     * Both are assigned each time their dialog is shown and are read only in that dialog's Save
     * handler.
     */
    private EditText etChooseTspIndex, etTspValue;
    /**
     * tspIndex starts as "1" to match the first request; tspValue keeps the last text entered in
     * the value dialog.
     */
    private String tspIndex="1", tspValue="0";
    private TextView tvTspCode, tvTspIndex, tvTspValue;
    private LinearLayout llTspCode, llTspValue;

    @Override
    protected void onInitView(Bundle savedInstanceState) {


        tvTspCode = (TextView) findViewById(R.id.tvTSPCode);
        tvTspValue = (TextView) findViewById(R.id.tvTSPValue);
        llTspCode = (LinearLayout) findViewById(R.id.llTSPCode);
        llTspValue = (LinearLayout) findViewById(R.id.llTSPValue);
        //默认获取TSP序号1的值
        mPresenter.getTspValue(tspIndex);
    }

    @Override
    protected void onEvent() {

        llTspCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Inflated with no parent, because AlertDialog attaches it through setView.
                final View dialogView = LayoutInflater.from(ChooseTSPUI.this).inflate(R.layout.dialog_choose_tsp, null);

                new AlertDialog.Builder(ChooseTSPUI.this)
                        .setView(dialogView)
                        .setTitle(R.string.tsp_choose_tsp)
                        .setNegativeButton(R.string.public_cancel, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setPositiveButton(R.string.public_save, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {


                                // This local shadows the field, which is why the field is set
                                // through ChooseTSPUI.this below.
                                String tspIndex=etChooseTspIndex.getText().toString();
                                // Only an optional sign followed by digits passes, at most nine past
                                // leading zeros so the parse fits an int. Then 0..255 is enforced, so
                                // "-1" and "256" show the range toast.
                                Pattern pattern = Pattern.compile("^[-+]?0*[0-9]{1,9}");
                                if(pattern.matcher(tspIndex).matches()){
                                    int tsp= Integer.parseInt(tspIndex);
                                    if(tsp>=0&&tsp<=255){
                                        // Parsing then appending "" normalises the text, for
                                        // example "007" becomes "7" and "+5" becomes "5", before
                                        // it is displayed and requested.
                                        ChooseTSPUI.this.tspIndex=tsp+"";
                                        tvTspCode.setText(ChooseTSPUI.this.tspIndex);
                                        mPresenter.getTspValue(ChooseTSPUI.this.tspIndex);
                                        // Stays as the loading text until the requested value or
                                        // an error arrives.
                                        tvTspValue.setText(getResources().getString(R.string.public_loading));
                                    }else{
                                        Toast.makeText(ChooseTSPUI.this, R.string.tsp_tsp_range, Toast.LENGTH_SHORT).show();
                                    }
                                }else{
                                    Toast.makeText(ChooseTSPUI.this, R.string.tsp_tsp_range, Toast.LENGTH_SHORT).show();
                                }

                            }
                        }).show();

                // Looked up after show(); the field is set before the user can press Save.
                etChooseTspIndex = (EditText) dialogView.findViewById(R.id.etTSPCode);
            }
        });



        llTspValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The index comes from the code label, which the index dialog updates only after a
                // valid choice.
                tspIndex=tvTspCode.getText().toString();

                final View dialogView = LayoutInflater.from(ChooseTSPUI.this).inflate(R.layout.dialog_edit_tsp, null);

                new AlertDialog.Builder(ChooseTSPUI.this)
                        .setView(dialogView)
                        .setTitle(R.string.tsp_edit_tsp)
                        .setNegativeButton(R.string.public_cancel, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setPositiveButton(R.string.public_save, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {


                                // The field takes the raw text even when the checks below reject
                                // it.
                                tspValue=etTspValue.getText().toString();
                                Pattern pattern = Pattern.compile("^[-+]?0*[0-9]{1,9}");
                                if(pattern.matcher(tspValue).matches()){
                                    int tsp= Integer.parseInt(tspValue);
                                    if(tsp>=0&&tsp<=255){
                                        // The value is sent as typed, so "007" is not reduced to
                                        // "7"; the index is the one read from the code label.
                                        mPresenter.setTspValue(ParamsMapUtils.setTSPParams(tspIndex, tspValue));
                                        tvTspValue.setText(getResources().getString(R.string.public_loading));
                                    }else{
                                        Toast.makeText(ChooseTSPUI.this, R.string.tsp_tsp_range, Toast.LENGTH_SHORT).show();
                                    }
                                }else{
                                    Toast.makeText(ChooseTSPUI.this, R.string.tsp_tsp_range, Toast.LENGTH_SHORT).show();
                                }

                            }
                        }).show();

                tvTspIndex = (TextView) dialogView.findViewById(R.id.tvTSPIndex);
                etTspValue = (EditText) dialogView.findViewById(R.id.etTSPValue);

                // The edit dialog shows which index is being written.
                tvTspIndex.setText(tspIndex);


            }
        });
    }

    @Override
    public void onGetTspSuccess(String message) {
        // Results for a finishing activity are ignored.
        if(isFinishing()){
            return;
        }
        HideLoadingDialog();
        tvTspValue.setText(message);
    }

    @Override
    public void onsetTspSuccess() {
        // Reads the value again at the current index, so the screen shows what the device now
        // holds rather than what was typed.
        mPresenter.getTspValue(tspIndex);
        tvTspValue.setText(getResources().getString(R.string.public_loading));
    }
    @Override
    public void showErrorWithStatus(String message) {
        if(isFinishing()){
            return;
        }
        HideLoadingDialog();
        ToastUtils.ShowToast(this, message);
        // The error goes to a toast, and the value text goes back to the loading string.
        tvTspValue.setText(getResources().getString(R.string.public_loading));
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.tsp_choose_tsp;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_tsp;
    }

    @Override
    protected BaseView getView() {
        return this;
    }
}
