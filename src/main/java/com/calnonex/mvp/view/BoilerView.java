/*
 * Receives boiler data and weather results from a presenter; the two arrive through separate
 * callbacks.
 */
package com.calnonex.mvp.view;

import com.calnonex.beans.BoilerData;
import com.calnonex.beans.WeatherBean;

import szacs.com.common.base.BaseView;

public interface BoilerView extends BaseView {
    void onGetBoilerDataSuccess(BoilerData data);
    void onGetWeatherSuccess(WeatherBean data);
}
