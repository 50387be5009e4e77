/*
 * Single callback delivering a BoilerTechBean to the boiler technical screen.
 */
package com.calnonex.mvp.view;

import com.calnonex.beans.BoilerTechBean;

import szacs.com.common.base.BaseView;

public interface BoilerTechnicalView extends BaseView {
    void onGetBoilerTechnicalSuccess(BoilerTechBean data);
}
