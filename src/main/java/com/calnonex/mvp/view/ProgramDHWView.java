/*
 * Receives the DHW switch state and the program list through separate callbacks, plus a write
 * confirmation.
 */
package com.calnonex.mvp.view;

import com.calnonex.beans.DHWSwitchBean;

import java.util.List;

import szacs.com.common.base.BaseView;

public interface ProgramDHWView extends BaseView {
    void ongetDHWSwitchSuccess(DHWSwitchBean beans);
    void onGetProDHWSuccess(List<Integer> items);
    void onSetProSuccess();
}
