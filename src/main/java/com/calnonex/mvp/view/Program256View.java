/*
 * Carries the program as a plain list of integers and confirms a completed write.
 */
package com.calnonex.mvp.view;

import java.util.List;

import szacs.com.common.base.BaseView;

public interface Program256View extends BaseView {
    void onGetProgramSuccess(List<Integer> program);
    void onsetProgramSuccess();
}
