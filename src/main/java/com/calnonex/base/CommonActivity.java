/*
 * Builds each screen as a vertical stack of a platform Toolbar, used as the action bar, above the
 * subclass's layout. It creates the model and presenter reflectively from the subclass's two type
 * arguments and attaches them before onInitView and onEvent run, in that order. The up arrow
 * finishes the screen. A lazily created loading dialog is shown and hidden around requests, and
 * dismissed together with the presenter's detach in onDestroy.
 */
package com.calnonex.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.Toolbar;

import com.calnonex.thermostat.R;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import szacs.com.common.base.BaseModel;
import szacs.com.common.base.BasePresenter;
import szacs.com.common.base.BaseView;

/**
 * Base of the app's screens: a toolbar as the action bar above the screen's layout, the presenter
 * and model made from the type arguments and attached before onInitView, and a loading dialog.
 */
public abstract class CommonActivity<M extends BaseModel, P extends BasePresenter> extends Activity {

    /**
     * Null when the subclass gives no type arguments or getView() returns null; subclasses must
     * then not use it.
     */
    protected P mPresenter;
    protected Toolbar toolbar;
    /**
     * The concrete subclass's simple name, e.g. "BoilerUI2", for log tags.
     */
    protected String TAG = getClass().getSimpleName();

    private Dialog loadingDialog;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        toolbar = new Toolbar(this);
        root.addView(toolbar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // attachToRoot is true, so the subclass layout becomes the second child, below the
        // toolbar.
        getLayoutInflater().inflate(getLayoutId(), root, true);
        setContentView(root);
        // The toolbar is already in the content hierarchy here, so it can take over as the action
        // bar.
        setActionBar(toolbar);
        // A title resource of 0 hides the title and shows no up arrow; any other value shows the
        // title plus an up arrow, handled in onOptionsItemSelected.
        if (getActionBarTitle() == 0) {
            getActionBar().setDisplayShowTitleEnabled(false);
        } else {
            setTitle(getActionBarTitle());
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Only a class that directly extends CommonActivity with concrete arguments yields them:
        // BoilerUI2 gives CommonLogic and BoilerPresenter. A subclass of BoilerUI2 gets a plain
        // class here and no presenter.
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType && getView() != null) {
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            try {
                // newInstance needs a public no-argument constructor; any failure is rethrown
                // unchecked and aborts onCreate.
                M model = ((Class<M>) args[0]).newInstance();
                mPresenter = ((Class<P>) args[1]).newInstance();
                mPresenter.attach(this, getView(), model);
            } catch (InstantiationException | IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        // Runs after the presenter is attached, so onInitView and onEvent may already call
        // mPresenter.
        onInitView(savedInstanceState);
        onEvent();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the window goes away, then detaches the presenter, if any.
        HideLoadingDialog();
        if (mPresenter != null) {
            mPresenter.detach();
        }
        super.onDestroy();
    }

    public void ShowLoadingDialog(String msg) {
        // Created once and reused; not cancelable, so only HideLoadingDialog closes it.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.setContentView(R.layout.dialog_loading);
            loadingDialog.setCancelable(false);
        }
        // Showing a dialog on a finishing activity is skipped.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void HideLoadingDialog() {
        // Safe to call when the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected abstract int getLayoutId();

    protected abstract int getActionBarTitle();

    protected abstract BaseView getView();

    protected abstract void onInitView(Bundle savedInstanceState);

    protected abstract void onEvent();
}
