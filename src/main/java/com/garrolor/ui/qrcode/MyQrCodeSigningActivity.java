/*
 * Shows the logged-in user's signing QR code. The layout is set first, and the title bar's back
 * button finishes the activity. The image view is looked up in checkNetworkAvailable. initData
 * then encodes a URL built from the request host and the last-login user id into a bitmap and
 * shows it in that view.
 */
package com.garrolor.ui.qrcode;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.ui.activity.base.TitleBarActivity;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.preference.AppPreferences;
import com.garrolor.qrcode.QrCodeUtils;

public class MyQrCodeSigningActivity extends TitleBarActivity {

    private ImageView qrCodeView;


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_qr_code_signing;
    }

    @Override
    protected void initTitleBar() {
        titleBar.setTitle("我的签约二维码");
        titleBar.setLeftButtonText(com.hyphenate.easeui.R.string.back);
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @Override
    protected void checkNetworkAvailable() {
        // qrCodeView is only assigned here, so initData relies on this method having run first.
        qrCodeView = (ImageView) findView(R.id.qrCodeIV);
    }

    // Signing page of the logged-in user, encoded into the QR code
    private String getSigningUrl() {
        // The URL joins the configured request host, a fixed page path and the stored user id as
        // the userid query value.
        return RequestFactory.getInstance().host + "/zsweui/familyDoctor/listDoctorGroup.html?userid=" + AppPreferences.getInstance().getLastLoginUserId() + "&&page=0&&row=0";
    }

    @Override
    protected void initData() {
        Bitmap bitmap = QrCodeUtils.getInstance().createQrCode(getSigningUrl());
        // A null bitmap leaves the image view showing whatever the layout gave it.
        if (bitmap != null) {
            qrCodeView.setImageBitmap(bitmap);
        }
    }
}
