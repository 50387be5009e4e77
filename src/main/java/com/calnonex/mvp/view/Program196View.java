/*
 * Delivers a Program196Bean and confirms that a program update finished.
 */
package com.calnonex.mvp.view;

import com.calnonex.beans.Program196Bean;

import szacs.com.common.base.BaseView;

public interface Program196View extends BaseView {
    void onGetprogram196Success(Program196Bean beans);
    void onUpdateProgramSuccess();
}
