/*
 * Shares Program196Bean with Program196View for its data, plus a separate set confirmation.
 */
package com.calnonex.mvp.view;

import com.calnonex.beans.Program196Bean;

import szacs.com.common.base.BaseView;

public interface Program197CoolView extends BaseView {
        void ongetProCoolSuccess(Program196Bean beans);
        void onSetProSuccess();
}
