/*
 * Returns a TSP value as a string and confirms a completed write.
 */
package com.calnonex.mvp.view;

import szacs.com.common.base.BaseView;

public interface ChooseTSPView extends BaseView {
    void onGetTspSuccess(String value);
    void onsetTspSuccess();
}
