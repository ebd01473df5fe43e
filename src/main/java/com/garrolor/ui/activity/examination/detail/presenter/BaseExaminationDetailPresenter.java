/*
 * Base presenter for the examination detail screen. It holds the view passed in at construction
 * and an okhttp Call in loadingDialog. hideLoading hands that Call to
 * RequestFactory.cancelRequest, and release runs the same step.
 */
package com.garrolor.ui.activity.examination.detail.presenter;

import okhttp3.Call;

import com.garrolor.ui.activity.examination.ExaminationDetailActivity;
import com.garrolor.api.config.RequestFactory;

public abstract class BaseExaminationDetailPresenter implements ExaminationDetailActivity.DetailPresenter {
    protected final ExaminationDetailActivity.DetailView view;

    protected BaseExaminationDetailPresenter(ExaminationDetailActivity.DetailView view) {
        this.view = view;
    }

    protected Call loadingDialog;

    protected void hideLoading() {
        RequestFactory.cancelRequest(this.loadingDialog);
    }

    @Override
    public void release() {
        hideLoading();
    }
}
