/*
 * Shows a code string two ways: as a zero-padded number in a text view and as a QR bitmap built by
 * QrCodeUtils. The layout is inflated into this frame once at construction, and setData then fills
 * both children.
 */
package com.garrolor.widget.qrcodeshowview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.qrcode.QrCodeUtils;

import java.text.DecimalFormat;

public class QRCodeShowView extends FrameLayout {
    /**
     * Pads to at least nine digits, so 12345 is shown as 000012345; longer values print in full.
     */
    private DecimalFormat format=new DecimalFormat("000000000");
    private ImageView qrCodeImageView;
    private TextView numberTextView;
    public QRCodeShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public QRCodeShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    private void initView(Context context,AttributeSet attrs){
        LayoutInflater.from(context).inflate(R.layout.view_qr_code_show_view,this);
        qrCodeImageView=(ImageView)findViewById(R.id.qrCodeIV);
        numberTextView=(TextView)findViewById(R.id.qrNumberTV);
    }

    private String data;
    public void setData(String data){
        this.data=data;
        // data must parse as an int, or parseInt throws NumberFormatException before the image is
        // touched; a null bitmap leaves the previous image in place.
        numberTextView.setText(format.format(Integer.parseInt(data)));
        Bitmap bm =QrCodeUtils.getInstance().createPrefixedQrCode(data);
        if(bm!=null){
            qrCodeImageView.setImageBitmap(bm);
        }
    }
}
